/*
 * Drives the app's push-message service the way the messaging host would, then checks what it
 * leaves behind: stored flags and counters, posted notifications, requests sent to the backend and
 * the screens that opening a notification reaches. Every message goes through push, which builds a
 * RemoteMessage from key/value pairs and hands it to a fresh service on a worker thread through
 * host, so exceptions thrown there still fail the test. Opening a notification feeds the Intent
 * saved in its PendingIntent to MainActivity's onNewIntent, or builds MainActivity from it for a
 * cold start. Most tests begin with firstLaunch and wait for background work with waitFor or
 * afterQueuedTasks before asserting.
 */
package com.lanletia.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.SplashActivity;
import com.lanletia.StandInBase;
import com.lanletia.WebViewActivity;
import com.lanletia.database.DBAccess;
import com.lanletia.firebase.LanleTiaMessagingService;
import com.lanletia.fragments.CareerFragment;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.alerts_matches.JobAlertFragment;
import com.lanletia.fragments.alerts_matches.MatchesFragment;
import com.lanletia.fragments.application_status.ApplicationStatusFragment;
import com.lanletia.fragments.dashboard.DashboardFragment;
import com.lanletia.fragments.onboarding.OnBoardingHostActivity;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.messages.MessagesFragment;
import com.lanletia.timesheet.TimeSheetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** Push messages, their notifications and where opening them leads, and the analytics upload. */
public class PushNotificationTest extends StandInBase {

    /**
     * Preference key the service stores the newest messaging token under;
     * newTokenIsKeptSubscribedAndSentToTheMember reads it back.
     */
    private static final String TOKEN_KEY = "com.lanletia.helpers.FIREBASE_TOKEN.resource1";
    /**
     * Preference key holding the last job-fetch time in milliseconds; the new-jobs check puts this
     * value at the end of its request path, so it reads 0 until a fetch has moved it on.
     */
    private static final String DATE_KEY = "com.lanletia.fragments.DATE_IN_MS";

    @Test
    public void newJobsMessageBadgesTheDrawerRefreshesTheJobsAndPostsTheNotification() {
        MainActivity main = firstLaunch(screen -> { });
        DBAccess db = AppController.getInstance().getDBAccess();
        waitFor("the job list stored", () -> !db.isJobEmpty());
        // Counted before the push so that the assertion further down proves the message caused
        // exactly one more new-jobs check, whatever the first launch requested.
        int checks = requests("/app/jobs/isnew/resource1/0");

        push("type", "new_jobs", "title", "New jobs", "body", "New jobs near you");

        assertTrue(prefs().getBoolean("has_new_jobs"));
        // The counter goes up once per received message; only one has arrived since launch.
        assertEquals(1, prefs().getInt("notif_counter"));
        waitFor("the drawer badge", () -> badge(main).getVisibility() == View.VISIBLE);
        // The stand-in has jobs newer than the last fetch (none yet): the stored jobs are dropped
        // and the fetch date moves on.
        waitFor("the new-jobs check", () -> prefs().getLong(DATE_KEY) > 0 && db.isJobEmpty());
        // The path still ends in 0 because the date was unset when the check was made; the date
        // moves on only after the answer comes back.
        assertEquals(checks + 1, requests("/app/jobs/isnew/resource1/0"));
        // The same message also asks once for the user's matches.
        assertEquals(1, requests("/app/user/matches/" + AppController.getInstance().getDBAccess().getUser().userID));

        Notification notification = posted("New jobs");
        assertEquals("staff_up_channel", notification.getChannelId());
        assertEquals("New jobs near you", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        // Robolectric keeps the Intent a PendingIntent wraps, so the notification's tap target can
        // be read without sending it.
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("new_jobs", opens.getStringExtra("notification_type"));
    }

    @Test
    public void showLinkNotificationOpensTheLinkInTheWebView() {
        MainActivity main = firstLaunch(screen -> { });
        push("type", "show_link", "url", "https://www.example.com/open-house", "title", "Open house", "body", "Join us");

        // MainActivity is already on top, so the tap arrives through onNewIntent.
        open(main, posted("Open house"));

        WebViewActivity web = follow(WebViewActivity.class);
        assertEquals("https://www.example.com/open-house", web.getIntent().getStringExtra("web_url"));
        WebView page = web.findViewById(R.id.web_view);
        // The shadow records the last URL the WebView was told to load, which shows the page
        // really loaded the link and not just that the extra was passed.
        assertEquals("https://www.example.com/open-house", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void notificationOpenedWhileTheAppIsGoneGoesThroughTheSplashToTheMatches() {
        firstLaunch(screen -> { });
        push("type", "new_matches", "title", "New matches", "body", "2 jobs match your alerts");
        assertTrue(prefs().getBoolean("has_new_matches"));
        // Kept before the simulated process death, because this Intent is all that survives it.
        Intent opens = shadowOf(posted("New matches").contentIntent).getSavedIntent();

        // The app's process has ended: AppController's visible flag starts over, and Android creates
        // MainActivity from the notification's Intent.
        ReflectionHelpers.setStaticField(AppController.class, "activityVisible", false);
        // setup runs create, start and resume on an activity built from the notification's Intent,
        // as Android would after a cold start.
        MainActivity cold = Robolectric.buildActivity(MainActivity.class, opens).setup().get();
        // With the visible flag cleared the activity is expected to finish at once instead of
        // showing anything; the splash then carries the notification type forward.
        assertTrue(cold.isFinishing());

        SplashActivity splash = follow(SplashActivity.class);
        assertEquals("new_matches", splash.getIntent().getStringExtra("notification_type"));
        // The MainActivity the splash starts in turn must still reach the matches screen and show
        // the badge set by the message.
        MainActivity main = follow(MainActivity.class);
        shown(main, MatchesFragment.class);
        waitFor("the drawer badge", () -> badge(main).getVisibility() == View.VISIBLE);
    }

    @Test
    public void newTokenIsKeptSubscribedAndSentToTheMember() {
        firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;

        LanleTiaMessagingService service = Robolectric.buildService(LanleTiaMessagingService.class).create().get();
        // onNewToken runs off the main thread, as the messaging host calls it.
        host(() -> service.onNewToken("fcm-token-2"));

        assertEquals("fcm-token-2", prefs().getString(TOKEN_KEY));
        // The topic subscription is checked through Robolectric's captured log lines under this
        // tag.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessaging").stream()
                .anyMatch(log -> log.msg.startsWith("subscribeToTopic resource1-android")));
        // The token reaches the member record asynchronously, so the test polls; memberField reads
        // it under the store's lock.
        waitFor("the member's token", () -> "fcm-token-2".equals(memberField(userId, "firebase_token")));
        assertEquals("android", memberField(userId, "platform"));
    }

    @Test
    public void screensOpenedAreLoggedAndUploadedWhenTheAppStops() {
        MainActivity main = firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        RecyclerView menu = main.findViewById(R.id.rv_menus);
        // Clicking the first entry's title opens its sub-entries; positions 2 and 3 exist only
        // after that.
        itemAt(menu, 0).findViewById(R.id.ll_menu_title).performClick();
        itemAt(menu, 2).findViewById(R.id.ll_sub_menu).performClick();
        shown(main, JobAlertFragment.class);
        itemAt(menu, 3).findViewById(R.id.ll_sub_menu).performClick();
        shown(main, MatchesFragment.class);
        DBAccess db = AppController.getInstance().getDBAccess();
        // One analytics row per screen opened through the drawer, kept on the device until the
        // upload.
        assertEquals(2, db.getAnalyticLogs().size());

        // Stopping the activity is what starts the upload of the stored rows.
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(main);

        // The local rows are cleared only after the upload, so an empty table means it finished.
        waitFor("the upload", () -> db.getAnalyticLogs().isEmpty());
        List<String> actions = new ArrayList<>();
        for (com.google.gson.JsonObject log : backend.store().records("log-action")) {
            // The backend's log may hold rows from other users; only this user's are compared.
            if (!userId.equals(log.get("user_id").getAsString())) continue;
            assertFalse(log.get("timestamp").getAsString().isEmpty());
            actions.add(log.get("action").getAsString());
        }
        // Order matters: the rows must arrive in the order the screens were opened.
        assertEquals(List.of("alerts", "matches"), actions);
    }

    // ---- rules and branches ----------------------------------------------------------------------

    @Test
    public void openingEachNotificationTypeLeadsToItsScreen() {
        MainActivity main = firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;

        route(main, "type", "show_messages");
        shown(main, MessagesFragment.class);
        route(main, "type", "show_joblist");
        shown(main, MainJobListSearchOnly.class);
        route(main, "type", "resume_review");
        shown(main, MainJobListSearchOnly.class);
        // None of the three types above started another activity; they only swap the fragment
        // inside MainActivity.
        assertNull(nextStarted());

        // No e-mail yet: the time record can't be looked up, the time sheet opens with the id alone.
        route(main, "type", "timesheet", "timesheet_id", "ts-0001");
        Intent timesheet = started(TimeSheetActivity.class);
        assertEquals("ts-0001", timesheet.getStringExtra("time_sheet_id"));
        // With no e-mail the time record is never fetched, so only the id is passed on and a toast
        // reports the missing data.
        assertNull(timesheet.getSerializableExtra("time_sheet"));
        assertEquals("null data", ShadowToast.getTextOfLatestToast());
        // Giving the user an e-mail lets the second routing fetch the time record and attach it as
        // the serializable extra.
        AppController.getInstance().getDBAccess().updateUser(userId, "Wendy", "Worker", "worker@example.com", "");
        route(main, "type", "timesheet", "timesheet_id", "ts-0001");
        timesheet = started(TimeSheetActivity.class);
        assertEquals("ts-0001", timesheet.getStringExtra("time_sheet_id"));
        assertNotNull(timesheet.getSerializableExtra("time_sheet"));

        // Switches the stored user to a client account so the client-only routes below are taken.
        AppController.getInstance().getDBAccess().updateUser(userId, "Carla", "Client", "client@example.com", "");
        route(main, "type", "dashboard");
        shown(main, DashboardFragment.class);
        route(main, "type", "onboarding");
        started(OnBoardingHostActivity.class);
        // Looked at before the main looper runs again: the career rows load their icons with
        // Picasso.get(), which needs Picasso's manifest provider (not in this manifest).
        route(main, "type", "show_resources");
        // Compares the class name MainActivity._fragmentManager reports, which is set before the
        // fragment's views would load any images.
        assertEquals(CareerFragment.class.getName(), MainActivity._fragmentManager.getCurrentFragment());
    }

    @Test
    public void applicationStatusMessageOutsideItsScreenIsSafeAndOnItReloadsWithoutDuplicates() {
        MainActivity main = firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        AppController.getInstance().getDBAccess().updateUser(userId, "Wendy", "Worker", "worker@example.com", "");

        // On the job list nothing listens for status updates yet.
        push("notification_type", "application_status", "title", "Status", "body", "Your application moved on");
        // Running the main looper makes any posted work from the message run now; the test passes
        // only if nothing throws while no status screen exists.
        shadowOf(Looper.getMainLooper()).idle();

        // Page 0 holds the worker's three applications, page 1 is empty and ends the loading.
        String lastPage = "/job/applications/resource1/1/worker@example.com";
        // Baseline for the request that ends each full load; every load adds exactly one, so the
        // counts below tell loads apart.
        int loads = requests(lastPage);
        open(main, posted("Status"));
        shown(main, ApplicationStatusFragment.class);
        RecyclerView rows = main.findViewById(R.id.rv_application_status);
        // Visibility is waited on as well, since the list is shown only once loading ends.
        waitFor("the worker's applications", () -> requests(lastPage) == loads + 1 && rows.getVisibility() == View.VISIBLE);
        assertEquals(3, rows.getAdapter().getItemCount());

        push("notification_type", "application_status", "title", "Status again", "body", "Interview set");
        waitFor("the reload", () -> requests(lastPage) == loads + 2 && rows.getVisibility() == View.VISIBLE);
        // Still three rows after the reload: the list is rebuilt rather than appended to.
        assertEquals(3, rows.getAdapter().getItemCount());
    }

    @Test
    public void newJobsMessageWithNothingNewerKeepsTheStoredJobs() {
        firstLaunch(screen -> { });
        DBAccess db = AppController.getInstance().getDBAccess();
        waitFor("the job list stored", () -> !db.isJobEmpty());
        // Saving the current time as the last fetch leaves the backend with no job newer than it.
        long lastFetch = System.currentTimeMillis();
        prefs().save(DATE_KEY, lastFetch);

        push("type", "new_jobs", "title", "New jobs", "body", "New jobs near you");
        // The new-jobs check runs as queued background work; waiting for the queue to drain makes
        // the assertions below see its result.
        afterQueuedTasks();

        // The saved time appears in the request path, which proves the check used it.
        assertEquals(1, requests("/app/jobs/isnew/resource1/" + lastFetch));
        assertFalse(db.isJobEmpty());
        // Nothing newer came back, so the stored jobs stay and the date is not moved.
        assertEquals(lastFetch, (long) prefs().getLong(DATE_KEY));
    }

    @Test
    public void everyMessageCountsButOnlyADataTitleAndBodyPostANotification() {
        firstLaunch(screen -> { });
        // Has a type but no title, so it is counted but no notification is posted.
        push("type", "new_matches", "body", "no title");
        // Uses the keys the host itself fills in for display messages; the service does not post a
        // notification for those either.
        push("gcm.notification.title", "Shown by the host", "gcm.notification.body", "in the background");
        push("title", "Hello", "body", "A plain message");

        // All three messages count, whether or not they were shown.
        assertEquals(3, prefs().getInt("notif_counter"));
        assertEquals(1, shadowOf(notificationManager()).getAllNotifications().size());
        // No type: opening it just brings MainActivity up.
        Intent opens = shadowOf(posted("Hello").contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opens.getComponent().getClassName());
        assertFalse(opens.hasExtra("notification_type"));
    }

    @Test
    public void badgeStaysUntilBothNewJobsAndNewMatchesAreSeen() {
        MainActivity main = firstLaunch(screen -> { });
        // Titleless messages still set the new-jobs and new-matches flags that drive the badge.
        push("type", "new_jobs");
        push("type", "new_matches");
        RecyclerView menu = main.findViewById(R.id.rv_menus);
        waitFor("the drawer badge", () -> badge(main).getVisibility() == View.VISIBLE);

        itemAt(menu, 0).findViewById(R.id.ll_menu_title).performClick();
        itemAt(menu, 1).findViewById(R.id.ll_sub_menu).performClick();
        assertFalse(prefs().getBoolean("has_new_jobs"));
        // Only the jobs flag is cleared here; the matches flag alone keeps the badge up.
        assertEquals(View.VISIBLE, badge(main).getVisibility());

        itemAt(menu, 3).findViewById(R.id.ll_sub_menu).performClick();
        assertFalse(prefs().getBoolean("has_new_matches"));
        // The badge hides only once both flags are false.
        waitFor("the badge to go", () -> badge(main).getVisibility() == View.GONE);
    }

    @Test
    public void tokenBeforeTheUserExistsGoesWithTheNewMember() {
        LanleTiaMessagingService service = Robolectric.buildService(LanleTiaMessagingService.class).create().get();
        host(() -> service.onNewToken("early-token"));
        // Lets any background work started by the early token finish before checking that none of
        // it reached a member.
        afterQueuedTasks();
        assertTrue(backend.store().records("updatemember").stream()
                .noneMatch(update -> update.toString().contains("early-token")));

        firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        // The token kept in preferences is sent along when the first launch creates the member.
        assertEquals("early-token", memberField(userId, "firebase_token"));
    }

    // ---- helpers ---------------------------------------------------------------------------------

    /** The push host: a message, laid out as FCM delivers it, handed to the service on a worker thread. */
    private static void push(String... keysAndValues) {
        // Arguments come in key, value pairs, so an odd count throws
        // ArrayIndexOutOfBoundsException on the last key.
        Bundle extras = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            extras.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A new service for every message, so nothing carries over in the service between pushes.
        LanleTiaMessagingService service = Robolectric.buildService(LanleTiaMessagingService.class).create().get();
        host(() -> service.onMessageReceived(new RemoteMessage(extras)));
    }

    private static void host(Runnable call) {
        // Holds whatever the worker throws, so the failure can be raised again on the test thread.
        AtomicReference<Throwable> thrown = new AtomicReference<>();
        Thread worker = new Thread(() -> {
            try {
                call.run();
            } catch (Throwable t) {
                // Caught as Throwable so assertion errors and runtime exceptions alike are carried
                // back.
                thrown.set(t);
            }
        });
        worker.start();
        try {
            // Blocks until the call finishes, so the caller sees its effects in order.
            worker.join();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        if (thrown.get() != null) {
            // Without this, an exception on the worker would only end that thread and the test
            // would pass.
            throw new AssertionError(thrown.get());
        }
    }

    /** A message of the given kind with a title, and the user opening its notification. */
    private static void route(MainActivity main, String key, String value, String... more) {
        // Uses the type's value as the title, so posted can find this message's notification by
        // it.
        List<String> message = new ArrayList<>(List.of(key, value, "title", value, "body", "Tap to open"));
        message.addAll(List.of(more));
        push(message.toArray(new String[0]));
        open(main, posted(value));
    }

    /** MainActivity is singleTop and on top: Android hands the notification's Intent to its onNewIntent. */
    private static void open(MainActivity main, Notification notification) {
        // Hands over the very Intent the notification would send, as a tap does.
        InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(main, shadowOf(notification.contentIntent).getSavedIntent());
    }

    private static Notification posted(String title) {
        for (Notification n : shadowOf(notificationManager()).getAllNotifications()) {
            // Titles are compared as strings because EXTRA_TITLE is a CharSequence; the first
            // match wins.
            if (title.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n;
            }
        }
        fail("no notification titled " + title);
        // Never reached: fail has already thrown.
        return null;
    }

    private static NotificationManager notificationManager() {
        // Robolectric's application, whose NotificationManager shadow records every posted
        // notification.
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** The updates badge of the drawer's first entry. */
    private static View badge(MainActivity main) {
        // The drawer's first row must already be laid out for itemAt to find it.
        return itemAt(main.findViewById(R.id.rv_menus), 0).findViewById(R.id.tv_update_notif);
    }

    /** AsyncTask.execute runs its tasks one after another: once this one is done, those before it are. */
    private static void afterQueuedTasks() {
        AtomicBoolean done = new AtomicBoolean();
        // An empty task on AsyncTask's default serial executor; its onPostExecute runs on the main
        // thread after everything queued before it.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... none) {
                return null;
            }

            @Override
            protected void onPostExecute(Void none) {
                done.set(true);
            }
        }.execute();
        // waitFor lets the main looper deliver onPostExecute.
        waitFor("the queued background work", done::get);
    }

    /** How many requests the stand-in got for this path. */
    private static int requests(String path) {
        int count = 0;
        // Matches the whole recorded path exactly, so a path with a different last segment is not
        // counted.
        for (com.google.gson.JsonObject request : backend.store().records("request")) {
            if (request.get("path").getAsString().equals(path)) count++;
        }
        return count;
    }

    private static PreferenceHelper prefs() {
        return PreferenceHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static String memberField(String userId, String field) {
        // Locked on the store so a read does not overlap the app's requests writing to it from
        // other threads.
        synchronized (backend.store()) {
            com.google.gson.JsonElement value = backend.store().member(userId).get(field);
            // A missing field and a JSON null both come back as null.
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }
    }
}
