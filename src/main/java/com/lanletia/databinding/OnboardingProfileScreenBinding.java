/*
 * Wraps onboarding_profile_screen, giving typed access to its two arrow images, the filter and
 * local-office containers, and their two labels. inflate creates the tree and defers to bind,
 * which resolves seven child ids in a fixed order and returns only when all are present. The root
 * FrameLayout itself is exposed as frameOnboardOverlay. Any absent id ends binding with a
 * NullPointerException naming it, so the layout and this class must keep the same ids and view
 * types.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class OnboardingProfileScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowEdit;

  @NonNull
  public final ImageView arrowLocalOffice;

  @NonNull
  public final FrameLayout frameOnboardOverlay;

  @NonNull
  public final RelativeLayout rlFilter;

  @NonNull
  public final RelativeLayout rlLocal;

  @NonNull
  public final LinearLayout rlLocalOffice;

  @NonNull
  public final TextView tvLocalOffice;

  @NonNull
  public final TextView tvStateFiltering;

  /**
   * Every field is assigned once here and never changed, so a binding stays tied to the one view
   * tree it was built from.
   */
  private OnboardingProfileScreenBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView arrowEdit, @NonNull ImageView arrowLocalOffice,
      @NonNull FrameLayout frameOnboardOverlay, @NonNull RelativeLayout rlFilter,
      @NonNull RelativeLayout rlLocal, @NonNull LinearLayout rlLocalOffice,
      @NonNull TextView tvLocalOffice, @NonNull TextView tvStateFiltering) {
    this.rootView = rootView;
    this.arrowEdit = arrowEdit;
    this.arrowLocalOffice = arrowLocalOffice;
    this.frameOnboardOverlay = frameOnboardOverlay;
    this.rlFilter = rlFilter;
    this.rlLocal = rlLocal;
    this.rlLocalOffice = rlLocalOffice;
    this.tvLocalOffice = tvLocalOffice;
    this.tvStateFiltering = tvStateFiltering;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingProfileScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingProfileScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.onboarding_profile_screen, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    // With the one-argument inflate it is always false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingProfileScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup keeps the error name correct. If arrow_edit is found but
      // arrow_local_office is not, the break leaves id equal to R.id.arrow_local_office, and the
      // message names that resource.
      id = R.id.arrow_edit;
      ImageView arrowEdit = rootView.findViewById(id);
      if (arrowEdit == null) {
        break missingId;
      }

      id = R.id.arrow_local_office;
      ImageView arrowLocalOffice = rootView.findViewById(id);
      if (arrowLocalOffice == null) {
        break missingId;
      }

      FrameLayout frameOnboardOverlay = (FrameLayout) rootView;

      id = R.id.rl_filter;
      RelativeLayout rlFilter = rootView.findViewById(id);
      if (rlFilter == null) {
        break missingId;
      }

      id = R.id.rl_local;
      RelativeLayout rlLocal = rootView.findViewById(id);
      if (rlLocal == null) {
        break missingId;
      }

      id = R.id.rl_local_office;
      // rlLocalOffice is typed LinearLayout, so if the layout gives that view another class, this
      // assignment throws ClassCastException instead of returning null.
      LinearLayout rlLocalOffice = rootView.findViewById(id);
      if (rlLocalOffice == null) {
        break missingId;
      }

      id = R.id.tv_local_office;
      TextView tvLocalOffice = rootView.findViewById(id);
      if (tvLocalOffice == null) {
        break missingId;
      }

      id = R.id.tv_state_filtering;
      TextView tvStateFiltering = rootView.findViewById(id);
      if (tvStateFiltering == null) {
        break missingId;
      }

      return new OnboardingProfileScreenBinding((FrameLayout) rootView, arrowEdit,
          arrowLocalOffice, frameOnboardOverlay, rlFilter, rlLocal, rlLocalOffice, tvLocalOffice,
          tvStateFiltering);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
