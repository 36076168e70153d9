/*
 * Immutable pair of a timestamp string and an action name for one analytics record.
 */
package com.lanletia.models;

/**
 * One locally stored analytics action (TBL_JOB_ALERTS_MATCHES_ANALYTICS).
 */
public class AnalyticLogs {
    /**
     * Kept as the stored text; nothing here parses it.
     */
    private String timeStamp;
    private String action;

    public AnalyticLogs(String timeStamp, String action) {
        this.timeStamp = timeStamp;
        this.action = action;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getAction() {
        return action;
    }
}
