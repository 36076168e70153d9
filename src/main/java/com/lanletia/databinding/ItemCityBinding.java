/*
 * Binds the item_city layout: a LinearLayout root exposed also as viewItem, a TextView and a
 * divider view. bind finds the two children by id and throws, naming the first one missing.
 * Otherwise it returns a binding over the given root.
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

public final class ItemCityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdvancedCityState;

  /**
   * Typed as plain View, so a widget of any class carrying the id v_divider satisfies the lookup.
   */
  @NonNull
  public final View vDivider;

  /**
   * Same object as rootView; bind assigns it only after both child lookups succeed.
   */
  @NonNull
  public final LinearLayout viewItem;

  private ItemCityBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAdvancedCityState, @NonNull View vDivider,
      @NonNull LinearLayout viewItem) {
    this.rootView = rootView;
    this.tvAdvancedCityState = tvAdvancedCityState;
    this.vDivider = vDivider;
    this.viewItem = viewItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends its layout parameters without attaching; addView below attaches, so parent must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCityBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The text view is looked up before the divider, so a missing divider is reported only when
    // tv_advanced_city_state was found.
    missingId: {
      id = R.id.tv_advanced_city_state;
      TextView tvAdvancedCityState = rootView.findViewById(id);
      if (tvAdvancedCityState == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View vDivider = rootView.findViewById(id);
      if (vDivider == null) {
        break missingId;
      }

      LinearLayout viewItem = (LinearLayout) rootView;

      return new ItemCityBinding((LinearLayout) rootView, tvAdvancedCityState, vDivider, viewItem);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
