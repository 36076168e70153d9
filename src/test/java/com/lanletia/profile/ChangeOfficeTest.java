/*
 * Three Robolectric tests of the office choice on My Profile: picking a new office in
 * NearestOfficeActivity, a company setting that hides the in-state job option, and a save the
 * server refuses. They check the backend's member record, PreferenceHelper and the local contacts,
 * so each test confirms the choice reached both the server and local storage. Robolectric delivers
 * no activity results on its own, so the picker's result code is handed to the profile by hand
 * before it resumes.
 */
package com.lanletia.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.NearestOfficeActivity;
import com.lanletia.fragments.SettingsActivity;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Contact;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** My Profile's Change office opens NearestOfficeActivity; the choice goes to the server and back. */
public class ChangeOfficeTest extends DrawerBase {

    @Test
    public void theChosenOfficeIsStoredSentAndShownInMyProfile() {
        MainActivity main = firstLaunch(screen -> { });
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        ActivityController<SettingsActivity> profile = ProfileTest.openProfile(main);
        CheckBox inState = profile.get().findViewById(R.id.cb_profile);
        waitFor("the office choice", () -> inState.getVisibility() == android.view.View.VISIBLE);
        assertEquals("Show only jobs in TX", inState.getText().toString());

        profile.get().findViewById(R.id.btn_office).performClick();
        // Paused while the picker covers it, then resumed after the result arrives, as on a
        // device.
        profile.pause();
        NearestOfficeActivity offices = launch(NearestOfficeActivity.class).get();
        RecyclerView list = offices.findViewById(R.id.rv_location);
        // On entry the current office, first in the list, is already checked.
        assertTrue(((CompoundButton) itemAt(list, 0).findViewById(R.id.checkb)).isChecked());
        // Row 3 is the office the assertions below expect, office-denver.
        itemAt(list, 3).findViewById(R.id.checkb).performClick();
        // The picker finishes only after the server has accepted the change, so finishing marks
        // the save as complete.
        waitFor("the office to be saved", offices::isFinishing);

        JsonObject member = backend.store().member(userId);
        assertEquals("office-denver", member.get("location_id").getAsString());
        // The office's coordinates are sent along with its id, with latitude written as a
        // six-decimal string.
        assertEquals("39.752640", member.get("latitude").getAsString());
        assertEquals("office-denver", PreferenceHelper.getInstance(main).getString("selected_nearest_office"));
        List<String> kept = new ArrayList<>();
        for (Contact contact : AppController.getInstance().getDBAccess().getDBContacts()) kept.add(contact.getId());
        // The local contacts keep the previous office and add the new one, in that order.
        assertEquals(List.of("office-austin", "office-denver"), kept);

        shadowOf(profile.get()).receiveResult(new Intent(profile.get(), NearestOfficeActivity.class), shadowOf(offices).getResultCode(), null);
        profile.resume();
        // The in-state label now follows the new office's state.
        assertEquals("Show only jobs in CO", inState.getText().toString());
        profile.get().findViewById(R.id.iv_back).performClick();
        // Leaving the profile after the change reports RESULT_OK to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(profile.get()).getResultCode());
    }

    @Test
    public void aCompanyThatStopsShowingNearestJobsTurnsTheChoiceOff() {
        MainActivity main = firstLaunch(true, screen -> { });
        assertTrue(PreferenceHelper.getInstance(main).getBoolean("nearest_office"));
        // The company record held by the backend store is changed in place, so the next settings
        // load reports that nearest jobs are no longer shown.
        ReflectionHelpers.<JsonObject>getField(backend.store(), "company").addProperty("show_nearest_jobs", false);

        CheckBox inState = ProfileTest.openProfile(main).get().findViewById(R.id.cb_profile);
        waitFor("the office choice to be hidden", () -> inState.getVisibility() == android.view.View.GONE);
        // Hiding the option also clears the stored nearest_office preference.
        assertFalse(PreferenceHelper.getInstance(main).getBoolean("nearest_office"));
    }

    @Test
    public void anOfficeTheServerRefusesKeepsThePickerOpen() {
        MainActivity main = firstLaunch(screen -> { });
        ActivityController<SettingsActivity> profile = ProfileTest.openProfile(main);
        profile.get().findViewById(R.id.btn_office).performClick();
        NearestOfficeActivity offices = launch(NearestOfficeActivity.class).get();
        RecyclerView list = offices.findViewById(R.id.rv_location);
        // Builds the rows before the users are forgotten, so the list exists when the tap comes.
        itemAt(list, 0);
        // Once the backend no longer knows the member, the office update is refused.
        forgetUsers();
        itemAt(list, 3).findViewById(R.id.checkb).performClick();
        waitFor("the refusal", () -> "Something went wrong try again".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the picker stays open for another choice.
        assertFalse(offices.isFinishing());
    }
}
