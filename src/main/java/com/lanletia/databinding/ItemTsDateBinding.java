/*
 * Binds the item_ts_date layout, whose root is a SwipeRevealLayout from the swipereveallayout
 * library. The typed fields cover an arrow image, a LinearLayout, date and day texts, a
 * RecyclerView, a no-time text and a delete text. Either inflate method builds the layout and
 * hands its root to bind. bind looks up seven children by id in a fixed order and throws on the
 * first one missing. The root is used twice, as rootView and as swipeLayout, so both fields hold
 * the same object.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lanletia.R;

public final class ItemTsDateBinding implements ViewBinding {
  @NonNull
  private final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final LinearLayout llDate;

  @NonNull
  public final RecyclerView rvTime;

  /**
   * Same object as the root; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final SwipeRevealLayout swipeLayout;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvNoTime;

  private ItemTsDateBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageView ivArrow,
      @NonNull LinearLayout llDate, @NonNull RecyclerView rvTime,
      @NonNull SwipeRevealLayout swipeLayout, @NonNull TextView tvDate, @NonNull TextView tvDay,
      @NonNull TextView tvDelete, @NonNull TextView tvNoTime) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.llDate = llDate;
    this.rvTime = rvTime;
    this.swipeLayout = swipeLayout;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvDelete = tvDelete;
    this.tvNoTime = tvNoTime;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTsDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTsDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params without attaching; addView below requires a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ts_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTsDateBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the view being sought. So if iv_arrow, ll_date and rv_time are
    // found but tv_date is not, the message names tv_date.
    missingId: {
      id = R.id.iv_arrow;
      ImageView ivArrow = (ImageView) rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ll_date;
      LinearLayout llDate = (LinearLayout) rootView.findViewById(id);
      if (llDate == null) {
        break missingId;
      }

      id = R.id.rv_time;
      RecyclerView rvTime = (RecyclerView) rootView.findViewById(id);
      if (rvTime == null) {
        break missingId;
      }

      // This cast sits between lookups: a root that is not a SwipeRevealLayout throws
      // ClassCastException here, after the first three lookups have passed.
      SwipeRevealLayout swipeLayout = (SwipeRevealLayout) rootView;

      id = R.id.tv_date;
      TextView tvDate = (TextView) rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = (TextView) rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = (TextView) rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_no_time;
      TextView tvNoTime = (TextView) rootView.findViewById(id);
      if (tvNoTime == null) {
        break missingId;
      }

      return new ItemTsDateBinding((SwipeRevealLayout) rootView, ivArrow, llDate, rvTime,
          swipeLayout, tvDate, tvDay, tvDelete, tvNoTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
