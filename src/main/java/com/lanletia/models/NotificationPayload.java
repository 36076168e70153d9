/*
 * Two independent optional strings, both null until set; nothing here stops both from being set at
 * once, so callers decide which to act on.
 */
package com.lanletia.models;

/**
 * Extras of a push notification handed on to MainActivity: a link URL or a timesheet id.
 */
public class NotificationPayload {
    private String url;
    private String timeSheetId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTimeSheetId() {
        return timeSheetId;
    }

    public void setTimeSheetId(String timeSheetId) {
        this.timeSheetId = timeSheetId;
    }
}
