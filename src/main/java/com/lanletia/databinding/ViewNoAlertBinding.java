/*
 * Wraps the view_no_alert layout in a binding that holds only its LinearLayout root and no child
 * views. inflate builds the layout and defers to bind, which only null-checks and casts it.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ViewNoAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewNoAlertBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_no_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoAlertBinding bind(@NonNull View rootView) {
    // Checked explicitly because the annotation does not block a null at runtime. Without this
    // check, the cast would let null through and getRoot would later return null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewNoAlertBinding((LinearLayout) rootView);
  }
}
