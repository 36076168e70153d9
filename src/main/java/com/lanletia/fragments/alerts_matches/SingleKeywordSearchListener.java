/*
 * Records whether a single newly added keyword had any jobs (totalJobs above zero, false on
 * failure) in the fragment's mapKeywords. In both cases it then runs the fragment's combined
 * search to refresh the list.
 */
package com.lanletia.fragments.alerts_matches;

import com.lanletia.models.Job;
import com.lanletia.presenter.JobPresenter;

import java.util.List;

class SingleKeywordSearchListener implements JobPresenter.OnSearchJobListener {
    final JobAlertFragment fragment;
    final String keyword;

    SingleKeywordSearchListener(JobAlertFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void onSearchJobResults(List<Job> jobs, double lastUpdatedTotalTime, int totalJobs) {

        boolean hasMatch = (totalJobs > 0);

        fragment.mapKeywords.put(keyword, hasMatch);

        fragment.callJobAlertPresenter();
    }

    @Override
    public void onFailedSearchJob(String message) {

        fragment.mapKeywords.put(keyword, false);
        fragment.callJobAlertPresenter();
    }
}
