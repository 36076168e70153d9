/*
 * Gives typed access to the five TextViews of the matches sort dialog. inflate builds
 * R.layout.dialog_matches_sort, bind looks up each child by id, and the private constructor stores
 * them. Instances come only from bind, so every field is final and non-null for the binding's
 * lifetime.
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

public final class DialogMatchesSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSortCancelBtn;

  @NonNull
  public final TextView tvSortCityBtn;

  @NonNull
  public final TextView tvSortReadBtn;

  @NonNull
  public final TextView tvSortStateBtn;

  @NonNull
  public final TextView tvSortUnreadBtn;

  private DialogMatchesSortBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSortCancelBtn, @NonNull TextView tvSortCityBtn,
      @NonNull TextView tvSortReadBtn, @NonNull TextView tvSortStateBtn,
      @NonNull TextView tvSortUnreadBtn) {
    this.rootView = rootView;
    this.tvSortCancelBtn = tvSortCancelBtn;
    this.tvSortCityBtn = tvSortCityBtn;
    this.tvSortReadBtn = tvSortReadBtn;
    this.tvSortStateBtn = tvSortStateBtn;
    this.tvSortUnreadBtn = tvSortUnreadBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMatchesSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMatchesSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand rather than by the inflater. Called with false, the inflater
    // returns the layout's own root, whereas with true it would return the parent, and bind would
    // then search the wrong view.
    View root = inflater.inflate(R.layout.dialog_matches_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMatchesSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // id is reassigned before each lookup, so when one returns null and breaks out of the block,
    // id holds exactly that id. For example, a missing tv_sort_read_btn leaves id at
    // R.id.tv_sort_read_btn.
    missingId: {
      id = R.id.tv_sort_cancel_btn;
      TextView tvSortCancelBtn = rootView.findViewById(id);
      if (tvSortCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_city_btn;
      TextView tvSortCityBtn = rootView.findViewById(id);
      if (tvSortCityBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_read_btn;
      TextView tvSortReadBtn = rootView.findViewById(id);
      if (tvSortReadBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_state_btn;
      TextView tvSortStateBtn = rootView.findViewById(id);
      if (tvSortStateBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_unread_btn;
      TextView tvSortUnreadBtn = rootView.findViewById(id);
      if (tvSortUnreadBtn == null) {
        break missingId;
      }

      // If rootView is not a LinearLayout, this cast throws ClassCastException rather than
      // reaching the missing-view message below.
      return new DialogMatchesSortBinding((LinearLayout) rootView, tvSortCancelBtn, tvSortCityBtn,
          tvSortReadBtn, tvSortStateBtn, tvSortUnreadBtn);
    }
    // getResourceName gives the package:type/entry form of the id, so the exception names the view
    // instead of printing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
