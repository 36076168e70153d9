/*
 * Drives the apply flow through the app's screens against the test backend: a job row opens the
 * detail, the detail's apply button opens the apply screen, and the records the backend stores are
 * then checked. The first test takes a new user through the profile dialog to a sent application.
 * It then hands the apply result back to the detail and the detail's result back to main, so both
 * screens mark the job applied, and it ends by showing that a second send is refused. The second
 * test rewrites the backend's apply-link settings before each detail is opened.
 */
package com.lanletia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;
import com.lanletia.R;
import com.lanletia.applynow.ApplyNowActivity;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.jobdetails.JobDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import standin.Store;

public class ApplyTest extends JobsBase {

    @Test
    public void applyingSendsTheUsersDetailsAndMarksTheJobApplied() {
        // openJobList also sets the inherited main field, which later receives the detail's
        // result.
        MainJobListSearchOnly jobs = openJobList();
        JobDetailActivity detail = openDetail(jobs, "Project Coordinator");

        detail.findViewById(R.id.tv_apply_now).performClick();
        ApplyNowActivity apply = follow(ApplyNowActivity.class);
        // a new user fills in the profile first
        AlertDialog fillIn = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button of this first dialog leads to a second dialog with the profile form,
        // so the test waits until the latest dialog is a different one before reading its views.
        fillIn.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the profile form", () -> ShadowDialog.getLatestDialog() != fillIn);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) form.findViewById(R.id.et_user_fname)).setText("Ana");
        ((TextView) form.findViewById(R.id.et_user_lname)).setText("Lopez");
        ((TextView) form.findViewById(R.id.et_user_email)).setText("ana@example.com");
        form.findViewById(R.id.tv_save_btn).performClick();
        // The completion panel only becomes visible once the backend has answered the send.
        waitFor("the application", () -> apply.findViewById(R.id.ll_apply_completed).getVisibility() == View.VISIBLE);

        assertEquals("Application sent", text(apply.getWindow().getDecorView(), R.id.tv_success_title));
        // The first stored application; the end of the test proves that it stays the only one.
        JsonObject sent = backend.store().records("apply").get(0);
        assertEquals("J1030", sent.get("job_id").getAsString());
        assertEquals("Ana", sent.get("first_name").getAsString());
        assertEquals("ana@example.com", sent.get("email").getAsString());
        // The sent record is not checked for the last name; it is read from the member the backend
        // stored under the sent user_id.
        assertEquals("Lopez", backend.store().member(sent.get("user_id").getAsString()).get("last_name").getAsString());

        // the detail hears of it: a second try only says it was applied
        assertEquals(ApplyNowActivity.APPLY_RESULT_CODE, shadowOf(apply).getResultCode());
        // Results are not delivered between activities here, so the apply screen's result code and
        // intent are handed to the detail as its result callback would receive them.
        shadowOf(detail).receiveResult(apply.getIntent(), shadowOf(apply).getResultCode(), shadowOf(apply).getResultIntent());
        // Clearing the started intents means the null check below sees only what the second tap
        // starts.
        drainStarted();
        // Enabled by hand so the second tap reaches the click listener whatever state the first
        // apply left the button in.
        detail.findViewById(R.id.tv_apply_now).setEnabled(true);
        detail.findViewById(R.id.tv_apply_now).performClick();
        AlertDialog already = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) already.findViewById(android.R.id.message)).getText().toString().startsWith("You already applied for this job on "));
        // Null proves the second tap only showed the dialog and opened no new apply screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        // and so does the list
        detail.onBackPressed();
        // The detail's result goes to main, whose list then marks the applied row; the row that
        // was not applied stays unmarked.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertEquals(View.VISIBLE, rowWithTitle(rows(jobs), "Project Coordinator").findViewById(R.id.frame_job_applied).getVisibility());
        assertEquals(View.GONE, rowWithTitle(rows(jobs), "Phlebotomist").findViewById(R.id.frame_job_applied).getVisibility());
        // A search rebuilds the rows, and the applied mark must survive that rebuild.
        search(jobs, "coordinator");
        assertEquals(View.VISIBLE, itemAt(rows(jobs), 0).findViewById(R.id.frame_job_applied).getVisibility());

        // the server refuses a second application for the same job
        ApplyNowActivity again = Robolectric.buildActivity(ApplyNowActivity.class, apply.getIntent()).setup().get();
        // A fresh apply screen built from the same intent sends again; the backend refuses, and
        // the wait ends when the error panel appears.
        waitFor("the refusal", () -> again.findViewById(R.id.rl_error_message).getVisibility() == View.VISIBLE);
        assertEquals("Application not sent", text(again.getWindow().getDecorView(), R.id.tv_error_msg_title));
        assertEquals("You have already applied for this job.", text(again.getWindow().getDecorView(), R.id.tv_error_msg_body));
        // Still one record, so the refused send stored nothing.
        assertEquals(1, backend.store().records("apply").size());
    }

    @Test
    public void applyLinkOpensTheBrowserAndAMissingResumeStopsTheApplication() throws Exception {
        MainJobListSearchOnly jobs = openJobList();
        // Set after the list is open but before the detail, because the detail reads these
        // settings when it opens.
        applyLinkSettings(true, false);
        JobDetailActivity detail = openDetail(jobs, "Project Coordinator");
        detail.findViewById(R.id.tv_apply_now).performClick();
        Intent browser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // With use_apply_link set, the tap starts a browser on the job's apply address instead of
        // the apply screen.
        assertEquals("https://www.staffing-agency.example/jobs/J1030/apply", browser.getDataString());
        detail.onBackPressed();
        // Returning the detail's result to main leaves the list ready for the next openDetail.
        shadowOf(main).receiveResult(detail.getIntent(), Activity.RESULT_OK, shadowOf(detail).getResultIntent());

        applyLinkSettings(false, true);
        detail = openDetail(jobs, "Project Coordinator");
        detail.findViewById(R.id.tv_apply_now).performClick();
        ApplyNowActivity apply = follow(ApplyNowActivity.class);
        // With required_resume set and no resume, the error shows at once, and the empty records
        // below show nothing was sent.
        assertEquals(View.VISIBLE, apply.findViewById(R.id.rl_error_message).getVisibility());
        assertEquals("Please add your resume before applying.", text(apply.getWindow().getDecorView(), R.id.tv_error_msg_body));
        assertTrue(backend.store().records("apply").isEmpty());
    }

    /**
     * Clears earlier started intents, taps the titled row, follows to the detail and waits until
     * the dialog shown while the settings load has closed; it needs some dialog to have been
     * shown, since the wait reads the latest one.
     */
    JobDetailActivity openDetail(MainJobListSearchOnly jobs, String title) {
        drainStarted();
        rowWithTitle(rows(jobs), title).findViewById(R.id.view_job_infos).performClick();
        JobDetailActivity detail = follow(JobDetailActivity.class);
        waitFor("the apply settings", () -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    /** Sets the company's apply-link settings in the stand-in's store. */
    static void applyLinkSettings(boolean useApplyLink, boolean requiredResume) throws Exception {
        // The private settings field is read by reflection, and its apply_link object is changed
        // in place, so later reads by the backend see the new values; settings must already hold
        // an apply_link object.
        Field field = Store.class.getDeclaredField("settings");
        field.setAccessible(true);
        JsonObject settings = ((JsonObject) field.get(backend.store())).getAsJsonObject("apply_link");
        settings.addProperty("use_apply_link", useApplyLink);
        settings.addProperty("required_resume", requiredResume);
    }
}
