/*
 * Fetches remote app settings, caches three display flags in preferences, and reports the outcome
 * to a listener. The constructor does all the work. With a network, it reads the stored user and
 * runs a profile-data request in an AsyncTask background step. Then, from onPostExecute on the
 * main thread, it starts the Retrofit settings call in getSettings. Without a network, the
 * listener is told at once and nothing is requested. getSettings writes job_list_date_config,
 * is_show_application_status_menu and is_show_job_description on success and writes fallback
 * values on HTTP errors.
 */
package com.lanletia.presenter;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.RetrofitRequest;
import com.lanletia.models.AppSettingsResponse;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;

import java.net.HttpURLConnection;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppSettingsPresenter {
    private static final String TAG = "AppSettingsPresenter";

    public AppSettingsPresenter(final Context context, final OnGetAppSettingsListener listener){
        if(BasicUtils.isNetworkAvailable(context)){

            // The user is read on the calling thread before the task starts, and its userID is
            // captured for the background call, so a null user fails inside doInBackground.
            final User user = AppController.getInstance().getDBAccess().getUser();
            new AsyncTask<Void, Void, Void>(){

                @Override
                protected Void doInBackground(Void... voids) {
                    // The profile result is not used by this class; only a failure message is
                    // logged.
                    APIConnections.getProfileData(context, user.userID, new APIConnections.OnGetProfileDataListener() {
                        @Override
                        public void onSuccessGetProfileData(HashMap<String, String> response, boolean unverified) {

                        }

                        @Override
                        public void onFailedGetProfileData(String message) {
                            Log.d(TAG, "onFailedGetProfileData: "+message);
                        }
                    });
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    // Runs on the main thread once doInBackground has returned, so the settings
                    // request is always enqueued after the profile call has been started.
                    getSettings(context, listener);
                }
            }.execute();
        }
        else
            listener.onFailedGetAppSettings(context.getString(R.string.no_internet_connection));
    }

    private void getSettings(final Context context, final OnGetAppSettingsListener listener){
        Call<AppSettingsResponse> call = RetrofitRequest.getInstance(context).getApi().getAppSettings("resource1");
        call.enqueue(new Callback<AppSettingsResponse>() {
            @Override
            public void onResponse(Call<AppSettingsResponse> call, Response<AppSettingsResponse> response) {
                // Only HTTP 200 with a non-null body counts as success; any other status,
                // including other 2xx codes, takes the fallback branch.
                if(response.code() == HttpURLConnection.HTTP_OK && response.body() != null) {
                    String dateConfig = response.body().getDateConfig();
                    // A missing or empty date_config falls back to modify_date, while the error
                    // branch below stores created_date instead.
                    if(dateConfig == null || dateConfig.isEmpty()) dateConfig = "modify_date";
                    PreferenceHelper.getInstance(context).save("job_list_date_config", dateConfig);
                    // booleanValue() unboxes the wrapper, so the response must carry both the
                    // application-status and job-description flags for this branch to finish and
                    // notify the listener.
                    PreferenceHelper.getInstance(context).save("is_show_application_status_menu", response.body().getApplicationStatus().booleanValue());
                    PreferenceHelper.getInstance(context).save("is_show_job_description", response.body().getJobDescription().booleanValue());
                    listener.onSuccessGetAppSettings(response.body());
                }
                else {
                    PreferenceHelper.getInstance(context).save("job_list_date_config", "created_date");
                    PreferenceHelper.getInstance(context).save("is_show_application_status_menu", false);
                    //default
                    PreferenceHelper.getInstance(context).save("is_show_job_description", true);
                    listener.onFailedGetAppSettings(context.getString(R.string.something_went_wrong));
                }
            }

            @Override
            public void onFailure(Call<AppSettingsResponse> call, Throwable e) {
                //default
                PreferenceHelper.getInstance(context).save("is_show_job_description", true);
                // A transport failure resets only the description flag; the date and status
                // preferences keep whatever was stored before, and the message passed on may be
                // null.
                listener.onFailedGetAppSettings(e.getMessage());
            }
        });
    }

    public interface OnGetAppSettingsListener{
        void onSuccessGetAppSettings(AppSettingsResponse response);
        void onFailedGetAppSettings(String message);
    }

}
