/*
 * Plain pair of strings with no JSON mapping; both stay null until set, and nothing here checks
 * the format of the date string.
 */
package com.lanletia.models;

/**
 * A job the user applied to, with the apply date (TBL_APPLIED_JOBS).
 */
public class JobApplied {
    private String jobId;
    private String applyDate;

    public String getJobId() {
        return jobId;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }
}
