/*
 * Inflates R.layout.activity_wizard and binds a ViewPager2, a TabLayout and two RobotoTextView
 * controls into final public fields. inflate always delegates to bind, which finds each view by ID
 * in the order next, pager, previous, tab layout. It throws on the first one absent, so every
 * instance holds all four. getRoot exposes the RelativeLayout at the top.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lanletia.R;
import com.lanletia.font.RobotoTextView;

public final class ActivityWizardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RobotoTextView activityWizardUniversalNext;

  @NonNull
  public final ViewPager2 activityWizardUniversalPager;

  @NonNull
  public final RobotoTextView activityWizardUniversalPrevious;

  @NonNull
  public final TabLayout tabLayout;

  private ActivityWizardBinding(@NonNull RelativeLayout rootView,
      @NonNull RobotoTextView activityWizardUniversalNext,
      @NonNull ViewPager2 activityWizardUniversalPager,
      @NonNull RobotoTextView activityWizardUniversalPrevious, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.activityWizardUniversalNext = activityWizardUniversalNext;
    this.activityWizardUniversalPager = activityWizardUniversalPager;
    this.activityWizardUniversalPrevious = activityWizardUniversalPrevious;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container supplies layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWizardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind casts. Attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.activity_wizard, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since addView is called on it without a check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWizardBinding bind(@NonNull View rootView) {
    // Holds the ID of the view currently being sought. If the pager and the tab layout are both
    // missing, the error names activity_wizard_universal_pager, which is checked first.
    int id;
    missingId: {
      id = R.id.activity_wizard_universal_next;
      RobotoTextView activityWizardUniversalNext = rootView.findViewById(id);
      if (activityWizardUniversalNext == null) {
        break missingId;
      }

      id = R.id.activity_wizard_universal_pager;
      ViewPager2 activityWizardUniversalPager = rootView.findViewById(id);
      if (activityWizardUniversalPager == null) {
        break missingId;
      }

      id = R.id.activity_wizard_universal_previous;
      RobotoTextView activityWizardUniversalPrevious = rootView.findViewById(id);
      if (activityWizardUniversalPrevious == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a RelativeLayout.
      return new ActivityWizardBinding((RelativeLayout) rootView, activityWizardUniversalNext,
          activityWizardUniversalPager, activityWizardUniversalPrevious, tabLayout);
    }
    // Converts the failing ID to a name such as "com.lanletia:id/tab_layout" for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
