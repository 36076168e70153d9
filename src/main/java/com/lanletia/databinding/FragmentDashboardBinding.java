/*
 * Binds the fragment_dashboard layout. Its LinearLayout root is tied to eight required views: four
 * LinearLayout sections, two TextViews and two RobotoTextViews. inflate creates the tree and calls
 * bind. bind looks up each id in order and passes the results to the private constructor, so every
 * field is set exactly once. If any id is not found under the root, bind throws a
 * NullPointerException naming it, and no binding is returned.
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
import com.lanletia.font.RobotoTextView;

public final class FragmentDashboardBinding implements ViewBinding {
  /**
   * The view given to bind, returned by getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llClientDocuments;

  @NonNull
  public final LinearLayout llJobList;

  @NonNull
  public final LinearLayout llJobSubmission;

  @NonNull
  public final LinearLayout llTimesheetManagement;

  @NonNull
  public final TextView tvClientDocuments;

  /**
   * Typed as RobotoTextView, so callers get the custom class without casting.
   */
  @NonNull
  public final RobotoTextView tvClientName;

  @NonNull
  public final RobotoTextView tvCompanyName;

  @NonNull
  public final TextView tvTimeSheetCounter;

  private FragmentDashboardBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClientDocuments, @NonNull LinearLayout llJobList,
      @NonNull LinearLayout llJobSubmission, @NonNull LinearLayout llTimesheetManagement,
      @NonNull TextView tvClientDocuments, @NonNull RobotoTextView tvClientName,
      @NonNull RobotoTextView tvCompanyName, @NonNull TextView tvTimeSheetCounter) {
    this.rootView = rootView;
    this.llClientDocuments = llClientDocuments;
    this.llJobList = llJobList;
    this.llJobSubmission = llJobSubmission;
    this.llTimesheetManagement = llTimesheetManagement;
    this.tvClientDocuments = tvClientDocuments;
    this.tvClientName = tvClientName;
    this.tvCompanyName = tvCompanyName;
    this.tvTimeSheetCounter = tvTimeSheetCounter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and false; the returned root is detached and has no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root. The parent, if any, only supplies
    // the root's layout params.
    View root = inflater.inflate(R.layout.fragment_dashboard, parent, false);
    // Needs a non-null parent when true, as attaching is done through parent.addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out with id still naming that view, skipping the remaining lookups
    // and the constructor. Only the first missing id in this order is reported.
    missingId: {
      id = R.id.ll_client_documents;
      LinearLayout llClientDocuments = rootView.findViewById(id);
      if (llClientDocuments == null) {
        break missingId;
      }

      id = R.id.ll_job_list;
      LinearLayout llJobList = rootView.findViewById(id);
      if (llJobList == null) {
        break missingId;
      }

      id = R.id.ll_job_submission;
      LinearLayout llJobSubmission = rootView.findViewById(id);
      if (llJobSubmission == null) {
        break missingId;
      }

      id = R.id.ll_timesheet_management;
      LinearLayout llTimesheetManagement = rootView.findViewById(id);
      if (llTimesheetManagement == null) {
        break missingId;
      }

      id = R.id.tv_client_documents;
      TextView tvClientDocuments = rootView.findViewById(id);
      if (tvClientDocuments == null) {
        break missingId;
      }

      id = R.id.tv_client_name;
      // If a view with this id is a plain TextView rather than a RobotoTextView, the assignment
      // throws ClassCastException instead of reaching the null check.
      RobotoTextView tvClientName = rootView.findViewById(id);
      if (tvClientName == null) {
        break missingId;
      }

      id = R.id.tv_company_name;
      RobotoTextView tvCompanyName = rootView.findViewById(id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tv_time_sheet_counter;
      TextView tvTimeSheetCounter = rootView.findViewById(id);
      if (tvTimeSheetCounter == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new FragmentDashboardBinding((LinearLayout) rootView, llClientDocuments, llJobList,
          llJobSubmission, llTimesheetManagement, tvClientDocuments, tvClientName, tvCompanyName,
          tvTimeSheetCounter);
    }
    // Turns the failed id into its resource name so the NullPointerException message identifies
    // the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
