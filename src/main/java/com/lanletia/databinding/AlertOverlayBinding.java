/*
 * Binds a layout whose root FrameLayout is also the view exposed as frameAlertOverlay, so bind
 * needs no child lookups. Both inflate overloads end in bind, which checks the root for null and
 * casts it.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class AlertOverlayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, so this field and getRoot return the identical
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout frameAlertOverlay;

  private AlertOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameAlertOverlay) {
    this.rootView = rootView;
    this.frameAlertOverlay = frameAlertOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.alert_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertOverlayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById is needed because the bound view is the root itself; a root that is not a
    // FrameLayout fails on this cast.
    FrameLayout frameAlertOverlay = (FrameLayout) rootView;

    return new AlertOverlayBinding((FrameLayout) rootView, frameAlertOverlay);
  }
}
