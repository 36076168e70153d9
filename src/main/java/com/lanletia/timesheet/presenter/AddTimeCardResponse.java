/*
 * Gson fills the two private fields from the JSON keys "success" and "timecard_id". There are only
 * getters and no constructor, so the object is read-only once parsed.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of adding a time card to a timesheet. TimeRecordsFragment takes the id it reads through
 * getTimeSheetId as the new card's own id, so that is the id the field holds.
 */
public class AddTimeCardResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("timecard_id")
    @Expose
    private String timeSheetId;

    public boolean getSuccess() {
        return success;
    }

    public String getTimeSheetId() {
        return timeSheetId;
    }
}
