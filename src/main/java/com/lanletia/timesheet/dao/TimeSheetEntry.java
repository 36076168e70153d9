/*
 * Room entity for one punch change kept on the device, with one row per change. Room builds rows
 * through the no-argument constructor and the setters, while app code uses the longer constructor.
 * Together, action and isSynced describe what has to be sent for the row: a new punch, an edit, or
 * a reset of a punch the server already has.
 */
package com.lanletia.timesheet.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * A punch stored on the device until it is synced: which time sheet and time card, the type
 * ("time_in", "break_out", "break_in" or "time_out"), the break index, the card date and punch
 * time (epoch millis) and the employee coordinate.
 * action: 0 = new, 1 = edited, 2 = deleted. isSynced: 1 when the punch already exists on the
 * server (an edit or delete of a server punch), 0 for a punch made on the device.
 */
@Entity(tableName = "time_sheet_entries_table")
public class TimeSheetEntry {

    /**
     * With autoGenerate, an id of 0 (the default for a new object) lets Room assign the next row
     * id on insert, so an entry built by the constructor has its id only once it is stored.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    @ColumnInfo(name = "time_sheet_id")
    private String timeSheetId;

    @ColumnInfo(name = "time_card_id")
    private String timeCardId;

    @ColumnInfo(name = "type")
    private String type;

    @ColumnInfo(name = "break_index")
    private int breakIndex;

    /**
     * This is a boxed Long, so the column is nullable, and time is a Long as well. breakIndex,
     * action and isSynced are primitives that default to 0.
     */
    @ColumnInfo(name = "entry_date")
    private Long date;

    @ColumnInfo(name = "time")
    private Long time;

    /**
     * Both coordinates are nullable Doubles and stay null when no coordinate is set, rather than
     * becoming 0.0.
     */
    @ColumnInfo(name = "latitude")
    private Double latitude;

    @ColumnInfo(name = "longitude")
    private Double longitude;

    @ColumnInfo(name = "entry_action")
    private int action;

    @ColumnInfo(name = "is_sync")
    private int isSynced;

    /**
     * Room creates rows through this constructor and then fills each column through its setter.
     */
    public TimeSheetEntry() {
    }

    @Ignore
    public TimeSheetEntry(String timeSheetId, String timeCardId, String type, int breakIndex, Long date, Long time,
                          Double latitude, Double longitude, int action) {
        this.timeSheetId = timeSheetId;
        this.timeCardId = timeCardId;
        this.type = type;
        this.breakIndex = breakIndex;
        this.date = date;
        this.time = time;
        this.latitude = latitude;
        this.longitude = longitude;
        this.action = action;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeSheetId() {
        return timeSheetId;
    }

    public void setTimeSheetId(String timeSheetId) {
        this.timeSheetId = timeSheetId;
    }

    public String getTimeCardId() {
        return timeCardId;
    }

    public void setTimeCardId(String timeCardId) {
        this.timeCardId = timeCardId;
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

    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getIsSynced() {
        return isSynced;
    }

    public void setIsSynced(int isSynced) {
        this.isSynced = isSynced;
    }
}
