package com.lanletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.fragments.MainJobListSearchOnly;

import org.junit.Test;

public class FirstLaunchTest extends StandInBase {

    @Test
    public void firstLaunchGoesThroughTheWizardAndTheOfficeChoiceToTheJobList() {
        MainActivity main = firstLaunch(screen -> { });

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
