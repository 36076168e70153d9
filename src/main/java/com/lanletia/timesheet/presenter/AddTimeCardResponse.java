package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of adding a time card to a timesheet.
 */
public class AddTimeCardResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("timesheet_id")
    @Expose
    private String timeSheetId;

    public boolean getSuccess() {
        return success;
    }

    public String getTimeSheetId() {
        return timeSheetId;
    }
}
