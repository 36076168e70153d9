/*
 * Gson maps the "data" object onto a TimeSheet, which getData returns as parsed. It stays null
 * when the response has no "data" key.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.TimeSheet;

/**
 * Response of the timesheet-user lookup: the user's timesheet id and locations.
 */
public class TimeSheetTimeRecordResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private TimeSheet data;

    public boolean getSuccess() {
        return success;
    }

    public TimeSheet getData() {
        return data;
    }
}
