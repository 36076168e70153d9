/*
 * Wraps view_apply_completed, giving typed access to a checkmark image, a container and two status
 * texts under a LinearLayout root. Both inflate overloads end in bind, which looks up the four ids
 * in field order and builds the binding only when all are present. The first absent id produces a
 * NullPointerException with that resource's name. Renaming an id in the layout therefore requires
 * changing the matching lookup here too.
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
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class ViewApplyCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivCheckmark;

  /**
   * Found by id like the other children, so it is a separate view from the root unless the root
   * itself carries ll_apply_completed. In that case findViewById returns the root.
   */
  @NonNull
  public final LinearLayout llApplyCompleted;

  @NonNull
  public final TextView tvAppliedJobTitle;

  @NonNull
  public final TextView tvApplyingStatusText;

  private ViewApplyCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCheckmark, @NonNull LinearLayout llApplyCompleted,
      @NonNull TextView tvAppliedJobTitle, @NonNull TextView tvApplyingStatusText) {
    this.rootView = rootView;
    this.ivCheckmark = ivCheckmark;
    this.llApplyCompleted = llApplyCompleted;
    this.tvAppliedJobTitle = tvAppliedJobTitle;
    this.tvApplyingStatusText = tvApplyingStatusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewApplyCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewApplyCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_apply_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewApplyCompletedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // If the layout lacks only tv_applying_status_text, three lookups succeed, id ends as
      // R.id.tv_applying_status_text, and the thrown message names that resource.
      id = R.id.iv_checkmark;
      ImageView ivCheckmark = rootView.findViewById(id);
      if (ivCheckmark == null) {
        break missingId;
      }

      id = R.id.ll_apply_completed;
      LinearLayout llApplyCompleted = rootView.findViewById(id);
      if (llApplyCompleted == null) {
        break missingId;
      }

      id = R.id.tv_applied_job_title;
      TextView tvAppliedJobTitle = rootView.findViewById(id);
      if (tvAppliedJobTitle == null) {
        break missingId;
      }

      id = R.id.tv_applying_status_text;
      TextView tvApplyingStatusText = rootView.findViewById(id);
      if (tvApplyingStatusText == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all four children are found, so a wrong
      // root class shows up as ClassCastException, not as a missing id.
      return new ViewApplyCompletedBinding((LinearLayout) rootView, ivCheckmark, llApplyCompleted,
          tvAppliedJobTitle, tvApplyingStatusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
