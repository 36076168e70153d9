/*
 * Uploads locally stored analytics logs for the current user and then stops itself. All the work
 * starts in onCreate. The logs and user are read from the database on the main thread, and the
 * upload runs on an AsyncTask. Once the upload returns, the logs are deleted and the service
 * stops. onHandleIntent only prints, so the intents delivered do not change what is sent.
 */
package com.lanletia.helpers;

import android.app.IntentService;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.lanletia.AppController;
import com.lanletia.database.DBAccess;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;

import java.util.List;

public class AnalyticsRequestService extends IntentService {


    public AnalyticsRequestService() {
        super("AnalyticsRequestService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final DBAccess dbAccess = AppController.getInstance().getDBAccess();
        // Raw List from the database access; its size is both the empty check and the count logged
        // after sending.
        final List analyticLogs = dbAccess.getAnalyticLogs();
        final User user = AppController.getInstance().getDBAccess().getUser();

        // With nothing to send the service stops right away, without starting a background task.
        if (analyticLogs != null && analyticLogs.size() > 0) {

            new AsyncTask<Void, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(Void... params) {
                    return APIConnections.analyticsForJobListAlertsAndMatches(user.userID, analyticLogs);
                }

                @Override
                protected void onPostExecute(Boolean response) {
                    Log.d("analytics",response.toString()+" // LOG DATA SENT = "+analyticLogs.size()+" // USER ID = "+user.userID);
                    // Logs are deleted once the call returns, whatever Boolean it reports, so the
                    // next run does not send the same entries again.
                    dbAccess.deleteAnalyticLogs();
                    stopSelf();
                }

            }.execute();

        } else stopSelf();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // START_REDELIVER_INTENT asks the system to recreate the service and redeliver the last
        // intent if its process is killed before stopSelf.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        System.out.println("ANALYTICS SERVICE STOPPED.");
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        System.out.println("ANALYTICS SERVICE HANDLE INTENT.");

    }
}
