/*
 * Gson request item for one punch. The constructor sets all five fields, and Gson writes them
 * under the snake_case keys with the coordinate nested as an object. Type, break index and time
 * have setters, while the time card id and the coordinate stay as constructed.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One punch sent to the server: which time card, which field (type "time_in", "break_out",
 * "break_in" or "time_out"), the break index for breaks, the time in epoch millis and the
 * employee coordinate (null when none was taken).
 */
public class BodyUpdateTimeCard {

    @SerializedName("timecard_id")
    @Expose
    private String timecardId;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * As a primitive int this is always written, with whatever value the caller passed, even for
     * types that are not breaks.
     */
    @SerializedName("break_index")
    @Expose
    private int breakIndex;
    @SerializedName("time")
    @Expose
    private long time;
    /**
     * Under Gson's default settings, a null coordinate leaves this key out of the JSON entirely.
     */
    @SerializedName("employee_time_coordinate")
    @Expose
    private BodyCoordinate employeeTimeCoordinate;

    public BodyUpdateTimeCard(String timecardId, String type, int breakIndex, long time, BodyCoordinate employeeTimeCoordinate) {
        this.timecardId = timecardId;
        this.type = type;
        this.breakIndex = breakIndex;
        this.time = time;
        this.employeeTimeCoordinate = employeeTimeCoordinate;
    }

    public String getTimecardId() {
        return timecardId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getBreakIndex() {
        return breakIndex;
    }

    public void setBreakIndex(int breakIndex) {
        this.breakIndex = breakIndex;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public BodyCoordinate getEmployeeTimeCoordinate() {
        return employeeTimeCoordinate;
    }
}
