/*
 * View contract for the job list presenter: loading state, failures, a missing user id, counts and
 * paged results.
 */
package com.lanletia.interfaces;

import com.lanletia.models.Job;

import java.util.List;

public interface JobView {
    void showLoading();

    void removeLoading();

    void onFailure(String message);

    void onUserIDisEmpty();

    void onSuccessRequest(int totalJobCount, int newJobsCount, int matchCount, int keywordCount);

    void updateJobDisplay(List<Job> jobs, boolean isLastPage, int page);
}
