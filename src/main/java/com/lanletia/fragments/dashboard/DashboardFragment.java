/*
 * Shows the signed-in client's name and company, four tiles that lead to the job list, timesheets,
 * job submission and onboarding documents, and two badges counting pending time records and active
 * document packets. The client record and time sheet are taken from MainActivity when the view is
 * created, and the user comes from the local database. Each onResume sends both badge requests
 * again, so the badges update after returning from another screen. The time sheet count needs two
 * requests in a row: first the company location time sheet, then its records. Every async callback
 * that touches views checks isAdded first.
 */
package com.lanletia.fragments.dashboard;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.onboarding.OnBoardingHostActivity;
import com.lanletia.fragments.onboarding.presenter.OnBoardingPresenter;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.models.AssignedPackets;
import com.lanletia.models.ClientDashboard;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.JobSubmission;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.models.User;
import com.lanletia.presenter.JobSubmissionPresenter;
import com.lanletia.timesheet.TimeSheetActivity;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.util.List;

public class DashboardFragment extends Fragment implements View.OnClickListener {

    /**
     * Replaced with a new presenter on every resume; only the latest one's callbacks update the
     * time sheet field.
     */
    TimeSheetPresenter timeSheetPresenter;
    private View rootView;
    private ClientDashboard clientDashboard;
    /**
     * Starts as MainActivity's copy and is overwritten by each non-null result of
     * getTimeSheetCompanyLocation; whatever it holds at click time is what TimeSheetActivity
     * receives.
     */
    private TimeSheet timeSheet;
    private User user;
    /**
     * Badge views that are shown only for a count above zero and set to GONE otherwise.
     */
    private TextView tvTimeSheetCounter;
    private TextView tvClientDocumentCounter;

    public DashboardFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The dashboard toolbar is set on the activity before the layout is inflated, so the
        // action bar is styled when this view appears.
        MainActivity.getInstance().setDashboardToolbar();
        rootView = inflater.inflate(R.layout.fragment_dashboard, container, false);
        BasicUtils.setActionBar(MainActivity.getInstance().getSupportActionBar(), new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once per view creation; its email is sent with the job submission request.
        this.user = AppController.getInstance().getDBAccess().getUser();
        // Must already be set on MainActivity, because initViews reads its name and company with
        // no null check.
        this.clientDashboard = MainActivity.getInstance().clientDashboard;
        this.timeSheet = MainActivity.getInstance().timeSheet;
        // Needed so onCreateOptionsMenu is called for this fragment.
        setHasOptionsMenu(true);
        initViews();
    }

    private void initViews() {
        tvTimeSheetCounter = rootView.findViewById(R.id.tv_time_sheet_counter);
        tvClientDocumentCounter = rootView.findViewById(R.id.tv_client_documents);
        TextView tvClientName = rootView.findViewById(R.id.tv_client_name);
        TextView tvCompanyName = rootView.findViewById(R.id.tv_company_name);
        LinearLayout llJobList = rootView.findViewById(R.id.ll_job_list);
        LinearLayout llTimeSheetManagement = rootView.findViewById(R.id.ll_timesheet_management);
        LinearLayout llJobSubmission = rootView.findViewById(R.id.ll_job_submission);
        LinearLayout llClientDocuments = rootView.findViewById(R.id.ll_client_documents);

        // First and last name are joined with one space, so "Ana" and "Lee" show as "Ana Lee";
        // string concatenation prints a null part as the text "null".
        tvClientName.setText(clientDashboard.getFirstname() + " " + clientDashboard.getLastname());
        tvCompanyName.setText(clientDashboard.getCompanyName());

        // All four tiles share this fragment's onClick, which tells them apart by view id.
        llJobList.setOnClickListener(this);
        llTimeSheetManagement.setOnClickListener(this);
        llJobSubmission.setOnClickListener(this);
        llClientDocuments.setOnClickListener(this);
    }

    private void initTimeSheetCounter() {
        // Built from the root view's context, so it must run after onCreateView; onResume meets
        // that.
        timeSheetPresenter = new TimeSheetPresenter(rootView.getContext());

        timeSheetPresenter.getTimeSheetCompanyLocation(new TimeSheetPresenter.OnGetTimeRecordListener() {

            @Override
            public void onSuccessGetTimeRecord(TimeSheet timeSheet) {

                // The request is async; if the fragment was detached meanwhile, the views and
                // context must not be used.
                if (!isAdded()) return;
                // A null result keeps the earlier time sheet and leaves the badge as it was.
                if (timeSheet == null) {
                    return;
                }

                // Kept so the time sheet tile passes the freshest data and the inner loop can read
                // its manager locations.
                DashboardFragment.this.timeSheet = timeSheet;

                // Records are fetched for the time sheet just received, so this call runs only
                // after the first one succeeds.
                timeSheetPresenter.getTimeSheets(DashboardFragment.this.timeSheet, new TimeSheetPresenter.OnGetTimeSheetsListener() {
                    @Override
                    public void onSuccessGetTimeSheets(List<GetTimeSheetData> timeSheets) {

                        // Marks each record whose location is one where the user is a time sheet
                        // manager and attaches that location; break stops at the first matching
                        // location.
                        for (GetTimeSheetData data : timeSheets) {
                            for (TimeSheetCompanyLocation timeSheetCompanyLocation : DashboardFragment.this.timeSheet.getTimesheetManagerAt()) {
                                if (data.getLocationId().equals(timeSheetCompanyLocation.getLocationId())) {
                                    data.setManager(true);
                                    data.setLocation(timeSheetCompanyLocation);
                                    break;
                                }
                            }
                        }
                        // Counts records with status "submitted" and account type 2; for example
                        // three records, two submitted with type 2 and one with another status,
                        // give a badge of "2".
                        int pendingTimeRecordCount = 0;
                        if (timeSheets.size() > 0) {
                            for (GetTimeSheetData timeSheetData : timeSheets) {
                                if (timeSheetData.getStatus().equals("submitted") && timeSheetData.getAccountType() == 2) {
                                    pendingTimeRecordCount++;
                                }
                            }
                        }
                        // A zero count hides the badge, not showing "0".
                        if (pendingTimeRecordCount > 0) {
                            tvTimeSheetCounter.setVisibility(View.VISIBLE);
                            tvTimeSheetCounter.setText(String.valueOf(pendingTimeRecordCount));
                        } else {
                            tvTimeSheetCounter.setVisibility(View.GONE);
                        }
                    }

                    // A failed record fetch leaves the badge unchanged.
                    @Override
                    public void onFailedGetTimeSheets(String msg) {

                    }
                });
            }

            @Override
            public void onFailedGetTimeRecord(String msg) {

            }
        });
    }

    /**
     * Uses a fresh presenter each resume and counts assigned packets whose status is "active".
     */
    private void initClientDocumentCounter() {
        OnBoardingPresenter presenter = new OnBoardingPresenter(rootView.getContext());

        presenter.getAssignedPackets(new OnBoardingPresenter.GetAssignedPacketsListener() {
            @Override
            public void onSuccessGetAssignedPackets(List<AssignedPackets> packetsList) {
                if (!isAdded()) return;
                // A null or empty list hides the badge.
                if (packetsList != null && packetsList.size() > 0) {
                    int pendingDocumentCount = 0;
                    for (AssignedPackets packets : packetsList) {
                        // For example packets with statuses active, completed and active give a
                        // badge of "2".
                        if (packets.getStatus().equals("active")) {
                            pendingDocumentCount++;
                        }
                    }
                    if (pendingDocumentCount > 0) {
                        tvClientDocumentCounter.setVisibility(View.VISIBLE);
                        tvClientDocumentCounter.setText(String.valueOf(pendingDocumentCount));
                    } else {
                        tvClientDocumentCounter.setVisibility(View.GONE);
                    }
                } else {
                    tvClientDocumentCounter.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailedGetAssignedPackets(String msg) {
                // A failure hides the badge; no error is shown.
                if (!isAdded()) return;
                tvClientDocumentCounter.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates the placeholder menu only when no visible items exist yet, so it isn't added
        // beside items already present.
        if (!menu.hasVisibleItems())
            inflater.inflate(R.menu.menu_place_holder, menu);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_job_list) {
            // The job list replaces this fragment inside MainActivity, not in a new activity.
            MainActivity.getInstance()._fragmentManager.switchTo(MainJobListSearchOnly.class, null);
        } else if (view.getId() == R.id.ll_timesheet_management) {
            Intent intent = new Intent(view.getContext(), TimeSheetActivity.class);
            Bundle bundle = new Bundle();
            // Sent under the "time_sheet" key as a Serializable; before the first refresh succeeds
            // this is MainActivity's copy.
            bundle.putSerializable("time_sheet", timeSheet);
            intent.putExtras(bundle);
            startActivity(intent);

        } else if (view.getId() == R.id.ll_job_submission) {
            // Fetches a submission URL and opens it in a browser.
            getJobSubmissionUrl();
        } else if (view.getId() == R.id.ll_client_documents) {
            // On return, onResume runs again and refreshes the document badge.
            startActivity(new Intent(view.getContext(), OnBoardingHostActivity.class));
        }
    }

    private void getJobSubmissionUrl() {
        // The dialog stays up until one of the two callbacks hides it.
        Commons.showProgressDialog(rootView.getContext(), getString(R.string.please_wait));
        // The request is tied to the user's email and starts just by building the presenter; no
        // method is called on it here.
        new JobSubmissionPresenter(rootView.getContext(), user.getEmail(), new JobSubmissionPresenter.OnJobSubmissionListener() {
            @Override
            public void onSuccessGetJobSubmission(JobSubmission job, String submissionUrl) {

                if (!isAdded()) return;
                Commons.hideProgressDialog();
                // The URL from the response is opened outside the app.
                Commons.openBrowser(rootView.getContext(), submissionUrl);
            }

            @Override
            public void onFailedGetJobSubmission(String msg) {
                if (!isAdded()) return;
                Commons.hideProgressDialog();
                // The error is shown with an empty title and the server message as body.
                Commons.displayAlertDialog(rootView.getContext(), "", msg, true, () -> {
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both badges are requested on every resume, including the first, so coming back from any
        // tile shows current counts.
        initTimeSheetCounter();
        initClientDocumentCounter();
    }
}
