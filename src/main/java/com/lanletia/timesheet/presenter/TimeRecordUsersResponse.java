/*
 * Response carrying a success flag and the TimeSheetUser list, which Gson reads from the "users"
 * key into timeSheetUsers; both are read-only once parsed.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.TimeSheetUser;

import java.util.List;

public class TimeRecordUsersResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("users")
    @Expose
    private List<TimeSheetUser> timeSheetUsers;

    public boolean getSuccess() {
        return success;
    }

    public List<TimeSheetUser> getTimeSheetUsers() {
        return timeSheetUsers;
    }
}
