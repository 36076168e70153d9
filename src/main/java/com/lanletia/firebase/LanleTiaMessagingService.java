/*
 * Receives Firebase Cloud Messaging pushes and token refreshes for the app. onMessageReceived
 * reads the data map's "type" and "notification_type" keys. From them it sets preference flags,
 * runs MainActivity's update callback on the UI thread, or builds a NotificationPayload, and then
 * raises the unseen counter and passes the title, body, type and payload to NotifManager. A
 * "new_jobs" push also starts a chain of AsyncTasks (refreshJobs, then checkForLatest, then
 * getData) that compares against the stored last-fetch date to decide whether to clear cached
 * entries and store a new date. onNewToken stores the new token, subscribes to a topic and posts
 * the token with profile data to the backend on a background thread.
 */
package com.lanletia.firebase;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Contact;
import com.lanletia.models.Job;
import com.lanletia.models.Match;
import com.lanletia.models.NotificationPayload;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class LanleTiaMessagingService extends FirebaseMessagingService {

    private static final String TAG = "LanleTiaMessagingService";
    private String messageType;
    /**
     * notificationType first takes the "type" value and is overwritten by "notification_type" when
     * that key is present; its final value is what NotifManager receives.
     */
    private String notificationType;
    private List<Match> matchList;
    private List<Match> mergedList = new ArrayList<>();
    private ArrayList<String> keywords = new ArrayList<>();
    ArrayList<Job> jobList = new ArrayList<>();

    /**
     * Only the "show_link" and "timesheet" cases assign this field, and onMessageReceived never
     * clears it, so it holds whatever was last assigned on this instance.
     */
    private NotificationPayload notificationPayload;
    /**
     * noOfJobPages is written by getData's background task as the job count split into pages of
     * ten.
     */
    private int noOfJobPages, currentPage = 1;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "Remote message " + remoteMessage.toString());
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

        // An unrecognised "type" value matches no case and does nothing here, but the message
        // still raises the counter and can still show a notification below.
        if (remoteMessage.getData().containsKey("type")) {
            messageType = remoteMessage.getData().get("type");
            notificationType = remoteMessage.getData().get("type");
            if (messageType != null) {
                Intent intent = new Intent();
                switch (messageType) {
                    case "show_link":
                        String notifUrl = remoteMessage.getData().get("url");
                        notificationPayload = new NotificationPayload();
                        notificationPayload.setUrl(notifUrl);
                        break;

                    case "new_jobs":
                        // The flag is persisted so the new-jobs state survives even when no
                        // MainActivity instance exists; the callback below only runs if one does.
                        PreferenceHelper.getInstance(this).save("has_new_jobs", true);

                        if (MainActivity.getInstance() != null) {
                            // Firebase delivers messages off the main thread, so the UI callback
                            // is posted to the activity's UI thread rather than called directly.
                            MainActivity.getInstance().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    MainActivity.updateCheckerCallback.onJobsHasUpdates();
                                }
                            });
                        }

                        refreshJobs();
                        break;

                    case "new_matches":

                        PreferenceHelper.getInstance(this).save("has_new_matches", true);

                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().runOnUiThread(
                                    ()-> MainActivity.updateCheckerCallback.onMatchesHasUpdates()
                            );
                        }

                        break;

                    case "timesheet":
                        String timesheetId = remoteMessage.getData().get("timesheet_id");
                        notificationPayload = new NotificationPayload();
                        notificationPayload.setTimeSheetId(timesheetId);
                        break;

                }
            }
        }

        // This second key is checked independently of "type", so one message can trigger actions
        // from both switches.
        if (remoteMessage.getData().containsKey("notification_type")) {
            notificationType = remoteMessage.getData().get("notification_type");
            Log.d(TAG, "Notification Type = " + notificationType);

            if (notificationType != null) {
                switch (notificationType) {
                    case "application_status":
                        if (MainActivity.getInstance() != null) {
                            MainActivity.getInstance().runOnUiThread(
                                    ()-> MainActivity.updateCheckerCallback.onApplicationStatusUpdated()
                            );
                        }
                        break;
                }
            }
        }

        // The counter starts at 0 when the key is absent, so the first message stores 1; a stored
        // 3 becomes 4.
        int unseenNotifCount = 0;

        if (PreferenceHelper.getInstance(this).contains("notif_counter")) {
            unseenNotifCount = PreferenceHelper.getInstance(this).getInt("notif_counter");
        }

        unseenNotifCount += 1;

        PreferenceHelper.getInstance(this).save("notif_counter", unseenNotifCount);

        String title = remoteMessage.getData().get("title");
        String message = remoteMessage.getData().get("body");

        // Only messages whose data carries both "title" and "body" produce a visible notification,
        // although every message raises the counter above.
        if (title != null && message != null) {
            NotifManager.sendNotification(this, title, message, notificationType, notificationPayload);
        }
    }

    private void refreshJobs() {
        // This is the date of the last completed job fetch, written under the same key by
        // getData's onPostExecute.
        long lastDate = PreferenceHelper.getInstance(this).getLong("com.lanletia.fragments.DATE_IN_MS");
        checkForLatest(lastDate);
    }

    private void refreshMatches() {
        new AsyncTask<Void, Void, Void>() {
            String matchCountStr;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                User user = AppController.getInstance().getDBAccess().getUser();
                if (user != null) {
                    matchList = APIConnections.getMatches(user);

                    keywords = APIConnections.getKeywords(user);
                    for(String i: keywords)
                        System.out.println("KEYWORD: " + i);


                    Match matches = new Match();
                    matches.setRead(false);
                    matchCountStr = matchList.size() + " Matches, " +
                            APIConnections.getMatchCount() + " Unread";

                    if(jobList != null) {
                        for (Job j : jobList) {
                            for(Match k : matchList) {
                                if (j.getId().equals(k.getId())) {
                                    Match match = new Match();
                                    match.setId(j.getId());
                                    match.setJobTitle(j.getJobTitle());
                                    match.setJobDesc(j.getJobDesc());
                                    match.setJobCity(j.getJobCity());
                                    match.setJobState(j.getJobState());
                                    match.setJobCategory(j.getJobCategory());
                                    match.setJobEmploymentTerm(j.getJobEmploymentTerm());
                                    match.setRead(k.isRead());
                                    match.setDateEnterString(j.getDateEnterString());
                                    match.setJobApplied(j.getJobApplied());
                                    match.setDateApplied(j.getDateApplied());
                                    match.setReference(j.getReference());
                                    match.setEmail(j.getEmail());

                                    mergedList.add(match);
                                }
                            }
                        }
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }
        }.execute();
    }

    /**
     * Asks the server whether there are jobs newer than the given time and, only if there are,
     * clears the local cache and starts getData with a fresh timestamp.
     */
    private void checkForLatest(final long currentDateInMillis) {

        new AsyncTask<Void, Void, Void>() {
            int jobCount, matchCount, keyWordCount;
            long dateInMillis = currentDateInMillis;

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // All network calls stay in doInBackground, which AsyncTask runs off the main
                // thread; the results are read later in onPostExecute.
                jobCount = APIConnections.checkLatestJob(AppController.getInstance(), dateInMillis);

                User user = AppController.getInstance().getDBAccess().getUser();
                if(user != null) {
                    keyWordCount = APIConnections.getKeywordCount(user);
                    matchCount = APIConnections.getMatchesCount(user);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // A positive count means the server has newer jobs. The new timestamp is taken
                // here, before getData runs, so it marks when this refresh started.
                if(jobCount > 0) {
                    AppController.getInstance().getDBAccess().deleteEntries();
                    dateInMillis = System.currentTimeMillis();
                    getData(dateInMillis);
                }
            }
        }.execute();
    }

    /**
     * Recomputes the job page count in the background, then records currentDateInMillis as the
     * last-fetch date and refreshes city and state data.
     */
    void getData(final long currentDateInMillis) {
        System.out.println("GET DATA IN MESSAGING SERVICE");
        new AsyncTask<Void, Void, Void>() {
            int jobCnt;
            List<Job> jobs;
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute runs on the main thread before doInBackground, so jobList is
                // already replaced when the background work starts.
                jobList = new ArrayList<>();
            }

            @Override
            protected Void doInBackground(Void... arg0) {
                // For example, a count of 25 gives ceil(2.5) = 3 pages; a count of 0 skips this
                // assignment and leaves noOfJobPages at its previous value.
                jobCnt = APIConnections.getJobCount();
                if(jobCnt != 0)
                    noOfJobPages = (int) Math.ceil(APIConnections.getJobCount() / 10.0);

                for(int x = 0 ; x <= noOfJobPages ; x++) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // The date is saved only here. A refresh that never reaches this point keeps the
                // older date, so the next "new_jobs" push compares against that older date again.
                PreferenceHelper.getInstance(AppController.getInstance()).save("com.lanletia.fragments.DATE_IN_MS", currentDateInMillis);
                AppController.getInstance().getDBAccess().updateCityStates();
            }
        }.execute();
    }

    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        Log.d(TAG, "onNewToken");

        final String deviceToken = token;
        // The token is kept in preferences under this key so other code can read it without asking
        // Firebase again.
        PreferenceHelper.getInstance(AppController.getInstance()).save("com.lanletia.helpers.FIREBASE_TOKEN.resource1", deviceToken);

        // register this end point to the "resource1-android" topic.
        FirebaseMessaging.getInstance().subscribeToTopic("resource1-android");

        // Subscribing the topic and storing the token happen before the backend call, so they do
        // not depend on whether the upload succeeds.
        updateUser(token);
    }

    private void updateUser(final String deviceToken) {
        // updateUserApi uses OkHttp's blocking execute, so it is wrapped in an AsyncTask to keep
        // it off the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... arg0) {
                updateUserApi(deviceToken);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
            }
        }.execute();
    }

    /**
     * Sends the current user's profile, alert keywords, nearest office and coordinates along with
     * the Firebase token in one JSON POST. It is synchronous and must run off the main thread.
     */
    private void updateUserApi(final String firebaseToken) {
        User user = AppController.getInstance().getDBAccess().getUser();


        // On a fresh install there is no stored user or user id yet, so nothing is sent until one
        // exists.
        if (user != null && user.userID != null && !user.userID.isEmpty()) {
            Log.d(TAG, "Updating user token, calling the update API now...");

            OkHttpClient client = AppController.getInstance().getMyHttpClient();

            Contact selectedContact = new Contact();
            // If no office was chosen or no stored contact has that id, nearestOffice stays "" and
            // selectedContact stays an empty Contact.
            String nearestOffice = "";

            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(AppController.getInstance());

            if (preferenceHelper.contains("selected_nearest_office")) {
                nearestOffice = preferenceHelper.getString("selected_nearest_office");

                for (Contact contact : AppController.getInstance().getDBAccess().getDBContacts()) {
                    if (nearestOffice.equals(contact.getId())) {
                        selectedContact = contact;
                        break;
                    }
                }
            }

            List<String> alertsList;

            alertsList = AppController.getInstance().getDBAccess().getAlerts();
            // Alerts are joined with commas and the trailing comma is removed: ["java", "nurse"]
            // becomes "java,nurse," and then "java,nurse". An empty list leaves the string "".
            StringBuilder keywords = new StringBuilder();
            Log.d(TAG, "Alert Size: " + alertsList.size());

            if (alertsList.size() > 0) {
                for (String alert : alertsList) {
                    keywords.append(alert).append(",");
                }

                Log.d(TAG, "KW is not empty?: " + !keywords.toString().isEmpty());

                if (!keywords.toString().isEmpty())
                    keywords = new StringBuilder(keywords.substring(0, keywords.length() - 1));
            }

            String latitude = "";
            String longitude = "";

            // A contact with no coordinates, including the empty default one, sends empty strings
            // for latitude and longitude rather than omitting them.
            if (selectedContact.getGeoLat() != null) {
                latitude = selectedContact.getGeoLat();
            }

            if (selectedContact.getGeoLong() != null) {
                longitude = selectedContact.getGeoLong();
            }

            MediaType JSON = MediaType.parse("application/json; charset=utf-8");
            JSONObject payload = new JSONObject();
            try {
                payload.put("keywords", keywords.toString());
                payload.put("first_name", user.firstName);
                payload.put("last_name", user.lastName);
                payload.put("email", user.email);
                payload.put("password", "");
                payload.put("profile_img", "");
                payload.put("resume", user.resume);
                payload.put("company_id", "resource1");
                payload.put("location_id", nearestOffice);
                payload.put("platform", "android");
                payload.put("firebase_token", firebaseToken);
                payload.put("user_id", user.userID);
                payload.put("latitude", latitude);
                payload.put("longitude", longitude);
                payload.put("os_version", String.valueOf(Build.VERSION.SDK_INT));

                // users_meta is added only when the profile meta object exists and has at least
                // one key; otherwise the field is absent from the payload.
                JSONObject profileMetaObject = AppController.getInstance().profileMetaObject;

                if (profileMetaObject != null && profileMetaObject.length() > 0) {
                    payload.put("users_meta", profileMetaObject);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            RequestBody body = RequestBody.create(JSON, String.valueOf(payload));
            String url = "http://jobs-api.example/app/updatemember/" + user.userID;
            Request request = new Request.Builder().url(url).post(body).build();


            try {
                // Network failures and non-success responses are only logged and never retried;
                // the token is re-sent only on the next onNewToken call.
                Response response = client.newCall(request).execute();
                if (response.isSuccessful()) {
                    String jsonData = response.body().string();
                    try {
                        JSONObject jsonObject = new JSONObject(jsonData);
                        jsonObject.getBoolean("success");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // The token is still saved in preferences by onNewToken even when this upload is
            // skipped.
            Log.d(TAG, "User is empty in fresh install no need to call the update API.");
        }
    }
}
