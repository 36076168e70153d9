/*
 * End-to-end test of the first launch, run with a per-screen callback that does nothing. It checks
 * that a user was stored locally and is known to backend, and that the job list fragment shows at
 * least one job. It also checks that the navigation drawer holds the expected entries in order.
 */
package com.lanletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.adapters.MenuListAdapter;
import com.lanletia.models.AboutMenu;
import com.lanletia.models.MenuTitles;

import com.lanletia.fragments.MainJobListSearchOnly;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FirstLaunchTest extends StandInBase {

    @Test
    public void firstLaunchGoesThroughTheWizardAndTheOfficeChoiceToTheJobList() {
        MainActivity main = firstLaunch(screen -> { });

        // The stored user must have a non-empty id, and backend's store must hold a member under
        // that same id.
        String userId = AppController.getInstance().getDBAccess().getUser().userID;
        assertFalse(userId == null || userId.isEmpty());
        assertNotNull(backend.store().member(userId));

        // The fragment is looked up using its class name as the tag.
        MainJobListSearchOnly jobs = (MainJobListSearchOnly) main.getSupportFragmentManager()
                .findFragmentByTag(MainJobListSearchOnly.class.getName());
        assertNotNull(jobs);
        RecyclerView jobList = jobs.getView().findViewById(R.id.recyclerView);
        // The test waits until the adapter exists and holds items before checking visibility,
        // since the list is filled later rather than at once.
        waitFor("the job list", () -> jobList.getAdapter() != null && jobList.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, jobList.getVisibility());

        // the drawer: the fixed entries, then those its opening adds, Language last
        openDrawer(main);
        MenuListAdapter menu = (MenuListAdapter) ((RecyclerView) main.findViewById(R.id.rv_menus)).getAdapter();
        assertEquals(main.getString(R.string.language), menu.getParentList().get(menu.getParentList().size() - 1).getTitle());
        List<String> titles = new ArrayList<>();
        for (MenuTitles entry : menu.getParentList()) {
            titles.add(entry.getTitle());
        }
        assertEquals(Arrays.asList(main.getString(R.string.jobs), main.getString(R.string.messages),
                main.getString(R.string.career_resources), main.getString(R.string.contact_us),
                main.getString(R.string.my_profile)), titles.subList(0, 5));
        assertTrue(titles.contains(main.getString(R.string.about_us)));
        // Index 0 is the Jobs entry, whose first three children must be List, Alerts and Matches,
        // in that order.
        List<AboutMenu> jobsMenu = menu.getParentList().get(0).getChildList();
        assertEquals(main.getString(R.string.list), jobsMenu.get(0).getMenuName());
        assertEquals(main.getString(R.string.alerts), jobsMenu.get(1).getMenuName());
        assertEquals(main.getString(R.string.matches), jobsMenu.get(2).getMenuName());
    }
}
