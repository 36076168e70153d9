/*
 * Binds the fragment_ts_new_time layout to typed view references. inflate builds the view tree
 * from that layout and hands the root to bind. bind looks up each required child by id and only
 * then calls the private constructor. Callers reach the views through the final fields, and
 * getRoot gives the top LinearLayout for the caller to display.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentTsNewTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEndDate;

  @NonNull
  public final Button btnStartDate;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final RecyclerView rvLocation;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the six
   * children is null; the fields never change after this.
   */
  private FragmentTsNewTimeBinding(@NonNull LinearLayout rootView, @NonNull Button btnEndDate,
      @NonNull Button btnStartDate, @NonNull DatePicker datePicker,
      @NonNull RecyclerView rvLocation, @NonNull TextView tvCancel, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.btnEndDate = btnEndDate;
    this.btnStartDate = btnStartDate;
    this.datePicker = datePicker;
    this.rvLocation = rvLocation;
    this.tvCancel = tvCancel;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsNewTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's own layout attributes have no container to be resolved
    // against and nothing is attached; the caller must add getRoot() to a view group itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsNewTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only supplies layout params for the root and
    // attaching happens in the next step; attachToParent true needs a non-null parent or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_ts_new_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsNewTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so when several views are missing the earliest one is
    // reported; with both date buttons gone the message names btn_end_date.
    missingId: {
      id = R.id.btn_end_date;
      // findViewById searches rootView and all its descendants, so these ids may sit at any depth
      // of the layout.
      Button btnEndDate = rootView.findViewById(id);
      if (btnEndDate == null) {
        break missingId;
      }

      id = R.id.btn_start_date;
      Button btnStartDate = rootView.findViewById(id);
      if (btnStartDate == null) {
        break missingId;
      }

      id = R.id.date_picker;
      DatePicker datePicker = rootView.findViewById(id);
      if (datePicker == null) {
        break missingId;
      }

      id = R.id.rv_location;
      RecyclerView rvLocation = rootView.findViewById(id);
      if (rvLocation == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = rootView.findViewById(id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast runs only after all six lookups succeed; a root that is not a LinearLayout then
      // fails with ClassCastException rather than the missing-view error.
      return new FragmentTsNewTimeBinding((LinearLayout) rootView, btnEndDate, btnStartDate,
          datePicker, rvLocation, tvCancel, tvSave);
    }
    // getResourceName turns the numeric id into its full resource name, so the message shows the
    // layout's id rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
