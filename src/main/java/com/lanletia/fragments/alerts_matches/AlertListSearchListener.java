/*
 * Handles the outcome of a search presenter request for the alert screen. On success it hides the
 * loading view, clears and re-enables the add-alert field and the edit menu item, and then either
 * regroups and shows the keyword list or shows the empty view. On failure it restores the same
 * controls and shows the message in a toast. It reads and writes the fragment's package-visible
 * views and lists directly, so it only works while that fragment's view exists.
 */
package com.lanletia.fragments.alerts_matches;

import android.view.View;
import android.widget.Toast;

import com.lanletia.MainActivity;
import com.lanletia.models.Job;
import com.lanletia.presenter.JobPresenter;

import java.util.List;

class AlertListSearchListener implements JobPresenter.OnSearchJobListener {
    final JobAlertFragment fragment;

    AlertListSearchListener(JobAlertFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSearchJobResults(List<Job> jobs, double lastUpdatedTotalTime, int totalJobs) {

        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadingIndicator.smoothToHide();

        fragment.etAddAlert.setText("");
        fragment.etAddAlert.setEnabled(true);

        if (fragment.menuDelete != null) {
            fragment.menuDelete.setEnabled(true);
        }

        // The list stays visible whenever the user has keywords, even if the search returned no
        // jobs. The empty view appears only when both lists are empty.
        if (jobs.size() > 0 || fragment.keywords.size() > 0) {

            fragment.setGroupedKeywords();
            fragment.alertAdapter.setKeywords(fragment.keywords);

            // Set menu Alerts count
            MainActivity.getInstance().initDrawerAlertAndMatchesCount();

            fragment.noAlertView.setVisibility(View.GONE);
            fragment.rvAlertList.setVisibility(View.VISIBLE);
        } else {
            fragment.rvAlertList.setVisibility(View.GONE);
            fragment.noAlertView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailedSearchJob(String message) {

        if (fragment.menuDelete != null) {
            fragment.menuDelete.setEnabled(true);
        }
        fragment.etAddAlert.setEnabled(true);
        fragment.loadingView.setVisibility(View.GONE);
        fragment.loadingIndicator.smoothToHide();

        Toast.makeText(fragment.v.getContext(), "Calling job alert presenter" + message, Toast.LENGTH_LONG).show();
    }
}
