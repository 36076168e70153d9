/*
 * Checks the application status screen reached from the drawer. appliedTo posts applications
 * straight to the backend's mail-send endpoint for the signed-in user, and the screen then pages
 * through every status page, whose request paths statusRequests counts. Other tests cover the
 * empty state without an e-mail or applications, and a backend whose settings switch the entry
 * off. The returning user must be signed in before appliedTo, which reads the user id from the
 * local database.
 */
package com.lanletia.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.application_status.ApplicationStatusFragment;

import org.junit.Test;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Application status, shown when the app settings enable it. */
public class ApplicationStatusTest extends SignedInBase {

    /** Jobs > Application Status in the drawer. */
    static View openApplicationStatus(MainActivity main) {
        // The Jobs group is opened first so its Application Status entry is shown.
        clickDrawerEntry(main, main.getString(R.string.jobs));
        clickDrawerEntry(main, main.getString(R.string.application_status));
        return shown(main, ApplicationStatusFragment.class).getView();
    }

    /** Earlier applications of this user, sent as the apply form sends them. */
    static void appliedTo(String email, String... jobIds) throws Exception {
        // The local user must exist, so this runs after sign-in.
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        for (String job : jobIds) {
            JsonObject body = new JsonObject();
            body.addProperty("company_id", "resource1");
            body.addProperty("first_name", "Wendy");
            body.addProperty("email", email);
            body.addProperty("job_id", job);
            body.addProperty("user_id", userId);
            // Each job is sent as the apply form sends it, one POST per job.
            HttpURLConnection post = (HttpURLConnection) new URL(backend.url() + "/v2/mail/send").openConnection();
            post.setRequestMethod("POST");
            post.setDoOutput(true);
            post.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = post.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // Anything but 200 fails the test at the job that was refused.
            assertEquals(200, post.getResponseCode());
        }
    }

    static List<String> statusRequests() {
        List<String> paths = new ArrayList<>();
        for (JsonObject request : backend.store().records("request")) {
            String path = request.get("path").getAsString();
            // Only status fetches have this prefix, so other requests are not counted.
            if (path.startsWith("/job/applications/")) paths.add(path);
        }
        return paths;
    }

    @Test
    public void applicationStatusListsEveryPageWithTheStatusesAndFiltersByTitle() throws Exception {
        MainActivity main = returningUser("worker@example.com");
        // The screen later lists 12 rows, three more than the nine sent here.
        appliedTo("worker@example.com", "J1001", "J1003", "J1004", "J1005", "J1007", "J1008", "J1009", "J1010", "J1011");
        View screen = openApplicationStatus(main);
        RecyclerView list = screen.findViewById(R.id.rv_application_status);
        // The spinner is hidden only when all pages are loaded.
        waitFor("all pages", () -> screen.findViewById(R.id.rl_spinner).getVisibility() == View.GONE);
        assertEquals(12, list.getAdapter().getItemCount());
        // Three status requests were made, and the third asks for page 2 with the user's e-mail.
        assertEquals(3, statusRequests().size());
        assertTrue(statusRequests().get(2), statusRequests().get(2).startsWith("/job/applications/resource1/2/worker@example.com"));

        // The interview at Round Rock, applied first, is last: applied, review and interview are reached.
        View row = itemAt(list, 11);
        // Row 11 is the last of the 12.
        assertEquals("Warehouse Associate", ((TextView) row.findViewById(R.id.tv_job_title)).getText().toString());
        assertEquals("Round Rock, TX", ((TextView) row.findViewById(R.id.tv_job_state_city)).getText().toString());
        assertEquals("Last Updated: Nov 24, 2025", ((TextView) row.findViewById(R.id.tv_last_updated)).getText().toString());
        RecyclerView steps = row.findViewById(R.id.rv_application_status_type);
        // Steps up to index 2 show the positive mark and the step after them the negative one.
        assertEquals(View.VISIBLE, itemAt(steps, 2).findViewById(R.id.ll_positive_status).getVisibility());
        assertEquals(View.VISIBLE, itemAt(steps, 3).findViewById(R.id.ll_negative_status).getVisibility());

        ((EditText) screen.findViewById(R.id.et_search)).setText("FORKLIFT");
        // The title filter ignores case, so "FORKLIFT" keeps two rows; clearing it brings back all
        // 12.
        assertEquals(2, list.getAdapter().getItemCount());
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void applicationStatusWithoutEmailOrApplicationsShowsTheEmptyState() {
        // Without an e-mail nothing is asked.
        View none = openApplicationStatus(firstLaunch(screen -> { }));
        // A user without an e-mail sees the empty state, and no status request is made.
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_no_status).getVisibility());
        assertEquals(View.GONE, none.findViewById(R.id.rv_application_status).getVisibility());
        assertTrue(statusRequests().isEmpty());

        View screen = openApplicationStatus(withEmail("newcomer@example.com"));
        waitFor("the empty state", () -> screen.findViewById(R.id.ll_no_status).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.rv_application_status).getVisibility());
        // One request is made for the new e-mail, and its empty answer shows the empty state.
        assertEquals(1, statusRequests().size());
    }

    @Test
    public void applicationStatusEntryIsLeftOutWhenTheAppSettingsDisableIt() throws Exception {
        // The seed file is read relative to the working directory the tests run in.
        String settings = new String(Files.readAllBytes(Paths.get("stubs/standin/data/settings.json")), StandardCharsets.UTF_8);
        // The replace only works on this exact text; if the seed is written differently, nothing
        // changes and the asserts below fail.
        useBackend(seededWith("settings.json", settings.replace("\"application_status\": true", "\"application_status\": false")));

        MainActivity main = firstLaunch(screen -> { });
        clickDrawerEntry(main, main.getString(R.string.jobs));
        // clickDrawerEntry returns the entries shown after the tap, here those under the jobs
        // list.
        List<String> jobsMenu = clickDrawerEntry(main, main.getString(R.string.list));
        assertTrue(jobsMenu.toString(), jobsMenu.contains(main.getString(R.string.matches)));
        assertFalse(jobsMenu.contains(main.getString(R.string.application_status)));
    }
}
