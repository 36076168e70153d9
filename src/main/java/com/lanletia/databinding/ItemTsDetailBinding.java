/*
 * Binds the item_ts_detail layout, a LinearLayout root with a nested LinearLayout and four text
 * fields for a title, time, time difference and location. inflate builds the layout and passes its
 * root to bind. bind looks up five children by id in order and throws a NullPointerException
 * naming the first one absent. The root also fills llParent, so that field and getRoot return the
 * same view.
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

public final class ItemTsDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llGeofencing;

  /**
   * Not a child view: bind stores the root here, so it equals getRoot().
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeDiff;

  @NonNull
  public final TextView tvTitle;

  private ItemTsDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llGeofencing,
      @NonNull LinearLayout llParent, @NonNull TextView tvLocation, @NonNull TextView tvTime,
      @NonNull TextView tvTimeDiff, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llGeofencing = llGeofencing;
    this.llParent = llParent;
    this.tvLocation = tvLocation;
    this.tvTime = tvTime;
    this.tvTimeDiff = tvTimeDiff;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; when attachToParent is true, the addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_ts_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTsDetailBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the lookup in progress, so with ll_geofencing present but tv_location absent, the
    // error names tv_location.
    missingId: {
      id = R.id.ll_geofencing;
      LinearLayout llGeofencing = (LinearLayout) rootView.findViewById(id);
      if (llGeofencing == null) {
        break missingId;
      }

      // A root of another type fails this cast with ClassCastException once ll_geofencing has been
      // found.
      LinearLayout llParent = (LinearLayout) rootView;

      id = R.id.tv_location;
      TextView tvLocation = (TextView) rootView.findViewById(id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = (TextView) rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_diff;
      TextView tvTimeDiff = (TextView) rootView.findViewById(id);
      if (tvTimeDiff == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemTsDetailBinding((LinearLayout) rootView, llGeofencing, llParent, tvLocation,
          tvTime, tvTimeDiff, tvTitle);
    }
    // Resolves the numeric id to its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
