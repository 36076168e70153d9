/*
 * Holds a timesheet login and two lists of company locations, one for places where the person
 * works as a user and one for places they manage. isUser and isManager derive the roles from what
 * those lists contain. Because the class is Serializable it can be written with Java
 * serialization, which also requires the list elements and the lists themselves to be
 * serializable.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TimeSheet implements Serializable {

    @SerializedName("timesheet_user_id")
    @Expose
    private String timesheetUserId;
    /**
     * The password is held as plain text in this object and, because the field is not transient,
     * it is included when the object is serialized.
     */
    @SerializedName("timesheet_user_password")
    @Expose
    private String timesheetUserPassword;
    @SerializedName("timesheet_user_at")
    @Expose
    private List<TimeSheetCompanyLocation> timeSheetUserAt = null;
    @SerializedName("timesheet_manager_at")
    @Expose
    private List<TimeSheetCompanyLocation> timesheetManagerAt = null;

    public String getTimesheetUserId() {
        return timesheetUserId;
    }

    public void setTimesheetUserId(String timesheetUserId) {
        this.timesheetUserId = timesheetUserId;
    }

    public String getTimesheetUserPassword() {
        return timesheetUserPassword;
    }

    public void setTimesheetUserPassword(String timesheetUserPassword) {
        this.timesheetUserPassword = timesheetUserPassword;
    }

    public List<TimeSheetCompanyLocation> getTimeSheetUserAt() {
        return timeSheetUserAt;
    }

    public void setTimeSheetUserAt(List<TimeSheetCompanyLocation> timeSheetUserAt) {
        this.timeSheetUserAt = timeSheetUserAt;
    }

    public List<TimeSheetCompanyLocation> getTimesheetManagerAt() {
        return timesheetManagerAt;
    }

    public void setTimesheetManagerAt(List<TimeSheetCompanyLocation> timesheetManagerAt) {
        this.timesheetManagerAt = timesheetManagerAt;
    }

    /**
     * True only for a list that is non-null and non-empty: null gives false, an empty list gives
     * false, and one location gives true. The same person can be both a user and a manager.
     */
    public boolean isUser() {
        return timeSheetUserAt != null && timeSheetUserAt.size() > 0;
    }

    public boolean isManager() {
        return timesheetManagerAt != null && timesheetManagerAt.size() > 0;
    }
}
