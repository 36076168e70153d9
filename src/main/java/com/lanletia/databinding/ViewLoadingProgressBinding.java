/*
 * Binds the view_loading_progress layout. inflate creates it and passes the root to bind, which
 * finds the loading indicator and the icon image by id and throws on the first one it cannot find.
 * viewLoading is not looked up: it is the root itself, so viewLoading and getRoot() return the
 * same RelativeLayout.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class ViewLoadingProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AVLoadingIndicatorView indicatorLoading;

  @NonNull
  public final ImageView ivLoadingIcon;

  /**
   * Same object as rootView. bind assigns it from the cast root rather than from a child lookup,
   * so changing its visibility or layout changes the whole layout.
   */
  @NonNull
  public final RelativeLayout viewLoading;

  private ViewLoadingProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull AVLoadingIndicatorView indicatorLoading, @NonNull ImageView ivLoadingIcon,
      @NonNull RelativeLayout viewLoading) {
    this.rootView = rootView;
    this.indicatorLoading = indicatorLoading;
    this.ivLoadingIcon = ivLoadingIcon;
    this.viewLoading = viewLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_loading_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadingProgressBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The indicator is looked up first, so if both children are absent the error names
    // indicator_loading.
    missingId: {
      id = R.id.indicator_loading;
      AVLoadingIndicatorView indicatorLoading = rootView.findViewById(id);
      if (indicatorLoading == null) {
        break missingId;
      }

      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = rootView.findViewById(id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout. Any other root type throws a ClassCastException
      // here, after both children were found.
      RelativeLayout viewLoading = (RelativeLayout) rootView;

      return new ViewLoadingProgressBinding((RelativeLayout) rootView, indicatorLoading,
          ivLoadingIcon, viewLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
