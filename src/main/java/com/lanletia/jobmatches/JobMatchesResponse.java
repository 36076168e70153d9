/*
 * Gson model of the matches response: the list of matched jobs and the match count.
 */
package com.lanletia.jobmatches;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The user's matched jobs (app/user/matches).
 */
public class JobMatchesResponse {
    @SerializedName("jobs")
    @Expose
    private List<JobMatches> jobs;
    @SerializedName("matchCount")
    @Expose
    private int matchCount;

    /**
     * Null if the response has no jobs key; an empty array gives an empty list.
     */
    public List<JobMatches> getJobs() {
        return jobs;
    }

    public int getMatchCount() {
        return matchCount;
    }
}
