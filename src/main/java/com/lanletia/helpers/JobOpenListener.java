/*
 * Callback contract through which the job and match lists report opened jobs, video taps and
 * search result counts.
 */
package com.lanletia.helpers;

import com.lanletia.models.Job;

/**
 * Taps in the job and match lists: open a job or its video, and search result feedback.
 */
public interface JobOpenListener {
    void onJobOpen(Job job);

    void onOpenVideo(String videoURL, String videoTitle);

    void searchResultCount(int count);

    void noSearchResult();
}
