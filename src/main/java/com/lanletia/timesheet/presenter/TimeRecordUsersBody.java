/*
 * Gson writes the ids as a JSON string array under "user_ids". The list is set through the only
 * setter and cannot be read back.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body asking for the users behind a list of user ids.
 */
public class TimeRecordUsersBody {

    @SerializedName("user_ids")
    @Expose
    private List<String> userIds;

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
