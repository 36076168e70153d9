/*
 * Binds the menu_counter_jobalerts layout: a LinearLayout root containing one job alert counter
 * text view. inflate builds the view tree and always passes it to bind, which finds the counter by
 * ID and throws with that ID's resource name if the counter is absent.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class MenuCounterJobalertsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child kept, found by the ID job_alert_counter.
   */
  @NonNull
  public final TextView jobAlertCounter;

  private MenuCounterJobalertsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView jobAlertCounter) {
    this.rootView = rootView;
    this.jobAlertCounter = jobAlertCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCounterJobalertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCounterJobalertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root rather than parent; a true
    // attachToParent then calls addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.menu_counter_jobalerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCounterJobalertsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.job_alert_counter;
      TextView jobAlertCounter = rootView.findViewById(id);
      if (jobAlertCounter == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after the lookup, so a root of another type throws
      // ClassCastException here.
      return new MenuCounterJobalertsBinding((LinearLayout) rootView, jobAlertCounter);
    }
    // Only the job_alert_counter lookup can lead here, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
