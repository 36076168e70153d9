/*
 * Pairs a page's job list with the server's total; total is a boxed Integer, so like jobList it is
 * null rather than 0 when absent.
 */
package com.lanletia.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of external job search results with the total count.
 */
public class JobSearchData {
    @SerializedName("total")
    @Expose
    private Integer total;
    @SerializedName("jobList")
    @Expose
    private List<JobSearch> jobList;

    public Integer getTotal() {
        return total;
    }

    public List<JobSearch> getJobList() {
        return jobList;
    }
}
