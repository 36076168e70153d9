/*
 * Declares the SQL for punches kept in time_sheet_entries_table and the read of
 * deleted_time_card_table. Punches are inserted, updated in place or marked with entry_action 2,
 * while the delete and sync calls remove rows outright; the list queries return LiveData that
 * re-runs when its table changes.
 */
package com.lanletia.timesheet.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Punches kept on the device until the server has them. Rows are matched by time card, type and
 * break index; a successful sync removes them.
 */
@Dao
public interface TimeSheetEntriesDao {

    /**
     * REPLACE removes a row that clashes on a unique key before inserting, and the returned long
     * is the inserted row's id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertEntry(TimeSheetEntry entry);

    /**
     * Changes only rows matching all three keys and inserts nothing when none match, so
     * isTimeCardEntryExist is the way to choose between this and insertEntry; a null key matches
     * no row.
     */
    @Query("UPDATE time_sheet_entries_table SET time = :time, entry_action = :action WHERE time_card_id = :timeCardId AND type = :type AND break_index = :breakIndex")
    void updateTimeSheetEntry(String timeCardId, String type, long time, int breakIndex, int action);

    /**
     * Removes the card's punches outright, whereas deleteTimeSheetEntry only marks them.
     */
    @Query("DELETE FROM time_sheet_entries_table WHERE time_card_id = :timeCardId")
    void deleteTimeCard(String timeCardId);

    /**
     * deleteTimeSheet, syncTimeRecords and deleteTimeRecords run the same DELETE under three
     * names.
     */
    @Query("DELETE FROM time_sheet_entries_table WHERE time_sheet_id = :timeSheetId")
    void deleteTimeSheet(String timeSheetId);

    /**
     * Also counts rows marked deleted, so a punch hidden from timeSheetEntries still gives 1.
     */
    @Query("SELECT COUNT(*) FROM time_sheet_entries_table WHERE time_card_id = :timeCardId AND type = :type AND break_index = :breakIndex")
    long isTimeCardEntryExist(String timeCardId, String type, int breakIndex);

    /* Marks the punch deleted (action 2); it stays until the next sync. */
    @Query("UPDATE time_sheet_entries_table SET entry_action = 2 WHERE time_card_id = :timeCardId AND type = :type AND break_index = :breakIndex")
    void deleteTimeSheetEntry(String timeCardId, String type, int breakIndex);

    /**
     * Same statement as syncTimeSheet.
     */
    @Query("DELETE FROM time_sheet_entries_table")
    void deleteAll();

    /**
     * Only clearing is offered; nothing in this interface inserts into that table.
     */
    @Query("DELETE FROM deleted_time_card_table")
    void deleteAllDeletedTimeCardTable();

    /* One row per time sheet that has local punches. */
    @Query("SELECT * FROM time_sheet_entries_table GROUP BY time_sheet_id ORDER BY id ASC")
    LiveData<List<TimeSheetEntry>> timeSheets();

    /**
     * Unlike timeSheetEntries, this keeps rows marked deleted.
     */
    @Query("SELECT * FROM time_sheet_entries_table ORDER BY id ASC")
    LiveData<List<TimeSheetEntry>> getAllTimeSheetEntries();

    /* Punches (not deleted) of one time sheet or one time card, in the order they were made. */
    @Query("SELECT * FROM time_sheet_entries_table WHERE (time_sheet_id = :id OR time_card_id = :id) AND entry_action != 2 ORDER BY id ASC")
    LiveData<List<TimeSheetEntry>> timeSheetEntries(String id);

    /* The server accepted the time sheet's punches, so they are dropped. */
    @Query("DELETE FROM time_sheet_entries_table WHERE time_sheet_id = :timeSheetId")
    void syncTimeRecords(String timeSheetId);

    /* The server accepted every local punch, so they are dropped. */
    @Query("DELETE FROM time_sheet_entries_table")
    void syncTimeSheet();

    @Query("DELETE FROM time_sheet_entries_table WHERE time_sheet_id = :timeSheetId")
    void deleteTimeRecords(String timeSheetId);

    /**
     * Has no ORDER BY, so rows come in whatever order SQLite returns.
     */
    @Query("SELECT * FROM deleted_time_card_table")
    LiveData<List<DeletedTimeCard>> getDeletedTimeCardAndTimeSheets();
}
