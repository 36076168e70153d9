/*
 * Read-only holder that Gson fills from the JSON key timesheet_id; the id stays null when the
 * response lacks that key.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload of the create-timesheet response: the id of the new timesheet.
 */
public class CreateTimeSheetData {

    @SerializedName("timesheet_id")
    @Expose
    private String timesheetId;

    public String getTimesheetId() {
        return timesheetId;
    }
}
