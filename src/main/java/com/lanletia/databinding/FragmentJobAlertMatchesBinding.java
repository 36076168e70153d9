/*
 * Binds the job-alert matches layout: a LinearLayout with a toolbar row, a back icon and label, a
 * done label and a FrameLayout. Callers get each as a field. inflate builds the tree and passes
 * its root to bind. bind finds the five IDs in a fixed order and throws naming the first one
 * absent. It calls the private constructor only once all five are found.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

/**
 * LayoutBinding class of fragment_job_alert_matches.xml
 */
public final class FragmentJobAlertMatchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A FrameLayout kept empty of bound children here, so anything shown inside it is added by other
   * code at runtime.
   */
  @NonNull
  public final FrameLayout frameJobAlertMatches;

  @NonNull
  public final ImageView ivBackJobAlert;

  @NonNull
  public final LinearLayout llAlertmatchesToolbar;

  @NonNull
  public final TextView tvBackJobAlert;

  @NonNull
  public final TextView tvSearchDone;

  /**
   * Only bind calls this, so every field is non-null; parameters follow the same order as the
   * lookups in bind.
   */
  private FragmentJobAlertMatchesBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout frameJobAlertMatches, @NonNull ImageView ivBackJobAlert,
      @NonNull LinearLayout llAlertmatchesToolbar, @NonNull TextView tvBackJobAlert,
      @NonNull TextView tvSearchDone) {
    this.rootView = rootView;
    this.frameJobAlertMatches = frameJobAlertMatches;
    this.ivBackJobAlert = ivBackJobAlert;
    this.llAlertmatchesToolbar = llAlertmatchesToolbar;
    this.tvBackJobAlert = tvBackJobAlert;
    this.tvSearchDone = tvSearchDone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobAlertMatchesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobAlertMatchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own LinearLayout for bind; the following addView
    // needs parent non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_job_alert_matches, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobAlertMatchesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is frame, back icon, toolbar, back label, done label. If the toolbar row and
      // the back label are both absent, the message names ll_alertmatches_toolbar, because it is
      // checked first.
      id = R.id.frame_job_alert_matches;
      FrameLayout frameJobAlertMatches = rootView.findViewById(id);
      if (frameJobAlertMatches == null) {
        break missingId;
      }

      id = R.id.iv_back_job_alert;
      ImageView ivBackJobAlert = rootView.findViewById(id);
      if (ivBackJobAlert == null) {
        break missingId;
      }

      // findViewById searches the whole subtree, so these views may sit inside the toolbar row and
      // still be found from rootView.
      id = R.id.ll_alertmatches_toolbar;
      LinearLayout llAlertmatchesToolbar = rootView.findViewById(id);
      if (llAlertmatchesToolbar == null) {
        break missingId;
      }

      id = R.id.tv_back_job_alert;
      TextView tvBackJobAlert = rootView.findViewById(id);
      if (tvBackJobAlert == null) {
        break missingId;
      }

      id = R.id.tv_search_done;
      TextView tvSearchDone = rootView.findViewById(id);
      if (tvSearchDone == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new FragmentJobAlertMatchesBinding((LinearLayout) rootView, frameJobAlertMatches,
          ivBackJobAlert, llAlertmatchesToolbar, tvBackJobAlert, tvSearchDone);
    }
    // Builds a readable package:id/name string from the int ID so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
