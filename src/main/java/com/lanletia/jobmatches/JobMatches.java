/*
 * Gson model of one matched job: its id and its read flag.
 */
package com.lanletia.jobmatches;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A matched job of the user and whether it was read.
 */
public class JobMatches {
    @SerializedName("job_id")
    @Expose
    private String jobId;
    @SerializedName("read")
    @Expose
    private boolean read;

    public String getJobId() {
        return jobId;
    }

    /**
     * False when the JSON has no read key, because the field is a primitive.
     */
    public boolean getRead() {
        return read;
    }
}
