/*
 * Mutable day record that Gson reads and writes: the server id under _id, the parent timesheet id,
 * a long date, nested clock-in and clock-out punches, a break list and a comment. Every field has
 * a setter, so a card can be edited in place. Java serialization of a card also needs TimeIn,
 * TimeOut and each Break element to be serializable.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * One day of a timesheet (element of GetTimeSheetData.timecards). The date and all punch
 * times are epoch millis.
 */
public class TimeCard implements Serializable {

    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("timesheet_id")
    @Expose
    private String timesheetId;
    /**
     * A primitive long, so a missing date reads as 0 rather than null.
     */
    @SerializedName("date")
    @Expose
    private long date;
    /**
     * Null when the JSON has no time_in, so readers check it before use; timeOut and breaks behave
     * the same way.
     */
    @SerializedName("time_in")
    @Expose
    private TimeIn timeIn;
    @SerializedName("time_out")
    @Expose
    private TimeOut timeOut;
    @SerializedName("breaks")
    @Expose
    private List<Break> breaks;
    @SerializedName("comment")
    @Expose
    private String comment;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTimesheetId() {
        return timesheetId;
    }

    public void setTimesheetId(String timesheetId) {
        this.timesheetId = timesheetId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public TimeIn getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(TimeIn timeIn) {
        this.timeIn = timeIn;
    }

    public TimeOut getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(TimeOut timeOut) {
        this.timeOut = timeOut;
    }

    public List<Break> getBreaks() {
        return breaks;
    }

    public void setBreaks(List<Break> breaks) {
        this.breaks = breaks;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
