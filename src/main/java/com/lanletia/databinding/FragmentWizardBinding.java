/*
 * Binds the fragment_wizard layout, whose only bound view is its top LinearLayout, so inflate and
 * bind do no child lookups at all.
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

public final class FragmentWizardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentWizardUniversalLayout;

  /**
   * When called from bind, both arguments are the same object, so rootView and
   * fragmentWizardUniversalLayout are two names for one view.
   */
  private FragmentWizardBinding(@NonNull LinearLayout rootView,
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
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wizard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizardBinding bind(@NonNull View rootView) {
    // This is bind's only check; with no child lookups, a null root would otherwise pass through
    // the casts, since casting null succeeds.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused for this field rather than found by id; a root of another class throws
    // ClassCastException here.
    LinearLayout fragmentWizardUniversalLayout = (LinearLayout) rootView;

    return new FragmentWizardBinding((LinearLayout) rootView, fragmentWizardUniversalLayout);
  }
}
