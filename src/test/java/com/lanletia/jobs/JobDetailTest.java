/*
 * Robolectric test of the job detail screen reached from a job search. It checks the shown fields
 * and the highlighted search term, then drives each Contact us choice and inspects the intent the
 * app starts, the actions the backend logged, and that the dialog does not survive recreation.
 * contactUs is the shared helper: it opens the dialog, finds it by its fragment tag, taps one
 * choice, waits for the dialog to close and returns the next started intent.
 */
package com.lanletia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.lanletia.R;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.jobdetails.JobDetailActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class JobDetailTest extends JobsBase {

    @Test
    public void detailShowsTheJobAndContactUsCallsMailsAndTexts() {
        MainJobListSearchOnly jobs = openJobList();
        search(jobs, "forklift");
        // Lets the search request finish before the result rows are read.
        drainStarted();
        rowWithTitle(rows(jobs), "Forklift Operator", "Austin, TX").findViewById(R.id.view_job_infos).performClick();
        ActivityController<JobDetailActivity> screen = launch(JobDetailActivity.class);
        JobDetailActivity detail = screen.get();
        // The detail screen shows a dialog while settings and office load; the assertions wait for
        // it to close so the fields are filled.
        waitFor("the settings and office", () -> !ShadowDialog.getLatestDialog().isShowing());

        assertEquals("Forklift Operator", text(detail.getWindow().getDecorView(), R.id.tv_job_title));
        assertEquals("Austin, TX", text(detail.getWindow().getDecorView(), R.id.tv_job_location));
        assertEquals("Job ID: REF-1001", text(detail.getWindow().getDecorView(), R.id.tv_job_id));
        assertEquals("Category: Warehouse", text(detail.getWindow().getDecorView(), R.id.tv_job_category));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_video).getVisibility());
        String html = shadowOf((WebView) detail.findViewById(R.id.wv_job_desc)).getLastLoadDataWithBaseURL().data;
        // The search term is wrapped in a highlighting font tag inside the description HTML loaded
        // into the WebView.
        assertTrue(html, html.contains("sit-down <font style=background-color:#FFF59D>forklift</font>."));

        // With CALL_PHONE granted, the call choice starts ACTION_CALL with a tel: URI rather than
        // only opening the dialer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = contactUs(detail, R.id.tv_call);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:(512) 555-0100", call.getData().toString());

        // The e-mail choice starts a chooser, so the mailto intent is read from its EXTRA_INTENT.
        Intent mail = contactUs(detail, R.id.tv_email).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getData().toString());
        assertEquals("austin@staffing-agency.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).endsWith("Forklift Operator, Austin, TX, J1001"));

        Intent sms = contactUs(detail, R.id.tv_sms);
        assertEquals("smsto", sms.getData().getScheme());
        assertEquals("(512) 555-0100", sms.getStringExtra("address"));

        // Each of the three choices logs one action; logging is asynchronous, so the test waits
        // for all three before reading them in order.
        waitFor("the logged actions", () -> backend.store().records("log-action").size() == 3);
        List<JsonObject> logged = backend.store().records("log-action");
        assertEquals("phone", logged.get(0).get("action").getAsString());
        assertEquals("J1001", logged.get(0).get("job_id").getAsString());
        assertEquals("resource1", logged.get(1).get("company_id").getAsString());

        // Turned with the dialog open, the screen comes back without it.
        detail.findViewById(R.id.tv_contact_us).setEnabled(true);
        detail.findViewById(R.id.tv_contact_us).performClick();
        // Recreation rebuilds the fragment without its values or listener, so
        // DialogContactUs.onCreate finds a null listener and dismisses itself.
        screen.recreate();
        waitFor("the dialog to close", () -> screen.get().getSupportFragmentManager().findFragmentByTag("dialog_contact_us") == null);
    }

    /** Taps contact us, then a choice of its dialog, and returns the intent the app starts. */
    static Intent contactUs(JobDetailActivity detail, int choice) {
        detail.findViewById(R.id.tv_contact_us).setEnabled(true);
        detail.findViewById(R.id.tv_contact_us).performClick();
        waitFor("the contact dialog", () -> detail.getSupportFragmentManager().findFragmentByTag("dialog_contact_us") != null);
        Dialog dialog = ((DialogFragment) detail.getSupportFragmentManager().findFragmentByTag("dialog_contact_us")).getDialog();
        // The text choice must be visible here, which means SMS is enabled for this job's company.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_sms).getVisibility());
        dialog.findViewById(choice).performClick();
        waitFor("the dialog to close", () -> detail.getSupportFragmentManager().findFragmentByTag("dialog_contact_us") == null);
        // Returns null when the choice started no activity.
        Intent started = shadowOf(detail).getNextStartedActivity();
        return started;
    }
}
