/*
 * Inflates R.layout.activity_video_player and binds six child views: a back ImageView, a
 * RelativeLayout and a LinearLayout container, a ProgressBar, a title TextView and a VideoView.
 * bind looks each one up in a fixed order and builds the binding only if all are found; otherwise
 * it throws, naming the first absent ID. The root must be a RelativeLayout.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ActivityVideoPlayerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Typed as RelativeLayout, so if ll_toolbar exists but is another view type, the assignment in
   * bind throws ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final RelativeLayout llToolbar;

  @NonNull
  public final LinearLayout llVideoView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final VideoView videoView;

  private ActivityVideoPlayerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout llToolbar, @NonNull LinearLayout llVideoView,
      @NonNull ProgressBar progressBar, @NonNull TextView tvTitle, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.llToolbar = llToolbar;
    this.llVideoView = llVideoView;
    this.progressBar = progressBar;
    this.tvTitle = tvTitle;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching yields the layout's own root for bind, while
    // still taking layout params from the parent.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so on a break the message names that
    // view. If progress_bar and video_view are both absent, progress_bar is reported.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_toolbar;
      RelativeLayout llToolbar = rootView.findViewById(id);
      if (llToolbar == null) {
        break missingId;
      }

      id = R.id.ll_video_view;
      LinearLayout llVideoView = rootView.findViewById(id);
      if (llVideoView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new ActivityVideoPlayerBinding((RelativeLayout) rootView, ivBack, llToolbar,
          llVideoView, progressBar, tvTitle, videoView);
    }
    // For a missing video_view the message ends in com.lanletia:id/video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
