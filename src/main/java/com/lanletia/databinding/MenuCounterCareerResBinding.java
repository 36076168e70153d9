/*
 * Binds the menu_counter_career_res layout, a LinearLayout root holding one counter text view.
 * Both inflate overloads inflate the layout and pass the root to bind. bind finds the counter by
 * ID and throws a NullPointerException with its resource name if it is absent.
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

public final class MenuCounterCareerResBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The single required child, looked up by the ID career_res_counter.
   */
  @NonNull
  public final TextView careerResCounter;

  private MenuCounterCareerResBinding(@NonNull LinearLayout rootView,
      @NonNull TextView careerResCounter) {
    this.rootView = rootView;
    this.careerResCounter = careerResCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuCounterCareerResBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuCounterCareerResBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the inflated root. Attaching is done by hand and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_counter_career_res, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuCounterCareerResBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      id = R.id.career_res_counter;
      TextView careerResCounter = rootView.findViewById(id);
      if (careerResCounter == null) {
        break missingId;
      }

      // The root is cast only after the lookup succeeds, so a missing counter is reported before
      // any wrong root type.
      return new MenuCounterCareerResBinding((LinearLayout) rootView, careerResCounter);
    }
    // Reached only through the break, with id equal to R.id.career_res_counter.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
