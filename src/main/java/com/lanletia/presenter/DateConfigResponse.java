/*
 * Gson model for the date-config reply, mapping date_config to a string and application_status to
 * a flag.
 */
package com.lanletia.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DateConfigResponse {

    @Expose @SerializedName("date_config")
    private String dateConfig;
    /**
     * A primitive boolean, so an absent application_status stays false after Gson parsing.
     */
    @Expose @SerializedName("application_status")
    private boolean isShowApplicationStatus;

    public String getDateConfig() {
        return dateConfig;
    }

    public void setDateConfig(String dateConfig) {
        this.dateConfig = dateConfig;
    }

    public boolean isShowApplicationStatus() {
        return isShowApplicationStatus;
    }

    public void setShowApplicationStatus(boolean showApplicationStatus) {
        isShowApplicationStatus = showApplicationStatus;
    }
}
