/*
 * Binds the item_application_status layout. inflate builds the tree and bind resolves five
 * required children: a nested RecyclerView and four text views. The private constructor then
 * stores them as final fields. The instance keeps no other state, so it lives as long as the view
 * tree it was bound to.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ItemApplicationStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is a list nested inside the item; the binding only exposes it, and its adapter and layout
   * manager are left to the caller.
   */
  @NonNull
  public final RecyclerView rvApplicationStatusType;

  @NonNull
  public final TextView tvAppliedDate;

  @NonNull
  public final TextView tvJobStateCity;

  @NonNull
  public final TextView tvJobTitle;

  @NonNull
  public final TextView tvLastUpdated;

  /**
   * Private, so each instance comes from bind after all five children were found non-null.
   */
  private ItemApplicationStatusBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvApplicationStatusType, @NonNull TextView tvAppliedDate,
      @NonNull TextView tvJobStateCity, @NonNull TextView tvJobTitle,
      @NonNull TextView tvLastUpdated) {
    this.rootView = rootView;
    this.rvApplicationStatusType = rvApplicationStatusType;
    this.tvAppliedDate = tvAppliedDate;
    this.tvJobStateCity = tvJobStateCity;
    this.tvJobTitle = tvJobTitle;
    this.tvLastUpdated = tvLastUpdated;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemApplicationStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemApplicationStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with false gives the root layout params from that parent without adding it;
    // attaching happens below only when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_application_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemApplicationStatusBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups follow a fixed order; with tv_job_title and tv_last_updated both missing, the error
    // names tv_job_title and the last lookup never runs.
    missingId: {
      id = R.id.rv_application_status_type;
      // A view of another class under rv_application_status_type throws ClassCastException here
      // rather than reaching the missing-view path.
      RecyclerView rvApplicationStatusType = rootView.findViewById(id);
      if (rvApplicationStatusType == null) {
        break missingId;
      }

      id = R.id.tv_applied_date;
      TextView tvAppliedDate = rootView.findViewById(id);
      if (tvAppliedDate == null) {
        break missingId;
      }

      id = R.id.tv_job_state_city;
      TextView tvJobStateCity = rootView.findViewById(id);
      if (tvJobStateCity == null) {
        break missingId;
      }

      id = R.id.tv_job_title;
      TextView tvJobTitle = rootView.findViewById(id);
      if (tvJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_last_updated;
      TextView tvLastUpdated = rootView.findViewById(id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      // The cast requires the item's top element to be a LinearLayout; it runs only after all five
      // lookups succeed.
      return new ItemApplicationStatusBinding((LinearLayout) rootView, rvApplicationStatusType,
          tvAppliedDate, tvJobStateCity, tvJobTitle, tvLastUpdated);
    }
    // Resolves the remembered id to its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
