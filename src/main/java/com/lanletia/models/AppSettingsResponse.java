/*
 * Gson model of the app settings response.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The company's app settings: job list date field and the optional menus/sections.
 */
public class AppSettingsResponse {
    /**
     * Both snake_case and camelCase keys are accepted, so either spelling from the server fills
     * the field.
     */
    @SerializedName(value = "date_config", alternate = {"dateConfig"})
    @Expose
    private String dateConfig;
    /**
     * The Boolean wrappers stay null when the key is absent, which is different from false;
     * unboxing one without a null check throws.
     */
    @SerializedName(value = "application_status", alternate = {"applicationStatus"})
    @Expose
    private Boolean applicationStatus;
    @SerializedName(value = "job_description", alternate = {"jobDescription"})
    @Expose
    private Boolean jobDescription;

    public String getDateConfig() {
        return dateConfig;
    }

    public Boolean getApplicationStatus() {
        return applicationStatus;
    }

    public Boolean getJobDescription() {
        return jobDescription;
    }
}
