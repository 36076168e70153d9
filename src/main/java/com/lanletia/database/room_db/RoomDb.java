/*
 * Declares the Room database of TimeSheetEntry and DeletedTimeCard entities at schema version 1
 * and exposes its DAO. getDatabase builds one shared instance lazily with double-checked locking
 * on the class, always from the application context. Writes are submitted to the single-thread
 * databaseWriteExecutor.
 */
package com.lanletia.database.room_db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.lanletia.timesheet.dao.DeletedTimeCard;
import com.lanletia.timesheet.dao.TimeSheetEntriesDao;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Room database holding the time sheet punches made on the device. Room.databaseBuilder loads the
 * checked-in RoomDb_Impl.
 */
@Database(entities = {TimeSheetEntry.class, DeletedTimeCard.class}, version = 1)
public abstract class RoomDb extends RoomDatabase {

    private static final String DATABASE_NAME = "time_sheet_database";

    // Volatile, so a thread that sees a non-null field also sees a fully built database under the
    // double-checked locking below.
    private static volatile RoomDb INSTANCE;

    /* Every write goes through this executor, off the main thread. One thread keeps the writes in
       the order they were queued, so entry ids follow the order of the punches. */
    public static final ExecutorService databaseWriteExecutor = Executors.newSingleThreadExecutor();

    public abstract TimeSheetEntriesDao timeSheetEntriesDao();

    public static RoomDb getDatabase(final Context context) {
        // The outer check skips the lock once the database exists. The inner check stops two
        // threads that both saw null from each building one.
        if (INSTANCE == null) {
            synchronized (RoomDb.class) {
                if (INSTANCE == null) {
                    // The application context keeps the long-lived singleton from holding on to an
                    // activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), RoomDb.class, DATABASE_NAME)
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
