/*
 * Binds test_layout, whose root is a MaterialRippleLayout, to typed fields for an icon, schedule
 * title and details, effective-date and update labels, and their containers. inflate always routes
 * through bind, which resolves nine child ids one after another and holds each hit in a local
 * until all are known. Only then is the constructor called, so a half-filled binding never exists.
 * The first id not found ends binding with a NullPointerException naming that resource.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.balysv.materialripple.MaterialRippleLayout;
import com.lanletia.R;

public final class TestLayoutBinding implements ViewBinding {
  /**
   * Typed as the ripple layout so getRoot can return it without a cast at call sites.
   */
  @NonNull
  private final MaterialRippleLayout rootView;

  @NonNull
  public final RelativeLayout fileLayout;

  @NonNull
  public final ImageView ivAnnouncementIcon;

  @NonNull
  public final RelativeLayout latUpdatedLayout;

  @NonNull
  public final LinearLayout llScheduleHolder;

  @NonNull
  public final TextView tvEffectiveDate;

  @NonNull
  public final TextView tvLastUpdated;

  @NonNull
  public final TextView tvScheduleDetails;

  @NonNull
  public final TextView tvScheduleTitle;

  @NonNull
  public final TextView tvUpdated;

  /**
   * Parameters come in the same order as the fields and as the argument list built at the end of
   * bind. Reordering one side without the other would silently swap same-typed views, such as the
   * five TextViews.
   */
  private TestLayoutBinding(@NonNull MaterialRippleLayout rootView,
      @NonNull RelativeLayout fileLayout, @NonNull ImageView ivAnnouncementIcon,
      @NonNull RelativeLayout latUpdatedLayout, @NonNull LinearLayout llScheduleHolder,
      @NonNull TextView tvEffectiveDate, @NonNull TextView tvLastUpdated,
      @NonNull TextView tvScheduleDetails, @NonNull TextView tvScheduleTitle,
      @NonNull TextView tvUpdated) {
    this.rootView = rootView;
    this.fileLayout = fileLayout;
    this.ivAnnouncementIcon = ivAnnouncementIcon;
    this.latUpdatedLayout = latUpdatedLayout;
    this.llScheduleHolder = llScheduleHolder;
    this.tvEffectiveDate = tvEffectiveDate;
    this.tvLastUpdated = tvLastUpdated;
    this.tvScheduleDetails = tvScheduleDetails;
    this.tvScheduleTitle = tvScheduleTitle;
    this.tvUpdated = tvUpdated;
  }

  @Override
  @NonNull
  public MaterialRippleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.test_layout, parent, false);
    // The root is attached only after inflation, so bind below searches the new tree and not the
    // parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TestLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup. For instance, when only tv_effective_date is absent,
      // the first four lookups succeed, id then equals R.id.tv_effective_date, and the break
      // carries that value to the error.
      id = R.id.file_layout;
      RelativeLayout fileLayout = rootView.findViewById(id);
      if (fileLayout == null) {
        break missingId;
      }

      id = R.id.iv_announcement_icon;
      ImageView ivAnnouncementIcon = rootView.findViewById(id);
      if (ivAnnouncementIcon == null) {
        break missingId;
      }

      id = R.id.lat_updated_layout;
      RelativeLayout latUpdatedLayout = rootView.findViewById(id);
      if (latUpdatedLayout == null) {
        break missingId;
      }

      id = R.id.ll_schedule_holder;
      LinearLayout llScheduleHolder = rootView.findViewById(id);
      if (llScheduleHolder == null) {
        break missingId;
      }

      id = R.id.tv_effective_date;
      TextView tvEffectiveDate = rootView.findViewById(id);
      if (tvEffectiveDate == null) {
        break missingId;
      }

      id = R.id.tv_last_updated;
      TextView tvLastUpdated = rootView.findViewById(id);
      if (tvLastUpdated == null) {
        break missingId;
      }

      id = R.id.tv_schedule_details;
      TextView tvScheduleDetails = rootView.findViewById(id);
      if (tvScheduleDetails == null) {
        break missingId;
      }

      id = R.id.tv_schedule_title;
      TextView tvScheduleTitle = rootView.findViewById(id);
      if (tvScheduleTitle == null) {
        break missingId;
      }

      id = R.id.tvUpdated;
      TextView tvUpdated = rootView.findViewById(id);
      if (tvUpdated == null) {
        break missingId;
      }

      // The cast to MaterialRippleLayout comes last, so a wrong root class surfaces only after
      // every child id has been found.
      return new TestLayoutBinding((MaterialRippleLayout) rootView, fileLayout, ivAnnouncementIcon,
          latUpdatedLayout, llScheduleHolder, tvEffectiveDate, tvLastUpdated, tvScheduleDetails,
          tvScheduleTitle, tvUpdated);
    }
    // This point is reached only through a break, so id always holds the id whose lookup just
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
