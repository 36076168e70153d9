/*
 * A Gson model of one application, built in one pass from a single JSON object together with its
 * nested JobStatesCity and ApplicationStatus lists. No setters exist, so a loaded instance never
 * changes. A caller finds the current step by comparing status with the id of each entry in
 * statuses.
 */
package com.lanletia.fragments.application_status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One job application of the user with its current status and the status track.
 */
public class ApplicationStatusResponse {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("jobTitle")
    @Expose
    private String jobTitle;
    /**
     * A list rather than one value, so one application can carry several city and state pairs;
     * Gson leaves it null when the key is absent.
     */
    @SerializedName("jobStatesCity")
    @Expose
    private List<JobStatesCity> jobStatesCity;
    /**
     * Both dates stay raw strings as sent, so any display formatting is left to the caller.
     */
    @SerializedName("appliedDate")
    @Expose
    private String appliedDate;
    @SerializedName("applyUpdatedAt")
    @Expose
    private String applyUpdatedAt;
    // Id of the current status, matched against ApplicationStatus.getId().
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * This is kept as the JSON list of integers, separate from the index field of each
     * ApplicationStatus.
     */
    @SerializedName("statusIndex")
    @Expose
    private List<Integer> statusIndex;
    @SerializedName("statuses")
    @Expose
    private List<ApplicationStatus> statuses;

    public String getId() {
        return id;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public List<JobStatesCity> getJobStatesCity() {
        return jobStatesCity;
    }

    public String getAppliedDate() {
        return appliedDate;
    }

    public String getApplyUpdatedAt() {
        return applyUpdatedAt;
    }

    public String getStatus() {
        return status;
    }

    public List<Integer> getStatusIndex() {
        return statusIndex;
    }

    public List<ApplicationStatus> getStatuses() {
        return statuses;
    }
}
