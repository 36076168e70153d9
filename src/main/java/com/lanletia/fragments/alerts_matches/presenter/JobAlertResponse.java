/*
 * Gson model of one results page. totalJobs parses as 0 and jobs as null when they are missing.
 */
package com.lanletia.fragments.alerts_matches.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.JobAlert;

import java.util.List;

/**
 * One page of job search or matches results.
 */
public class JobAlertResponse {
    @SerializedName("totalJobs")
    @Expose
    private int totalJobs;
    @SerializedName("jobs")
    @Expose
    private List<JobAlert> jobs;
    // Only sent for matches; null otherwise.
    @SerializedName("unread")
    @Expose
    private Integer unread;

    public int getTotalJobs() {
        return totalJobs;
    }

    public List<JobAlert> getJobs() {
        return jobs;
    }

    public Integer getUnread() {
        return unread;
    }
}
