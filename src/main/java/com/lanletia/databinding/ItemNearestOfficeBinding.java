/*
 * Binds the item_nearest_office layout to a radio button and four text fields for an office name,
 * address, city line and contact. Either inflate method builds the layout and delegates to bind.
 * bind searches the root and its descendants by id in a fixed order and throws on the first id not
 * found. The root must be a LinearLayout; it is cast only after every lookup succeeds.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemNearestOfficeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RadioButton, so the view under checkb must be one or the cast in bind throws
   * ClassCastException.
   */
  @NonNull
  public final RadioButton checkb;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvCityStatesZip;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvOfficeName;

  private ItemNearestOfficeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton checkb,
      @NonNull TextView tvAddress, @NonNull TextView tvCityStatesZip, @NonNull TextView tvContact,
      @NonNull TextView tvOfficeName) {
    this.rootView = rootView;
    this.checkb = checkb;
    this.tvAddress = tvAddress;
    this.tvCityStatesZip = tvCityStatesZip;
    this.tvContact = tvContact;
    this.tvOfficeName = tvOfficeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNearestOfficeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNearestOfficeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attaching is left to the check below, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_nearest_office, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNearestOfficeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the view it sought. So a missing checkb
    // yields a message naming checkb, and tv_address is then never searched.
    missingId: {
      id = R.id.checkb;
      RadioButton checkb = (RadioButton) rootView.findViewById(id);
      if (checkb == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = (TextView) rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_city_states_zip;
      TextView tvCityStatesZip = (TextView) rootView.findViewById(id);
      if (tvCityStatesZip == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = (TextView) rootView.findViewById(id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_office_name;
      TextView tvOfficeName = (TextView) rootView.findViewById(id);
      if (tvOfficeName == null) {
        break missingId;
      }

      return new ItemNearestOfficeBinding((LinearLayout) rootView, checkb, tvAddress,
          tvCityStatesZip, tvContact, tvOfficeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
