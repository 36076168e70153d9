package com.lanletia.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.ReferAFriendActivity;
import com.lanletia.jobdetails.JobDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ReferTest extends ContentTestBase {

    /** The alert the screen shows last (progress dialogs aside). */
    static AlertDialog alert() {
        // The list of shown dialogs also holds progress dialogs and closed ones, so the newest
        // AlertDialog still showing is taken; the wait fails if none appears.
        AlertDialog[] found = new AlertDialog[1];
        waitFor("an alert", () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // Scans from the end of the list, where the most recently shown dialog is.
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                    found[0] = (AlertDialog) shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static String message(AlertDialog alert) {
        // android.R.id.message is the view in which AlertDialog shows its message text.
        return ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Dialog and Activity share no type that declares findViewById, hence two overloads.
     */
    static void type(Dialog form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The prompt for the user's missing details, answered with the edit dialog's form. */
    static void completeProfile(String first, String last, String email) {
        // The prompt must be the alert found first. Its positive button opens the edit form, which
        // is found as the next alert.
        AlertDialog prompt = alert();
        assertEquals("Please complete your contact details before continuing.", message(prompt));
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog form = alert();
        type(form, R.id.et_user_fname, first);
        type(form, R.id.et_user_lname, last);
        type(form, R.id.et_user_email, email);
        form.findViewById(R.id.tv_save_btn).performClick();
        waitFor("the saved details", () -> "Changes saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
    }

    static ReferAFriendActivity referFromDrawer(MainActivity main) {
        openDrawer(main);
        // Clears the intents already started, so the one from the drawer entry comes next.
        drainStarted();
        clickDrawerEntry(main, "Refer a Friend");
        return follow(ReferAFriendActivity.class);
    }

    static JsonObject last(String kind) {
        // Takes the newest record of the kind; with no records, get throws
        // IndexOutOfBoundsException.
        List<JsonObject> records = backend.store().records(kind);
        return records.get(records.size() - 1);
    }

    @Test
    public void aGeneralReferralByEmailAfterTheUserCompletesTheirDetails() {
        MainActivity main = firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        ReferAFriendActivity refer = referFromDrawer(main);

        // On the drawer route the prompt appears when the screen opens, before any send.
        completeProfile("Maria", "Garcia", "maria@example.com");
        // The saved details must reach both the server's member record and the local user.
        JsonObject member = backend.store().member(userId);
        assertEquals("Maria", member.get("first_name").getAsString());
        assertEquals("maria@example.com", member.get("email").getAsString());
        assertEquals("maria@example.com", AppController.getInstance().getDBAccess().getUser().email);
        assertEquals("Know someone who would be great on our team? Refer a friend and we will reach out to them.",
                ((TextView) refer.findViewById(R.id.tv_intro_title)).getText().toString());

        // Selects the email channel, which the referral's channel field records below.
        refer.findViewById(R.id.tv_email_address).performClick();
        type(refer, R.id.et_friend_first_name, "Ana");
        type(refer, R.id.et_friend_last_name, "Lopez");
        type(refer, R.id.et_friend_email, "ana.lopez@example.com");
        refer.findViewById(R.id.tv_send).performClick();

        AlertDialog done = alert();
        assertEquals("You just referred Ana Lopez.", message(done));
        JsonObject referral = last("referral");
        assertEquals("email", referral.get("channel").getAsString());
        assertEquals("Ana", referral.get("referal_first_name").getAsString());
        assertEquals("ana.lopez@example.com", referral.get("email").getAsString());
        assertEquals("Maria", referral.get("first_name").getAsString());
        assertEquals("maria@example.com", referral.get("user_email").getAsString());
        // is_job is sent as the string 0 for a general referral; the job route below sends 1.
        assertEquals("0", referral.get("is_job").getAsString());
        // A successful send clears the friend fields.
        assertEquals("", ((TextView) refer.findViewById(R.id.et_friend_first_name)).getText().toString());
        // The analytics record may arrive after the referral, so it is waited for; its key differs
        // by route.
        waitFor("the analytics log", () -> !backend.store().records("analytics").isEmpty());
        assertEquals("Refer us", last("analytics").get("key").getAsString());

        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", refer::isFinishing);
    }

    @Test
    public void aJobReferralByTextOpensTheSmsAppOnceTheDetailsAskedForAtSendAreSaved() {
        MainActivity main = firstLaunch(screen -> { });
        RecyclerView jobs = main.findViewById(R.id.recyclerView);
        waitFor("the job list", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        // Opening the first job's detail and then its refer action carries the job title into the
        // referral screen.
        itemAt(jobs, 0).findViewById(R.id.view_job_infos).performClick();
        JobDetailActivity detail = follow(JobDetailActivity.class);
        String jobTitle = ((TextView) detail.findViewById(R.id.tv_job_title)).getText().toString();
        detail.findViewById(R.id.tv_refer_friend).performClick();
        ReferAFriendActivity refer = follow(ReferAFriendActivity.class);
        assertEquals(jobTitle, ((TextView) refer.findViewById(R.id.tv_job_title)).getText().toString());
        // Cancels the alert shown on opening, so the missing details are asked for only at send.
        alert().cancel();

        type(refer, R.id.et_friend_first_name, "Ana");
        type(refer, R.id.et_friend_last_name, "Lopez");
        type(refer, R.id.et_friend_phone, "(512) 555-0199");
        refer.findViewById(R.id.tv_send).performClick();
        completeProfile("Maria", "Garcia", "maria@example.com");

        Intent sms = started("the sms app");
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("(512) 555-0199", sms.getStringExtra("address"));
        // The body is also the assertion message, so a mismatch shows the actual text.
        assertTrue(sms.getStringExtra("sms_body"), sms.getStringExtra("sms_body").startsWith("Hi Ana, Maria Garcia thinks you would be great for the " + jobTitle));
        JsonObject referral = last("referral");
        assertEquals("sms", referral.get("channel").getAsString());
        assertEquals("1", referral.get("is_job").getAsString());
        waitFor("the analytics log", () -> !backend.store().records("analytics").isEmpty());
        assertEquals("Refer-a-Friend", last("analytics").get("key").getAsString());
    }

    @Test
    public void theFormsChecksStopASendAndTheServersRefusalIsShown() {
        MainActivity main = firstLaunch(screen -> { });
        ReferAFriendActivity refer = referFromDrawer(main);
        AlertDialog prompt = alert();
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog form = alert();
        type(form, R.id.et_user_fname, "Maria");
        type(form, R.id.et_user_lname, "Garcia");
        type(form, R.id.et_user_email, "maria@example");
        form.findViewById(R.id.tv_save_btn).performClick();
        assertEquals("Invalid email address", ((EditText) form.findViewById(R.id.et_user_email)).getError().toString());
        type(form, R.id.et_user_email, "maria@example.com");
        form.findViewById(R.id.tv_save_btn).performClick();
        waitFor("the saved details", () -> "Changes saved successfully.".equals(ShadowToast.getTextOfLatestToast()));
        // Counted once the details are saved; the end checks that none of the following attempts
        // stored a referral.
        int sent = backend.store().records("referral").size();

        EditText first = refer.findViewById(R.id.et_friend_first_name);
        EditText lastName = refer.findViewById(R.id.et_friend_last_name);
        EditText phone = refer.findViewById(R.id.et_friend_phone);
        EditText email = refer.findViewById(R.id.et_friend_email);
        // Each send stops at the first failing field: first name, then last name, then the phone
        // number for the text channel.
        refer.findViewById(R.id.tv_send).performClick();
        assertEquals("Cannot be blank", first.getError().toString());
        first.setText("Ana");
        refer.findViewById(R.id.tv_send).performClick();
        assertEquals("Cannot be blank", lastName.getError().toString());
        lastName.setText("Lopez");
        refer.findViewById(R.id.tv_send).performClick();
        // A missing phone raises an alert rather than a field error; the second alert() call finds
        // the same dialog and dismisses it.
        assertEquals("Phone number is required.", message(alert()));
        alert().dismiss();
        phone.setText("555-0199");
        refer.findViewById(R.id.tv_send).performClick();
        // This shorter number is refused by the form itself, before any request.
        assertEquals("Invalid Phone Number.", phone.getError().toString());

        // Switching to email makes the email field required instead of the phone.
        refer.findViewById(R.id.tv_email_address).performClick();
        refer.findViewById(R.id.tv_send).performClick();
        assertEquals("Email is required.", message(alert()));
        alert().dismiss();
        email.setText("ana@example");
        refer.findViewById(R.id.tv_send).performClick();
        assertEquals("Invalid Email.", email.getError().toString());
        assertEquals(sent, backend.store().records("referral").size());

        // nine digits pass the form's length check (dots count) but not the server's
        refer.findViewById(R.id.tv_text_message).performClick();
        // Back on text with the email cleared, the number passes the form, so a request is sent
        // and the server refuses it.
        email.setText("");
        phone.setText("512.555.019");
        refer.findViewById(R.id.tv_send).performClick();
        // The refusal still finishes the screen, and the server's message shows as a toast.
        waitFor("the server's answer", refer::isFinishing);
        assertEquals("Please enter a valid phone number.", ShadowToast.getTextOfLatestToast());
        assertEquals(sent, backend.store().records("referral").size());
    }
}
