/*
 * Binds the about screen layout: a ProgressBar and a WebView inside a LinearLayout root, which is
 * also exposed as the public field LinearLayout1. inflate builds R.layout.fragment_about and bind
 * resolves the two children by id. An instance is created only when both are present.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the root itself to it rather than
   * looking up a child.
   */
  @NonNull
  public final LinearLayout LinearLayout1;

  @NonNull
  public final ProgressBar pbData;

  @NonNull
  public final WebView webViewAbout;

  private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout LinearLayout1,
      @NonNull ProgressBar pbData, @NonNull WebView webViewAbout) {
    this.rootView = rootView;
    this.LinearLayout1 = LinearLayout1;
    this.pbData = pbData;
    this.webViewAbout = webViewAbout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is left false so root is the layout's LinearLayout. Manual attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAboutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // No lookup is done for LinearLayout1, so it can never be reported missing. A root that is
      // not a LinearLayout throws ClassCastException here, before any child is searched.
      LinearLayout LinearLayout1 = (LinearLayout) rootView;

      // pbData is checked before webViewAbout, so if both are missing, the exception names pbData.
      id = R.id.pbData;
      ProgressBar pbData = rootView.findViewById(id);
      if (pbData == null) {
        break missingId;
      }

      id = R.id.webViewAbout;
      WebView webViewAbout = rootView.findViewById(id);
      if (webViewAbout == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as LinearLayout1, so getRoot() and
      // LinearLayout1 return the same view.
      return new FragmentAboutBinding((LinearLayout) rootView, LinearLayout1, pbData, webViewAbout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
