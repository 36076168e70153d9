/*
 * Exposes the repository's reads and writes to the UI and drives server synchronization of time
 * cards through TimeSheetPresenter. A sync first sends deleted time cards when there are any, then
 * inserted or updated ones. Local records are marked through the repository only after the server
 * reports success. Results reach observers through syncingTimeResponse as a single-entry map: the
 * Boolean key says whether the sync succeeded, and the value holds "success" or the error message.
 */
package com.lanletia.timesheet.view_model;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanletia.timesheet.dao.DeletedTimeCard;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.presenter.SyncDeletedTimeCardsBody;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.util.HashMap;
import java.util.List;

public class TimeSheetViewModel extends AndroidViewModel {

    /**
     * Recreated by each syncTimeRecords and syncTimeSheets call before any network work, so the UI
     * has to observe it after starting the sync. Every callback posts to whichever instance is
     * current at that moment.
     */
    public MutableLiveData<HashMap<Boolean,String>> syncingTimeResponse;
    public TimeSheetRepository timeSheetRepository;
    private Application application;
    private static final String TAG = "TimeSheetViewModel";


    public TimeSheetViewModel(Application application) {
        super(application);
        this.application = application;
        timeSheetRepository = new TimeSheetRepository(application);
    }

   public LiveData<List<TimeSheetEntry>> getAllTimeSheet(){
        return  timeSheetRepository.getAllTimeSheet();
    }

    public LiveData<List<TimeSheetEntry>> getAllTimeSheetEntries(){
        return  timeSheetRepository.getAllTimeSheetEntries();
    }


    public LiveData<List<TimeSheetEntry>> getTimeSheetEntryList(String timeSheetId){
        return  timeSheetRepository.getTimeSheetEntryList(timeSheetId);
    }


    public void insertTimeSheetEntry(TimeSheetEntry timeSheetEntry){
        timeSheetRepository.insertTimeSheetEntry(timeSheetEntry);
    }

    public void deleteTimeSheet(String timeSheetId){
      timeSheetRepository.deleteTimeSheet(timeSheetId);
    }

    public void deleteTimeCard(String timeCardId){
        timeSheetRepository.deleteTimeCard(timeCardId);
    }

    public void deleteAllTimeSheetEntry(){
        timeSheetRepository.deleteAllTimeSheetEntry();
    }

    public void deleteTimeCardEntry(TimeSheetEntry entry){
        timeSheetRepository.deleteTimeCardEntry(entry);
    }

    /**
     * Routes to the repository's upsert, so an entry that is not stored yet is inserted rather
     * than ignored.
     */
    public void updateTimeSheetEntry(TimeSheetEntry timeSheetEntry){
        timeSheetRepository.isTimeCardExist(timeSheetEntry);
    }

    /**
     * Scoped to one timesheet and skips the deleted time card step. The non-null id makes a
     * successful sync mark only that timesheet's records.
     */
    public void syncTimeRecords(String timeSheetId,SyncTimeCardsBody body){
        syncingTimeResponse = new MutableLiveData<>();
        callInsertUpdateSyncPresenter(timeSheetId,body);
    }

    /**
     * deleteTimeCardList must be non-null. If it has deletions, they are sent first and the
     * insert/update body follows on success; if it has none, the insert/update body is sent alone.
     * The timesheet id passed on is null, so success marks all timesheets through the repository's
     * syncTimeSheets.
     */
    public void syncTimeSheets(SyncTimeCardsBody body,List<HashMap<String,String>> deleteTimeCardList){
        syncingTimeResponse = new MutableLiveData<>();
        if (deleteTimeCardList.size() > 0) {
            SyncDeletedTimeCardsBody syncDeleteTimeCards = new SyncDeletedTimeCardsBody();
            syncDeleteTimeCards.setBody(deleteTimeCardList);
            callDeleteSyncTimeCardPresenter(null, body, syncDeleteTimeCards);
        } else {
            callInsertUpdateSyncPresenter(null, body);
        }
    }

    /**
     * On success the response is posted before the local sync task is queued, so observers may see
     * success before local rows are marked. A null timeSheetId selects the all-timesheets sync. On
     * failure nothing local changes.
     */
    private void callInsertUpdateSyncPresenter(String timeSheetId,SyncTimeCardsBody body){
        TimeSheetPresenter presenter = new TimeSheetPresenter(application);
        presenter.syncInsertUpdateTimeCardPresenter(body, new TimeSheetPresenter.OnUpdateTimeCardListener() {
            @Override
            public void onSuccessUpdateTimeCard() {
                Log.d(TAG, "onSuccessUpdateTimeCard: ");
                HashMap<Boolean,String> map = new HashMap<>();
                map.put(true,"success");
                syncingTimeResponse.postValue(map);
                if (timeSheetId != null) {
                    timeSheetRepository.syncTimeRecords(timeSheetId);
                }else {
                    timeSheetRepository.syncTimeSheets();
                }
            }

            @Override
            public void onFailedUpdateTimeCard(String error) {
                Log.d(TAG, "onFailedUpdateTimeCard: "+error);
                HashMap<Boolean,String> map = new HashMap<>();
                map.put(false,error);
                syncingTimeResponse.postValue(map);
            }
        });
    }

    /**
     * The insert/update request is chained from the delete success callback, so the two requests
     * run in sequence. If the insert/update body is empty, success is reported and local records
     * are marked here instead. insertUpdateSyncBody and its body must be non-null.
     */
    private void callDeleteSyncTimeCardPresenter(String timeSheetId, SyncTimeCardsBody insertUpdateSyncBody, SyncDeletedTimeCardsBody deletedTimeCardsBody){
        TimeSheetPresenter presenter = new TimeSheetPresenter(application);
        presenter.syncDeletedTimeCardPresenter(deletedTimeCardsBody, new TimeSheetPresenter.OnDeleteTimeCardListener() {
            @Override
            public void onSuccessDeletingTimeCard() {
                Log.d(TAG, "onSuccessDeletingTimeCard: ");
                if (insertUpdateSyncBody.getBody().size() > 0){
                    callInsertUpdateSyncPresenter(timeSheetId,insertUpdateSyncBody);
                } else {
                    HashMap<Boolean,String> map = new HashMap<>();
                    map.put(true,"success");
                    syncingTimeResponse.postValue(map);
                    if (timeSheetId != null) {
                        timeSheetRepository.syncTimeRecords(timeSheetId);
                    }else {
                        timeSheetRepository.syncTimeSheets();
                    }
                }
            }

            @Override
            public void onFailedDeletingTimeCard(String error) {
                // A failed delete request ends the chain, so inserts and updates are not sent and
                // no local records are marked.
                Log.d(TAG, "onFailedUpdateTimeCard: "+error);
                HashMap<Boolean,String> map = new HashMap<>();
                map.put(false,error);
                syncingTimeResponse.postValue(map);
            }
        });



    }

    public void deleteTimeRecords(String timeSheetId){
        timeSheetRepository.deleteTimeRecords(timeSheetId);
    }

    public LiveData<List<DeletedTimeCard>> getDeletedTimeCardAndTimeSheet(){
        return timeSheetRepository.getDeletedTimeCardAndTimeSheets();
    }
}
