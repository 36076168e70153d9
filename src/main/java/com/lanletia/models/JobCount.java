/*
 * Gson fills three integer counters from the keys job_count, total and matchCount; a missing key
 * leaves its counter at 0, so a real zero cannot be told apart from an absent value.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Job counters: new jobs since a date, total jobs of the company, and the user's matches.
 */
public class JobCount {
    @SerializedName("job_count")
    @Expose
    private int jobCount;
    @SerializedName("total")
    @Expose
    private int total;
    @SerializedName("matchCount")
    @Expose
    private int matchCount;

    public int getJobCount() {
        return jobCount;
    }

    public int getTotal() {
        return total;
    }

    public int getMatchCount() {
        return matchCount;
    }
}
