/*
 * A Gson model holding the city and state strings of one entry in an application's jobStatesCity
 * list; a missing key leaves its field null.
 */
package com.lanletia.fragments.application_status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * City and state of an applied job.
 */
public class JobStatesCity {
    @SerializedName("jobCity")
    @Expose
    private String jobCity;
    @SerializedName("jobState")
    @Expose
    private String jobState;

    public String getJobCity() {
        return jobCity;
    }

    public String getJobState() {
        return jobState;
    }
}
