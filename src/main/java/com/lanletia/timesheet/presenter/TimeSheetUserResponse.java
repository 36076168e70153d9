/*
 * Response with a success flag and a "data" array whose items are TimeSheetUserData groups, each
 * holding its own user list.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeSheetUserResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private List<TimeSheetUserData> data;

    public boolean getSuccess() {
        return success;
    }

    public List<TimeSheetUserData> getData() {
        return data;
    }
}
