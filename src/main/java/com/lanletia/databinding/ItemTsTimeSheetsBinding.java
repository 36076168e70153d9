/*
 * Binds the item_ts_time_sheets layout, whose root is a SwipeRevealLayout from the
 * swipereveallayout library holding a CardView and six text views, one of them tvDelete. In
 * ItemTsManagerBinding the card is the root; here it is a child found under the ID parent, and
 * swipeLayout is the root cast. bind checks the card first, then the text views in the order
 * comment, date, delete, location, status, total hour. The first missing view ends the lookup with
 * a NullPointerException naming its ID.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lanletia.R;

public final class ItemTsTimeSheetsBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  /**
   * Child card found by the ID parent inside the swipe root, not the root itself.
   */
  @NonNull
  public final CardView parent;

  /**
   * Same object as rootView, the root cast to SwipeRevealLayout in bind.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTotalHour;

  private ItemTsTimeSheetsBinding(@NonNull SwipeRevealLayout rootView, @NonNull CardView parent,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvComment, @NonNull TextView tvDate,
      @NonNull TextView tvDelete, @NonNull TextView tvLocation, @NonNull TextView tvStatus,
      @NonNull TextView tvTotalHour) {
    this.rootView = rootView;
    this.parent = parent;
    this.swipeLayout = swipeLayout;
    this.tvComment = tvComment;
    this.tvDate = tvDate;
    this.tvDelete = tvDelete;
    this.tvLocation = tvLocation;
    this.tvStatus = tvStatus;
    this.tvTotalHour = tvTotalHour;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTsTimeSheetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTsTimeSheetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated SwipeRevealLayout as the returned view instead of parent. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ts_time_sheets, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTsTimeSheetsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    missingId: {
      // The card lookup comes before the root cast, so a missing card is reported even when the
      // root is not a SwipeRevealLayout.
      id = R.id.parent;
      CardView parent = rootView.findViewById(id);
      if (parent == null) {
        break missingId;
      }

      // Reached only when the card exists; a root of any other type fails here with
      // ClassCastException.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = rootView.findViewById(id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_total_hour;
      TextView tvTotalHour = rootView.findViewById(id);
      if (tvTotalHour == null) {
        break missingId;
      }

      // rootView and swipeLayout receive the same object, one privately for getRoot and one as a
      // public field.
      return new ItemTsTimeSheetsBinding((SwipeRevealLayout) rootView, parent, swipeLayout,
          tvComment, tvDate, tvDelete, tvLocation, tvStatus, tvTotalHour);
    }
    // On failure, id holds the last ID assigned before the break, so the message names the first
    // view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
