/*
 * Room stores each object as a row of deleted_time_card_table that keeps the time card id and the
 * time sheet id together under a key of its own.
 */
package com.lanletia.timesheet.dao;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A time card (and its time sheet) deleted on the device.
 */
@Entity(tableName = "deleted_time_card_table")
public class DeletedTimeCard {

    /**
     * With autoGenerate, an id of 0 marks a new row, so Room picks the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    private int id;

    /**
     * Both ids are plain strings with no foreign key declared, so a row can name entries that no
     * longer exist.
     */
    @ColumnInfo(name = "time_card_id")
    private String timeCardId;

    @ColumnInfo(name = "time_sheet_id")
    private String timeSheetId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTimeCardId() {
        return timeCardId;
    }

    public void setTimeCardId(String timeCardId) {
        this.timeCardId = timeCardId;
    }

    public String getTimeSheetId() {
        return timeSheetId;
    }

    public void setTimeSheetId(String timeSheetId) {
        this.timeSheetId = timeSheetId;
    }
}
