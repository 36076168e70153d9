/*
 * Gson reads the "user_list" array into a list of TimeSheetUser, which getUserList returns as
 * parsed; there is no setter.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.TimeSheetUser;

import java.util.List;

/**
 * A group of timesheet users a manager can see.
 */
public class TimeSheetUserData {

    @SerializedName("user_list")
    @Expose
    private List<TimeSheetUser> userList;

    public List<TimeSheetUser> getUserList() {
        return userList;
    }
}
