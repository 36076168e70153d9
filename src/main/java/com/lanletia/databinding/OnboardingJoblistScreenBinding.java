/*
 * Wraps the onboarding_joblist_screen layout so callers get typed references to its views. inflate
 * builds the view tree and hands it to bind, which looks up each required child and throws if one
 * is absent. The root FrameLayout doubles as the frameOnboardOverlay field, so only the up-arrow
 * image needs a lookup.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class OnboardingJoblistScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout frameOnboardOverlay;

  @NonNull
  public final ImageView onboardingArrowUp;

  private OnboardingJoblistScreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout frameOnboardOverlay, @NonNull ImageView onboardingArrowUp) {
    this.rootView = rootView;
    this.frameOnboardOverlay = frameOnboardOverlay;
    this.onboardingArrowUp = onboardingArrowUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingJoblistScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingJoblistScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachment stays false, so the inflater can give the root layout
    // parameters from that parent. Attaching happens separately below, so bind always receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.onboarding_joblist_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingJoblistScreenBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The root is cast without a lookup, so a root that is not a FrameLayout fails here with
      // ClassCastException rather than with the missing-view message.
      FrameLayout frameOnboardOverlay = (FrameLayout) rootView;

      id = R.id.onboarding_arrow_up;
      ImageView onboardingArrowUp = rootView.findViewById(id);
      if (onboardingArrowUp == null) {
        break missingId;
      }

      return new OnboardingJoblistScreenBinding((FrameLayout) rootView, frameOnboardOverlay,
          onboardingArrowUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
