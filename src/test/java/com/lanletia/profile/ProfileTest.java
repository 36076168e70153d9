/*
 * Robolectric tests of My Profile, opened from MainActivity's drawer. They cover showing and
 * editing the user, validation in the edit dialog, re-adding a member the server has forgotten,
 * the one-time offer to save the office number as a contact, and the in-state job filter. The
 * static helpers form a chain that ChangeOfficeTest also uses: openProfile reaches the screen past
 * the contact offer, editDialog opens the form, type and choose fill it, and refusal saves and
 * reads back a field error. Server effects are checked through the backend's stored records and
 * members, local effects through DBAccess and the shown views.
 */
package com.lanletia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.SettingsActivity;
import com.lanletia.models.User;

import org.junit.Test;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** My Profile (fragments.SettingsActivity) with its edit dialog, from MainActivity's drawer. */
public class ProfileTest extends DrawerBase {

    /** A first launch, then My Profile from the drawer, the first-visit contact offer declined. */
    static ActivityController<SettingsActivity> openProfile(MainActivity main) {
        clickDrawerEntry(main, main.getString(R.string.my_profile));
        ActivityController<SettingsActivity> profile = launch(SettingsActivity.class);
        // The contact offer appears on the first visit and has to be dismissed before the profile
        // can be used.
        dialogWith(R.id.tv_no_thanks).findViewById(R.id.tv_no_thanks).performClick();
        // The name view fills only once the profile has loaded, so a non-empty name marks the
        // screen as ready.
        waitFor("the profile", () -> text(profile.get(), R.id.tv_user_full_name).length() > 0);
        return profile;
    }

    static Dialog editDialog(SettingsActivity profile) {
        profile.findViewById(R.id.iv_profile_edit_btn).performClick();
        // The dialog is found by its first-name field, which tells the edit form apart from other
        // dialogs shown.
        return dialogWith(R.id.et_user_fname);
    }

    static void type(Dialog dialog, String first, String last, String email, String phone) {
        ((EditText) dialog.findViewById(R.id.et_user_fname)).setText(first);
        ((EditText) dialog.findViewById(R.id.et_user_lname)).setText(last);
        ((EditText) dialog.findViewById(R.id.et_user_email)).setText(email);
        ((EditText) dialog.findViewById(R.id.et_user_phone)).setText(phone);
    }

    /** Taps an option of the dialog's list field number `list` (in the order of the server's fields). */
    static void choose(Dialog dialog, int list, int option) {
        // Each server list field's RecyclerView is tagged recycler_view plus its index, so list 0
        // is the first list-type field the server sends.
        RecyclerView options = dialog.findViewById(R.id.ll_extra_field).findViewWithTag("recycler_view" + list);
        itemAt(options, option).findViewById(R.id.tv_option).performClick();
    }

    @Test
    public void myProfileShowsTheUserAndSavesTheEditsAndTheServersFields() throws Exception {
        MainActivity main = firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        SettingsActivity profile = openProfile(main).get();
        // A new user has no details yet.
        assertEquals(profile.getString(R.string.enter_name), text(profile, R.id.tv_user_full_name));
        assertEquals(profile.getString(R.string.enter_e_mail_address), text(profile, R.id.tv_user_email));

        Dialog edit = editDialog(profile);
        // The ten-digit phone is stored formatted: 5125550111 becomes (512) 555-0111 on the server
        // and in DBAccess.
        type(edit, "Ana", "Lopez", "ana@example.com", "5125550111");
        ViewGroup extra = edit.findViewById(R.id.ll_extra_field);
        // Option 1 of the first list is Night. The text field and the radio group are found by the
        // server field keys used as view tags, and child 0 of the radio group is the Yes answer.
        choose(edit, 0, 1);
        ((EditText) extra.findViewWithTag("years_experience")).setText("3");
        ((RadioGroup) extra.findViewWithTag("willing_to_relocate")).getChildAt(0).performClick();
        edit.findViewById(R.id.tv_save_btn).performClick();

        waitFor("the saved profile", () -> text(profile, R.id.tv_user_full_name).equals("Ana Lopez"));
        JsonObject member = backend.store().member(userId);
        assertEquals("Ana", member.get("first_name").getAsString());
        assertEquals("ana@example.com", member.get("email").getAsString());
        assertEquals("(512) 555-0111", member.get("phone").getAsString());
        JsonObject meta = member.getAsJsonObject("users_meta");
        // users_meta holds one entry per extra field, keyed by the field's key, with the chosen
        // option's text or the typed value.
        assertEquals("Night", meta.get("preferred_shift").getAsString());
        assertEquals("3", meta.get("years_experience").getAsString());
        assertEquals("Yes", meta.get("willing_to_relocate").getAsString());
        assertEquals("ana@example.com", text(profile, R.id.tv_user_email));
        assertEquals("(512) 555-0111", AppController.getInstance().getDBAccess().getUser().getPhone());
        assertEquals(profile.getString(R.string.changes_saved_successfully), ShadowToast.getTextOfLatestToast());
        // Only fields with a value are listed, in the server's field order, each as Title: value.
        assertEquals(List.of("Preferred shift: Night", "Years experience: 3", "Willing to relocate: Yes"), shownData(profile));
        // Edited again, the dialog starts from the saved answers, and the reloaded screen keeps the saved details.
        RecyclerView.Adapter<?> shownData = ((RecyclerView) profile.findViewById(R.id.rv_other_data)).getAdapter();
        // Opening the dialog reloads the profile data, which gives the list a new adapter;
        // comparing against the old adapter detects that the reload finished.
        Dialog again = editDialog(profile);
        waitFor("the profile data reload", () -> ((RecyclerView) profile.findViewById(R.id.rv_other_data)).getAdapter() != shownData);
        assertEquals("Ana Lopez", text(profile, R.id.tv_user_full_name));
        assertEquals("ana@example.com", text(profile, R.id.tv_user_email));
        ViewGroup saved = again.findViewById(R.id.ll_extra_field);
        assertEquals("3", ((EditText) saved.findViewWithTag("years_experience")).getText().toString());
        assertTrue(((RadioButton) ((RadioGroup) saved.findViewWithTag("willing_to_relocate")).getChildAt(0)).isChecked());
        // The saved list choice comes back as a checked option in the first list.
        assertTrue(((RadioButton) itemAt(saved.findViewWithTag("recycler_view0"), 1).findViewById(R.id.tv_option)).isChecked());
        again.findViewById(R.id.tv_cancel_btn).performClick();

        // Resending the verification e-mail: the server sends it; once its link is followed, verified.
        TextView resend = profile.findViewById(R.id.tv_resend_email);
        // The resend control is visible while the e-mail is not yet verified.
        assertEquals(View.VISIBLE, resend.getVisibility());
        resend.performClick();
        String sent = profile.getString(R.string.please_check_your_email_for_our_message);
        waitFor("the message", () -> sent.equals(messageShown()));
        JsonObject mail = backend.store().records("verification-mail").get(0);
        assertEquals("ana@example.com", mail.get("to").getAsString());
        // Following the link from the sent mail marks the address verified on the backend; the
        // body is read so the request completes.
        try (InputStream page = new URL(mail.get("link").getAsString()).openStream()) {
            page.readAllBytes();
        }
        // The second tap finds the address verified, so the control shows the verified text and is
        // disabled.
        resend.performClick();
        waitFor("verified", () -> resend.getText().toString().equals(profile.getString(R.string.verified)));
        assertFalse(resend.isEnabled());
    }

    /** The message of the latest dialog. */
    static String messageShown() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, the latest one is closed, or it has no android
        // message view.
        TextView message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    /** The "Title: value" rows of the server's extra fields that have a value. */
    static List<String> shownData(SettingsActivity profile) {
        RecyclerView rows = profile.findViewById(R.id.rv_other_data);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = itemAt(rows, i);
            // Rows for fields without a value stay in the adapter but are hidden, so only visible
            // rows are collected.
            if (row.getVisibility() == View.VISIBLE) shown.add(((TextView) row.findViewById(R.id.tv_data)).getText().toString());
        }
        return shown;
    }

    /** Saves with these entries and hands back the error the field shows. */
    static String refusal(Dialog edit, int field, String first, String last, String email, String phone) {
        type(edit, first, last, email, phone);
        edit.findViewById(R.id.tv_save_btn).performClick();
        // String.valueOf turns a missing error into the text null, so an unset error fails the
        // equality check instead of throwing.
        return String.valueOf(((EditText) edit.findViewById(field)).getError());
    }

    @Test
    public void theEditDialogRefusesBlankNamesBadEmailShortPhoneAndABlankRequiredField() {
        MainActivity main = firstLaunch(screen -> { });
        SettingsActivity profile = openProfile(main).get();
        // Updates are counted before any edit, so the final check proves that no invalid save
        // reached the server.
        int updates = backend.store().records("updatemember").size();
        Dialog edit = editDialog(profile);
        String blank = profile.getString(R.string.cannot_be_blank);
        assertEquals(blank, refusal(edit, R.id.et_user_fname, "", "Lopez", "ana@example.com", ""));
        assertEquals(blank, refusal(edit, R.id.et_user_lname, "Ana", "", "ana@example.com", ""));
        // An address without a domain suffix is refused.
        assertEquals(profile.getString(R.string.invalid_email), refusal(edit, R.id.et_user_email, "Ana", "Lopez", "ana@example", ""));
        assertEquals(profile.getString(R.string.invalid_phone_number),
                refusal(edit, R.id.et_user_phone, "Ana", "Lopez", "ana@example.com", "512555"));
        // Preferred shift is required, and no list has a choice.
        refusal(edit, R.id.et_user_phone, "Ana", "Lopez", "ana@example.com", "");
        // With the four text fields valid, the required list with no choice is reported by a toast
        // naming the field, not by a field error.
        assertEquals("Preferred shift " + blank, ShadowToast.getTextOfLatestToast());

        assertTrue(edit.isShowing());
        assertEquals(updates, backend.store().records("updatemember").size());
    }

    @Test
    public void aUserTheServerDoesNotKnowIsAddedAndThenUpdated() {
        MainActivity main = firstLaunch(screen -> { });
        SettingsActivity profile = openProfile(main).get();
        // The backend forgets every member, so the next update is refused and the app has to add
        // the user again.
        forgetUsers();
        Dialog edit = editDialog(profile);
        type(edit, "Ana", "Lopez", "ana@example.com", "");
        choose(edit, 0, 0);
        edit.findViewById(R.id.tv_save_btn).performClick();

        // the app keeps the member the server added; the new stand-in numbers its members from the
        // start again, so the id it gives may be the old one
        waitFor("a new user", () -> backend.store().records("addmember").size() == 1
                && "Ana".equals(AppController.getInstance().getDBAccess().getUser().getFirstName()));
        // The user is read only after the wait, because the stored user is replaced by the member
        // the server added.
        User user = AppController.getInstance().getDBAccess().getUser();
        assertEquals(backend.store().records("addmember").get(0).get("user_id").getAsString(), user.userID);
        waitFor("the new user's update", () -> "Ana".equals(backend.store().member(user.userID).get("first_name").getAsString()));
        // The re-added member is given the user's office.
        assertEquals("office-austin", backend.store().member(user.userID).get("location_id").getAsString());
    }

    @Test
    public void theFirstVisitOffersToSaveTheOfficeNumberAsAContact() {
        MainActivity main = firstLaunch(screen -> { });
        clickDrawerEntry(main, main.getString(R.string.my_profile));
        ActivityController<SettingsActivity> first = launch(SettingsActivity.class);
        SettingsActivity profile = first.get();
        Dialog offer = dialogWith(R.id.tv_grant_permission);
        // The offer shows the office number in international form.
        assertTrue(((TextView) offer.findViewById(R.id.tv_no_thanks_message)).getText().toString().contains("+15125550100"));
        offer.findViewById(R.id.tv_grant_permission).performClick();
        // Android asks the user; the user allows.
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();
        // Both contact permissions are asked for in a single request.
        assertEquals(List.of(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS), List.of(asked.requestedPermissions));
        shadowOf(profile.getApplication()).grantPermissions(asked.requestedPermissions);
        // Robolectric does not deliver the permission result itself, so the grant is passed to the
        // activity by hand.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        List<ContentProviderOperation> saved = shadowOf(profile.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        // The contact is saved as one batch of three operations, the last one carrying the office
        // number.
        assertEquals(3, saved.size());
        assertTrue(saved.get(2).toString(), saved.get(2).toString().contains("+15125550100"));

        // The offer is made once.
        profile.findViewById(R.id.iv_back).performClick();
        // Fully destroying the first screen makes the second visit a fresh activity that has to
        // decide again whether to show the offer.
        first.pause().stop().destroy();
        clickDrawerEntry(main, main.getString(R.string.my_profile));
        SettingsActivity again = follow(SettingsActivity.class);
        waitFor("the profile", () -> text(again, R.id.tv_user_full_name).length() > 0);
        // Counted across every dialog shown in the test, the offer appears exactly once.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.findViewById(R.id.tv_grant_permission) != null).count());
    }

    @Test
    public void showingJobsInMyStateOnlyReloadsTheJobListWithTheOfficesState() {
        MainActivity main = firstLaunch(screen -> { });
        RecyclerView jobs = main.findViewById(R.id.recyclerView);
        waitFor("the job list", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() > 0);
        // Twenty jobs are listed before the filter; fifteen of them are in TX.
        assertEquals(20, jobs.getAdapter().getItemCount());
        SettingsActivity profile = openProfile(main).get();
        CheckBox inState = profile.findViewById(R.id.cb_profile);
        waitFor("the state choice", () -> inState.getVisibility() == View.VISIBLE);
        assertEquals("Show only jobs in TX", inState.getText().toString());
        // The choice takes effect only when the profile closes and reports its result.
        inState.performClick();
        profile.findViewById(R.id.iv_back).performClick();
        assertTrue(profile.isFinishing());
        // With the result delivered by hand, MainActivity reloads the job list limited to the
        // office's state.
        shadowOf(main).receiveResult(new Intent(main, SettingsActivity.class), shadowOf(profile).getResultCode(), null);
        waitFor("TX jobs", () -> jobs.getAdapter().getItemCount() == 15);
    }
}
