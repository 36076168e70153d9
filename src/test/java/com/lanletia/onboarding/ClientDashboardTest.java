/*
 * Signs in a client and checks the dashboard's names and counters, then that each tile starts the
 * expected screen or browser. The counters load asynchronously, so they are read only once
 * visible. A new user has no e-mail, so the drawer's job submission entry asks the backend for a
 * token and opens the browser on an address carrying the newest stored token.
 */
package com.lanletia.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.dashboard.DashboardFragment;
import com.lanletia.fragments.onboarding.OnBoardingHostActivity;
import com.lanletia.models.TimeSheet;
import com.lanletia.timesheet.TimeSheetActivity;

import org.junit.Test;

import java.util.List;

/** The client dashboard and job submission. */
public class ClientDashboardTest extends SignedInBase {

    @Test
    public void clientDashboardShowsTheCountersAndOpensEachTile() {
        MainActivity main = returningUser("client@example.com");
        // The dashboard is found by its fragment tag, the class name.
        DashboardFragment dashboard = (DashboardFragment) main.getSupportFragmentManager()
                .findFragmentByTag(DashboardFragment.class.getName());
        assertNotNull(dashboard);
        View view = dashboard.getView();
        assertEquals("Carla Client", ((TextView) view.findViewById(R.id.tv_client_name)).getText().toString());
        assertEquals("Northwind Logistics", ((TextView) view.findViewById(R.id.tv_company_name)).getText().toString());
        TextView sheets = view.findViewById(R.id.tv_time_sheet_counter);
        TextView documents = view.findViewById(R.id.tv_client_documents);
        // The counters stay hidden until their data arrives.
        waitFor("the counters", () -> sheets.getVisibility() == View.VISIBLE && documents.getVisibility() == View.VISIBLE);
        assertEquals("2", sheets.getText().toString());
        assertEquals("1", documents.getText().toString());

        // Clearing earlier starts makes each nextStarted below return the intent of one tile tap.
        drainStarted();
        view.findViewById(R.id.ll_timesheet_management).performClick();
        Intent timesheets = nextStarted();
        assertEquals(TimeSheetActivity.class.getName(), timesheets.getComponent().getClassName());
        // The timesheet intent carries the client's TimeSheet as a serializable extra.
        assertEquals("tsu-client", ((TimeSheet) timesheets.getSerializableExtra("time_sheet")).getTimesheetUserId());
        view.findViewById(R.id.ll_client_documents).performClick();
        assertEquals(OnBoardingHostActivity.class.getName(), nextStarted().getComponent().getClassName());
        view.findViewById(R.id.ll_job_submission).performClick();
        // A one-element array lets the wait's lambda store the intent it finds.
        Intent[] browser = new Intent[1];
        // The submission address is fetched before the browser starts, so the test waits for the
        // intent.
        waitFor("the browser", () -> (browser[0] = nextStarted()) != null);
        assertEquals(Intent.ACTION_VIEW, browser[0].getAction());
        assertEquals("https://api-host.example/job-submissions/resource1/client@example.com", browser[0].getDataString());
        view.findViewById(R.id.ll_job_list).performClick();
        // The job list tile must show the job list fragment in main.
        shown(main, MainJobListSearchOnly.class);
    }

    @Test
    public void jobSubmissionDrawerEntryOpensTheBrowserWithTheServersToken() {
        // A new user has no e-mail, so the address is the server's url with its token.
        MainActivity main = firstLaunch(screen -> { });
        // The entry is found by its label, and the tap returns the entries shown in the drawer.
        List<String> entries = clickDrawerEntry(main, "Submit a Job Order");
        // Nor has this user a dashboard or onboarding packets.
        assertFalse(entries.toString(), entries.contains(main.getString(R.string.onboarding)));
        assertFalse(entries.contains(main.getString(R.string.dashboard)));
        Intent[] browser = new Intent[1];
        // Intents of other actions are skipped until the browser's ACTION_VIEW intent arrives.
        waitFor("the browser", () -> (browser[0] = nextStarted()) != null && Intent.ACTION_VIEW.equals(browser[0].getAction()));
        List<JsonObject> tokens = backend.store().records("job-submission-token");
        // The last stored token is the newest, which the tap fetched.
        assertEquals(backend.url() + "/job-submissions/resource1?token=" + tokens.get(tokens.size() - 1).get("token").getAsString(),
                browser[0].getDataString());
    }
}
