package com.lanletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.NearestOfficeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class FirstLaunchTest extends StandInBase {

    @Test
    public void firstLaunchGoesThroughTheWizardAndTheOfficeChoiceToTheJobList() {
        Robolectric.buildActivity(SplashActivity.class).setup();

        WizardActivity wizard = follow(WizardActivity.class);
        TextView next = wizard.findViewById(R.id.activity_wizard_universal_next);
        next.performClick();
        next.performClick();
        next.performClick();

        NearestOfficeActivity offices = follow(NearestOfficeActivity.class);
        RecyclerView list = offices.findViewById(R.id.rv_location);
        View row = itemAt(list, 1);
        ((RadioButton) row.findViewById(R.id.checkb)).performClick();
        // the server's offices ask whether to show only the jobs of the office's state
        waitFor("the state question", () -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();

        MainActivity main = follow(MainActivity.class);
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        assertFalse(userId == null || userId.isEmpty());
        assertNotNull(backend.store().member(userId));

        MainJobListSearchOnly jobs = (MainJobListSearchOnly) main.getSupportFragmentManager()
                .findFragmentByTag(MainJobListSearchOnly.class.getName());
        assertNotNull(jobs);
        RecyclerView jobList = jobs.getView().findViewById(R.id.recyclerView);
        waitFor("the job list", () -> jobList.getAdapter() != null && jobList.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, jobList.getVisibility());
    }
}
