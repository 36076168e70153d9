/*
 * Gson model of one assigned onboarding packet: workflow ids, step, status and form URL.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An onboarding packet assigned to the user; status "active" means still pending.
 */
public class AssignedPackets {
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * workflowId, workflowInstanceId and stepId together identify the step; each stays null when
     * missing from the JSON.
     */
    @SerializedName("workflowId")
    @Expose
    private String workflowId;
    @SerializedName("workflowInstanceId")
    @Expose
    private String workflowInstanceId;
    @SerializedName("stepId")
    @Expose
    private String stepId;
    /**
     * Plain text compared as it stands; any status other than active means the packet is not
     * pending.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("formUrl")
    @Expose
    private String formUrl;

    public String getName() {
        return name;
    }

    public String getWorkflowId() {
        return workflowId;
    }

    public String getWorkflowInstanceId() {
        return workflowInstanceId;
    }

    public String getStepId() {
        return stepId;
    }

    public String getStatus() {
        return status;
    }

    public String getFormUrl() {
        return formUrl;
    }
}
