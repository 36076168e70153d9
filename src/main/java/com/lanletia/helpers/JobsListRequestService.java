/*
 * Runs on the IntentService worker thread: it reads the job count from APIConnections, splits it
 * into pages of 10 and walks those pages, sending a local broadcast with action NOTIFICATION at
 * each step. The last step is flagged IS_FINISH and stops the service. Each broadcast carries the
 * current jobList and the count fields, and the list is then replaced by a new empty one. The
 * static isIntentServiceRunning flag is set when work begins and cleared on the final step or in
 * onDestroy; a request that arrives while it is set does nothing.
 */
package com.lanletia.helpers;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanletia.models.Job;
import com.lanletia.network.APIConnections;

import java.util.ArrayList;

public class JobsListRequestService extends IntentService {
    public static final String NOTIFICATION = "JOB_LIST_REQUEST_SERVICE";
    public static final String JOB_LIST = "job_list";
    public static final String TOTAL_JOB_COUNT = "total_job_count";
    public static final String JOB_COUNT = "job_count";
    public static final String IS_FINISH = "is_finish";

    /**
     * Values from the last run; noOfJobPages is reassigned only when the count is non-zero.
     */
    int jobCnt, noOfJobPages, totalJobs;

    public static boolean isIntentServiceRunning = false;
    ArrayList<Job> jobList;

    /**
     * Passes a name for the worker thread to the superclass constructor.
     */
    public JobsListRequestService() {
        super("JobsListRequestService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // Asks the system to restart the service and redeliver this intent if the process is
        // killed before onHandleIntent returns.
        return Service.START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        isIntentServiceRunning = false;
        super.onDestroy();
    }

    /**
     * The IntentService calls this method from the default worker thread with
     * the intent that started the service. When this method returns, IntentService
     * stops the service, as appropriate.
     */
    @Override
    protected void onHandleIntent(Intent intent) {

        if (!isIntentServiceRunning) {
            isIntentServiceRunning = true;
            jobCnt = APIConnections.getJobCount();
            totalJobs = APIConnections.getJobCount();
            jobList = new ArrayList<>();

            if (jobCnt != 0) {
                // Ten jobs per page, rounded up. With 25 jobs, ceil(2.5) = 3, so the loop below
                // runs for i = 0..3. Steps 0, 1 and 2 send non-final broadcasts, because the list
                // is empty after each reset and 0 % 50 is 0. Step 3 sends the final one.
                noOfJobPages = (int) Math.ceil((double) APIConnections.getJobCount() / 10.0);
            }

            for (int i = 0; i <= noOfJobPages; i++) {
                if (i == 0) {
                    publishResults(false);
                } else {
                    if (i != noOfJobPages && jobList.size() % 50 == 0) {
                        publishResults(false);
                    } else {
                        if (i == noOfJobPages) {
                            isIntentServiceRunning = false;
                            publishResults(true);
                            stopSelf();
                        }
                    }
                }
            }

        }

    }

    private void publishResults(boolean b) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(JOB_LIST, jobList);

        Intent resultIntent = new Intent(NOTIFICATION);
        resultIntent.putExtra(IS_FINISH, b);
        resultIntent.putExtra(JOB_COUNT, jobCnt);
        resultIntent.putExtra(TOTAL_JOB_COUNT, totalJobs);
        resultIntent.putExtras(bundle);

        LocalBroadcastManager.getInstance(this).sendBroadcast(resultIntent);
        // Assigning a new list instead of calling clear() leaves the list already placed in the
        // sent intent unchanged.
        jobList = new ArrayList<>();
    }
}
