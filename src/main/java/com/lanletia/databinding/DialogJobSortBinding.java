/*
 * Holds typed references to the seven TextViews of the job sort dialog, so callers do not have to
 * look them up themselves. Either inflate overload builds R.layout.dialog_job_sort and passes the
 * root to bind. bind finds each child by id and only then calls the private constructor. Since
 * bind is the only place an instance is created, every public field is final and non-null once a
 * binding exists.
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

public final class DialogJobSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSortAppliedBtn;

  @NonNull
  public final TextView tvSortCancelBtn;

  @NonNull
  public final TextView tvSortCity;

  @NonNull
  public final TextView tvSortDateBtn;

  @NonNull
  public final TextView tvSortRead;

  @NonNull
  public final TextView tvSortState;

  @NonNull
  public final TextView tvSortUnread;

  private DialogJobSortBinding(@NonNull LinearLayout rootView, @NonNull TextView tvSortAppliedBtn,
      @NonNull TextView tvSortCancelBtn, @NonNull TextView tvSortCity,
      @NonNull TextView tvSortDateBtn, @NonNull TextView tvSortRead, @NonNull TextView tvSortState,
      @NonNull TextView tvSortUnread) {
    this.rootView = rootView;
    this.tvSortAppliedBtn = tvSortAppliedBtn;
    this.tvSortCancelBtn = tvSortCancelBtn;
    this.tvSortCity = tvSortCity;
    this.tvSortDateBtn = tvSortDateBtn;
    this.tvSortRead = tvSortRead;
    this.tvSortState = tvSortState;
    this.tvSortUnread = tvSortUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJobSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root's layout_ attributes are not applied,
    // and the root stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJobSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is done on the next lines, so parent must be non-null whenever attachToParent is true, or
    // addView throws.
    View root = inflater.inflate(R.layout.dialog_job_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJobSortBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed, which skips
    // the constructor. Lookups run in field order, so if both tv_sort_applied_btn and
    // tv_sort_cancel_btn are missing, only tv_sort_applied_btn is reported.
    missingId: {
      id = R.id.tv_sort_applied_btn;
      TextView tvSortAppliedBtn = rootView.findViewById(id);
      if (tvSortAppliedBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_cancel_btn;
      TextView tvSortCancelBtn = rootView.findViewById(id);
      if (tvSortCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_city;
      TextView tvSortCity = rootView.findViewById(id);
      if (tvSortCity == null) {
        break missingId;
      }

      id = R.id.tv_sort_date_btn;
      TextView tvSortDateBtn = rootView.findViewById(id);
      if (tvSortDateBtn == null) {
        break missingId;
      }

      id = R.id.tv_sort_read;
      TextView tvSortRead = rootView.findViewById(id);
      if (tvSortRead == null) {
        break missingId;
      }

      id = R.id.tv_sort_state;
      TextView tvSortState = rootView.findViewById(id);
      if (tvSortState == null) {
        break missingId;
      }

      id = R.id.tv_sort_unread;
      TextView tvSortUnread = rootView.findViewById(id);
      if (tvSortUnread == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout. Any other root type throws
      // ClassCastException here, even when all seven children were found.
      return new DialogJobSortBinding((LinearLayout) rootView, tvSortAppliedBtn, tvSortCancelBtn,
          tvSortCity, tvSortDateBtn, tvSortRead, tvSortState, tvSortUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
