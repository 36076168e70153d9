/*
 * Binds the fragment_wizard_screen_c layout. The top LinearLayout serves both as the root and as
 * fragmentWizardUniversalLayout. bind adds two required children, imageView2 and textView. inflate
 * produces the tree and delegates to bind, which returns an instance only when both children
 * exist.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentWizardScreenCBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout fragmentWizardUniversalLayout;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView textView;

  /**
   * Private; bind supplies the root twice, as rootView and as fragmentWizardUniversalLayout,
   * followed by the two children it found.
   */
  private FragmentWizardScreenCBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout fragmentWizardUniversalLayout, @NonNull ImageView imageView2,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.fragmentWizardUniversalLayout = fragmentWizardUniversalLayout;
    this.imageView2 = imageView2;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWizardScreenCBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWizardScreenCBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with false, then attaches by hand when asked; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_wizard_screen_c, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWizardScreenCBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root needs no lookup and is cast first, so a root of another class fails with
      // ClassCastException before either id is checked.
      LinearLayout fragmentWizardUniversalLayout = (LinearLayout) rootView;

      // If imageView2 is absent, the break leaves id set to it and textView is never looked up, so
      // only the first gap is reported.
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null.
      return new FragmentWizardScreenCBinding((LinearLayout) rootView, fragmentWizardUniversalLayout,
          imageView2, textView);
    }
    // Converts the remembered id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
