/*
 * Wraps the timesheet Room DAO so that every write runs on RoomDb.databaseWriteExecutor, while
 * reads return the DAO's LiveData directly. Entries are matched by time card id, type and break
 * index, and wherever a break index is used a value of -1 becomes 0. The upsert and delete paths
 * first ask the DAO whether a matching row exists. They then either change that row or insert the
 * entry marked as synced.
 */
package com.lanletia.timesheet.view_model;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanletia.database.room_db.RoomDb;
import com.lanletia.timesheet.dao.DeletedTimeCard;
import com.lanletia.timesheet.dao.TimeSheetEntriesDao;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import java.util.List;

public class TimeSheetRepository {

    private final TimeSheetEntriesDao mTimeSheetEntriesDao;
    /**
     * Replaced with a fresh instance on every insertTimeSheetEntry call, so observers must attach
     * after calling insert to receive that insert's row id. The id is posted from the executor
     * thread.
     */
    public MutableLiveData<Long> timeSheetEntryId;
    private Application application;
    private static final String TAG = "TimeSheetRepository";

    public TimeSheetRepository(Application application) {
        this.application = application;
        mTimeSheetEntriesDao = RoomDb.getDatabase(application).timeSheetEntriesDao();
    }




    /**
     * Normalizes the break index on the worker thread before inserting: an entry with break index
     * -1 is written with 0, and one with 2 keeps 2. The row id returned by the DAO is posted to
     * timeSheetEntryId.
     */
    void insertTimeSheetEntry(TimeSheetEntry timeSheetEntry) {
        timeSheetEntryId = new MutableLiveData<>();
        RoomDb.databaseWriteExecutor.execute(() -> {
            if (timeSheetEntry.getBreakIndex() == -1){
                timeSheetEntry.setBreakIndex(0);
            }
           long insertedId = mTimeSheetEntriesDao.insertEntry(timeSheetEntry);
            timeSheetEntryId.postValue(insertedId);

        });
    }

    /**
     * Only reached from isTimeCardExist, which already runs on the executor, so this queues a
     * second task rather than running inline. The trailing 1 is passed unchanged to the DAO.
     */
    private void updateTimeSheetEntry(String timeCardId,String type,long time,int breakIndex) {
        RoomDb.databaseWriteExecutor.execute(() -> {
           mTimeSheetEntriesDao.updateTimeSheetEntry(timeCardId,type,time,breakIndex,1);
        });
    }

    void deleteTimeCard(String timeCardId) {
        RoomDb.databaseWriteExecutor.execute(() -> mTimeSheetEntriesDao.deleteTimeCard(timeCardId));
    }

    void deleteTimeSheet(String timeSheetId) {
        RoomDb.databaseWriteExecutor.execute(() -> mTimeSheetEntriesDao.deleteTimeSheet(timeSheetId));
    }

    /**
     * Looks up the row by time card id, type and normalized break index. If one exists, the DAO
     * delete runs. Otherwise the entry itself is mutated to isSynced 1 and inserted through
     * insertTimeSheetEntry, which queues yet another executor task.
     */
    void deleteTimeCardEntry(TimeSheetEntry entry) {
        RoomDb.databaseWriteExecutor.execute(() -> {
            String timeCardId = entry.getTimeCardId();
            String type= entry.getType();
            int breakIndex = entry.getBreakIndex() == -1 ? 0 : entry.getBreakIndex();
            long result = mTimeSheetEntriesDao.isTimeCardEntryExist(timeCardId,type,breakIndex);
            Log.d(TAG, "timeCardId: "+timeCardId+"\ntype: "+type+"\nbreakIndex: "+breakIndex);
            if (result > 0){
                Log.d(TAG, "Updating time card to deleted");
                mTimeSheetEntriesDao.deleteTimeSheetEntry(timeCardId,type,breakIndex);
            } else {
                Log.d(TAG, "Inserted the deleted time card with synced value of 1 ");
                entry.setIsSynced(1);
                insertTimeSheetEntry(entry);
            }
        });
    }

    /**
     * Runs both DAO clears in one executor task, entries first, so neither starts before the other
     * is queued.
     */
    void deleteAllTimeSheetEntry(){
        RoomDb.databaseWriteExecutor.execute(() -> {
            mTimeSheetEntriesDao.deleteAll();
            mTimeSheetEntriesDao.deleteAllDeletedTimeCardTable();
        });
    }

    LiveData<List<TimeSheetEntry>> getAllTimeSheet() {
        return mTimeSheetEntriesDao.timeSheets();
    }

    LiveData<List<TimeSheetEntry>> getAllTimeSheetEntries() {
        return mTimeSheetEntriesDao.getAllTimeSheetEntries();
    }


    LiveData<List<TimeSheetEntry>> getTimeSheetEntryList(String timeSheetId) {
        return mTimeSheetEntriesDao.timeSheetEntries(timeSheetId);
    }

    /**
     * Called by the view model only after the server accepted a sync, and scoped to one timesheet
     * id; syncTimeSheets below is the unscoped counterpart.
     */
    void syncTimeRecords(String timeSheetId){
        RoomDb.databaseWriteExecutor.execute(() -> mTimeSheetEntriesDao.syncTimeRecords(timeSheetId));
    }

    void syncTimeSheets(){
        RoomDb.databaseWriteExecutor.execute(mTimeSheetEntriesDao::syncTimeSheet);
    }

    void deleteTimeRecords(String timeSheetId){
        RoomDb.databaseWriteExecutor.execute(() -> mTimeSheetEntriesDao.deleteTimeRecords(timeSheetId));
    }

    /**
     * Upsert used by the view model's updateTimeSheetEntry. An existing row with the same time
     * card id, type and normalized break index gets its time replaced via updateTimeSheetEntry,
     * and a missing one is inserted whole with isSynced set to 1. For example, break index -1 with
     * no match leads to an insert with break index 0.
     */
    void isTimeCardExist(TimeSheetEntry entry){
        RoomDb.databaseWriteExecutor.execute(() -> {
            String timeCardId = entry.getTimeCardId();
            String type= entry.getType();
            long dateInMills = entry.getTime();
            int breakIndex = entry.getBreakIndex() == -1 ? 0 : entry.getBreakIndex();
            long result = mTimeSheetEntriesDao.isTimeCardEntryExist(timeCardId,type,breakIndex);
            Log.d(TAG, "isTimeCardExist: "+result);
            if (result > 0){
                Log.d(TAG, "updateTimeSheetEntry: ");
                updateTimeSheetEntry(timeCardId,type,dateInMills,breakIndex);
            } else {
                Log.d(TAG, "insertTimeSheetEntry: ");
                entry.setIsSynced(1);
                insertTimeSheetEntry(entry);
            }
        });
    }

    public LiveData<List<DeletedTimeCard>> getDeletedTimeCardAndTimeSheets(){
        return mTimeSheetEntriesDao.getDeletedTimeCardAndTimeSheets();
    }
}
