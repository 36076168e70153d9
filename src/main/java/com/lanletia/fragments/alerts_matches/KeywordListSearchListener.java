/*
 * Drives a chain of keyword searches through the fragment's search presenter, one request at a
 * time. Each callback records, in the fragment's mapKeywords, whether the keyword at
 * fragment.keywordSize had jobs (totalJobs above zero, false on failure). It then searches the
 * next keyword with the fragment's page number. After the last keyword it runs the fragment's
 * combined search. Because it reads the index from keywordSize, that counter must point at the
 * first keyword when the chain starts.
 */
package com.lanletia.fragments.alerts_matches;

import android.widget.Toast;

import com.lanletia.MainActivity;
import com.lanletia.models.Job;
import com.lanletia.presenter.JobPresenter;

import java.util.List;

/**
 * Checks each keyword of the list in turn for matching jobs
 */

class KeywordListSearchListener implements JobPresenter.OnSearchJobListener {
    final JobAlertFragment fragment;
    final List keywords;

    KeywordListSearchListener(JobAlertFragment fragment, List keywords) {
        this.fragment = fragment;
        this.keywords = keywords;
    }

    @Override
    public void onSearchJobResults(List<Job> jobs, double lastUpdatedTotalTime, int totalJobs) {
        boolean hasMatch = (totalJobs > 0);
        String _keyword = (String) keywords.get(fragment.keywordSize);

        fragment.mapKeywords.put(_keyword, hasMatch);


        // With two keywords, the result for index 0 requests index 1, and the result for index 1
        // matches size minus 1 and ends the chain.
        if (fragment.keywordSize == keywords.size() - 1) {
            fragment.callJobAlertPresenter();
        } else {
            _keyword = (String) keywords.get(fragment.keywordSize + 1);
            fragment.recruitMilitaryJobPresenter.searchJobs(_keyword, "", fragment.pageNo);
        }

        fragment.keywordSize++;
    }

    @Override
    public void onFailedSearchJob(String message) {

        Toast.makeText(MainActivity.getInstance(),
                "checkKeyWordHasMatch = " + message,
                Toast.LENGTH_LONG).show();

        String _keyword = (String) keywords.get(fragment.keywordSize);

        fragment.mapKeywords.put(_keyword, false);

        if (fragment.keywordSize == keywords.size() - 1) {
            fragment.callJobAlertPresenter();
        } else {
            _keyword = (String) keywords.get(fragment.keywordSize + 1);
            fragment.recruitMilitaryJobPresenter.searchJobs(_keyword, "", fragment.pageNo);
        }

        fragment.keywordSize++;
    }
}
