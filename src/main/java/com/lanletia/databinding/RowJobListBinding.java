/*
 * Binds the row_job_list layout to typed fields for title, description, location, time, an applied
 * marker, an image, and several containers. Callers either inflate a fresh tree, optionally
 * attaching it to a parent, or bind an already inflated view. Both paths end in bind, which checks
 * twelve child ids in declaration order. Construction succeeds only when all twelve are found;
 * otherwise the first absent one aborts with a NullPointerException carrying its resource name.
 * The root LinearLayout is kept privately and exposed through getRoot.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class RowJobListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameJobApplied;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView jobTitle;

  @NonNull
  public final LinearLayout lytParent;

  @NonNull
  public final RelativeLayout rlLoading;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TextView tvApplied;

  @NonNull
  public final TextView tvJobDesc;

  @NonNull
  public final TextView tvJobLoc;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final LinearLayout viewJobInfos;

  @NonNull
  public final LinearLayout viewNext;

  private RowJobListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameJobApplied, @NonNull ImageView imageView,
      @NonNull TextView jobTitle, @NonNull LinearLayout lytParent, @NonNull RelativeLayout rlLoading,
      @NonNull RelativeLayout rlVideo, @NonNull TextView tvApplied, @NonNull TextView tvJobDesc,
      @NonNull TextView tvJobLoc, @NonNull TextView tvTime, @NonNull LinearLayout viewJobInfos,
      @NonNull LinearLayout viewNext) {
    this.rootView = rootView;
    this.frameJobApplied = frameJobApplied;
    this.imageView = imageView;
    this.jobTitle = jobTitle;
    this.lytParent = lytParent;
    this.rlLoading = rlLoading;
    this.rlVideo = rlVideo;
    this.tvApplied = tvApplied;
    this.tvJobDesc = tvJobDesc;
    this.tvJobLoc = tvJobLoc;
    this.tvTime = tvTime;
    this.viewJobInfos = viewJobInfos;
    this.viewNext = viewNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowJobListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowJobListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflate call so the returned view is the row root, which bind
    // searches and casts, and never the parent.
    View root = inflater.inflate(R.layout.row_job_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowJobListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null, so when both tv_time and view_next
      // are absent, only tv_time is reported.
      id = R.id.frame_job_applied;
      FrameLayout frameJobApplied = rootView.findViewById(id);
      if (frameJobApplied == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.job_title;
      TextView jobTitle = rootView.findViewById(id);
      if (jobTitle == null) {
        break missingId;
      }

      // lyt_parent is searched like any child. findViewById also matches the view it is called on,
      // so this succeeds if the root itself carries that id.
      id = R.id.lyt_parent;
      LinearLayout lytParent = rootView.findViewById(id);
      if (lytParent == null) {
        break missingId;
      }

      id = R.id.rl_loading;
      RelativeLayout rlLoading = rootView.findViewById(id);
      if (rlLoading == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = rootView.findViewById(id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.tv_applied;
      TextView tvApplied = rootView.findViewById(id);
      if (tvApplied == null) {
        break missingId;
      }

      id = R.id.tv_job_desc;
      TextView tvJobDesc = rootView.findViewById(id);
      if (tvJobDesc == null) {
        break missingId;
      }

      id = R.id.tv_job_loc;
      TextView tvJobLoc = rootView.findViewById(id);
      if (tvJobLoc == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_job_infos;
      LinearLayout viewJobInfos = rootView.findViewById(id);
      if (viewJobInfos == null) {
        break missingId;
      }

      id = R.id.view_next;
      LinearLayout viewNext = rootView.findViewById(id);
      if (viewNext == null) {
        break missingId;
      }

      // The cast relies on the layout root being a LinearLayout. Any other root class throws
      // ClassCastException here, after all twelve lookups have passed.
      return new RowJobListBinding((LinearLayout) rootView, frameJobApplied, imageView, jobTitle,
          lytParent, rlLoading, rlVideo, tvApplied, tvJobDesc, tvJobLoc, tvTime, viewJobInfos,
          viewNext);
    }
    // getResourceName gives the package-qualified name. For example, a missing tv_job_loc is
    // reported with its full resource name rather than its integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
