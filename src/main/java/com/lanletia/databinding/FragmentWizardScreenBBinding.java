/*
 * Binds the fragment_wizard_screen_b layout, exposing only its top LinearLayout, both as getRoot
 * and as fragmentWizardUniversalLayout; no children are looked up.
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

public final class FragmentWizardScreenBBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentWizardUniversalLayout;

  /**
   * bind passes the same view twice, so both fields always refer to one object.
   */
  private FragmentWizardScreenBBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentWizardUniversalLayout) {
    this.rootView = rootView;
    this.fragmentWizardUniversalLayout = fragmentWizardUniversalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizardScreenBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizardScreenBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wizard_screen_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizardScreenBBinding bind(@NonNull View rootView) {
    // Without child lookups nothing else would touch rootView before the casts, and a cast lets
    // null through, so null is rejected explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById happens; the root itself becomes the field, and any root that is not a
    // LinearLayout throws ClassCastException here.
    LinearLayout fragmentWizardUniversalLayout = (LinearLayout) rootView;

    return new FragmentWizardScreenBBinding((LinearLayout) rootView, fragmentWizardUniversalLayout);
  }
}
