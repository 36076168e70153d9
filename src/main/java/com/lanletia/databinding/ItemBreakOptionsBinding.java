/*
 * Binds the item_break_options layout, whose root LinearLayout is exposed both as the root and as
 * llBreakOption, and holds one TextView. Every path into a binding goes through bind. That
 * includes both inflate overloads, and bind throws when tv_break_option is absent.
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

public final class ItemBreakOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, taken by a cast in bind rather than by findViewById.
   */
  @NonNull
  public final LinearLayout llBreakOption;

  @NonNull
  public final TextView tvBreakOption;

  private ItemBreakOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBreakOption, @NonNull TextView tvBreakOption) {
    this.rootView = rootView;
    this.llBreakOption = llBreakOption;
    this.tvBreakOption = tvBreakOption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreakOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreakOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here; addView below does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_break_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBreakOptionsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Only the tv_break_option lookup can fail, so the id named by the throw below is always that
    // one.
    missingId: {
      LinearLayout llBreakOption = (LinearLayout) rootView;

      id = R.id.tv_break_option;
      TextView tvBreakOption = rootView.findViewById(id);
      if (tvBreakOption == null) {
        break missingId;
      }

      return new ItemBreakOptionsBinding((LinearLayout) rootView, llBreakOption, tvBreakOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
