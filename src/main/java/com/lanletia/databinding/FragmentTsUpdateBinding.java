/*
 * Binds the fragment_ts_update layout. inflate turns the layout into a view tree and passes its
 * root to bind. bind looks up fifteen children, including a RecyclerView, buttons, image views and
 * text views, and builds the instance only if every one is found. The result holds final
 * references only, so a caller binds once per inflated tree and reuses the object.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentTsUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApprove;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llApproveReject;

  @NonNull
  public final LinearLayout llCompanyDetail;

  @NonNull
  public final LinearLayout llRejectionMessage;

  /**
   * Only the RecyclerView itself is exposed; this class sets no adapter or layout manager on it,
   * so the caller must do that before items can show.
   */
  @NonNull
  public final RecyclerView rvDateTime;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvRejectTitle;

  @NonNull
  public final TextView tvTotalHour;

  @NonNull
  public final TextView tvWorkerEmail;

  @NonNull
  public final TextView tvWorkerName;

  /**
   * Private, so instances exist only through bind, which passes the fifteen children in the order
   * it resolved them after checking each for null.
   */
  private FragmentTsUpdateBinding(@NonNull LinearLayout rootView, @NonNull Button btnApprove,
      @NonNull Button btnReject, @NonNull Button btnSubmit, @NonNull ImageView ivAdd,
      @NonNull ImageView ivBack, @NonNull LinearLayout llApproveReject,
      @NonNull LinearLayout llCompanyDetail, @NonNull LinearLayout llRejectionMessage,
      @NonNull RecyclerView rvDateTime, @NonNull TextView tvComment, @NonNull TextView tvCompanyName,
      @NonNull TextView tvRejectTitle, @NonNull TextView tvTotalHour,
      @NonNull TextView tvWorkerEmail, @NonNull TextView tvWorkerName) {
    this.rootView = rootView;
    this.btnApprove = btnApprove;
    this.btnReject = btnReject;
    this.btnSubmit = btnSubmit;
    this.ivAdd = ivAdd;
    this.ivBack = ivBack;
    this.llApproveReject = llApproveReject;
    this.llCompanyDetail = llCompanyDetail;
    this.llRejectionMessage = llRejectionMessage;
    this.rvDateTime = rvDateTime;
    this.tvComment = tvComment;
    this.tvCompanyName = tvCompanyName;
    this.tvRejectTitle = tvRejectTitle;
    this.tvTotalHour = tvTotalHour;
    this.tvWorkerEmail = tvWorkerEmail;
    this.tvWorkerName = tvWorkerName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTsUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the returned root is free-standing
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTsUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so the inflater returns this layout's own root; parent,
    // when given, is used only to create layout params for it.
    View root = inflater.inflate(R.layout.fragment_ts_update, parent, false);
    // Attaching after inflation keeps the result identical in both cases; true with a null parent
    // throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTsUpdateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The ids are tried top to bottom, and the first null stops the search; if both iv_add and
    // tv_comment are absent, only iv_add is named and tv_comment is never looked up.
    missingId: {
      id = R.id.btn_approve;
      Button btnApprove = rootView.findViewById(id);
      if (btnApprove == null) {
        break missingId;
      }

      id = R.id.btn_reject;
      Button btnReject = rootView.findViewById(id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = rootView.findViewById(id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_approve_reject;
      LinearLayout llApproveReject = rootView.findViewById(id);
      if (llApproveReject == null) {
        break missingId;
      }

      id = R.id.ll_company_detail;
      LinearLayout llCompanyDetail = rootView.findViewById(id);
      if (llCompanyDetail == null) {
        break missingId;
      }

      id = R.id.ll_rejection_message;
      LinearLayout llRejectionMessage = rootView.findViewById(id);
      if (llRejectionMessage == null) {
        break missingId;
      }

      id = R.id.rv_date_time;
      // Assigning the found view to a RecyclerView variable checks its class, so a different view
      // type under rv_date_time throws ClassCastException instead of reaching the missing-view
      // path.
      RecyclerView rvDateTime = rootView.findViewById(id);
      if (rvDateTime == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = rootView.findViewById(id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      TextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_reject_title;
      TextView tvRejectTitle = rootView.findViewById(id);
      if (tvRejectTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_hour;
      TextView tvTotalHour = rootView.findViewById(id);
      if (tvTotalHour == null) {
        break missingId;
      }

      id = R.id.tv_worker_email;
      TextView tvWorkerEmail = rootView.findViewById(id);
      if (tvWorkerEmail == null) {
        break missingId;
      }

      id = R.id.tv_worker_name;
      TextView tvWorkerName = rootView.findViewById(id);
      if (tvWorkerName == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast then requires the layout's top
      // element to be a LinearLayout.
      return new FragmentTsUpdateBinding((LinearLayout) rootView, btnApprove, btnReject, btnSubmit,
          ivAdd, ivBack, llApproveReject, llCompanyDetail, llRejectionMessage, rvDateTime,
          tvComment, tvCompanyName, tvRejectTitle, tvTotalHour, tvWorkerEmail, tvWorkerName);
    }
    // Turns the saved numeric id into its resource name so the exception text identifies the view
    // as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
