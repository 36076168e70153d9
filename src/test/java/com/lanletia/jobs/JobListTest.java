/*
 * Covers the job list fragment: paged loading, pull to refresh, keyword search over selectable
 * fields, empty and failed searches, and a list narrowed to the user's state. Each test opens the
 * list through JobsBase and reads the counter text, whose " jobs" or " found" ending tells a plain
 * list from a search answer. Searches and refreshes are asynchronous, so each step waits on a
 * visible change before asserting.
 */
package com.lanletia.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.fragments.MainJobListSearchOnly;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class JobListTest extends JobsBase {

    @Test
    public void listLoadsPagesOnScrollRefreshesAndStoresTheJobs() throws Exception {
        MainJobListSearchOnly jobs = openJobList();
        RecyclerView list = rows(jobs);

        // The counter shows the total of 30 while only a first page is listed.
        assertEquals("30 jobs", text(jobs, R.id.tv_job_update));
        View first = itemAt(list, 0);
        assertEquals("Project Coordinator", text(first, R.id.job_title));
        assertEquals("Austin, TX", text(first, R.id.tv_job_loc));
        // The date is matched only by shape: a three-letter month, a two-digit day and the year.
        assertTrue(text(first, R.id.tv_time), text(first, R.id.tv_time).matches("[A-Z][a-z]{2} \\d\\d, 2025"));

        // Laying out row 19, the last of the first 20, makes the list ask for the next page; the
        // wait ends when all 30 are held.
        list.scrollToPosition(19);
        itemAt(list, 19);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 30);
        assertEquals("30 jobs", text(jobs, R.id.tv_job_update));
        // Loaded jobs are also written to the local database, where a single job can be looked up
        // by id.
        assertEquals("J1001", AppController.getInstance().getDBAccess().getSingleJob("J1001").getId());

        // The request count before the refresh lets the path check read exactly the refresh's
        // request.
        int searches = backend.store().records("request").size();
        SwipeRefreshLayout swipe = jobs.getView().findViewById(R.id.swipe_refresh);
        // The refresh listener is reached by reflection because the layout gives no public way to
        // fire it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Set by hand so the wait can see the fragment clear it when the refresh ends.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor("the refreshed list", () -> !swipe.isRefreshing());
        // A refresh starts again from the first page, so only 20 rows remain.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("/api/jobs/search", backend.store().records("request").get(searches).get("path").getAsString());
    }

    @Test
    public void keywordSearchLooksInTheChosenFields() {
        MainJobListSearchOnly jobs = openJobList();
        View panel = jobs.getView();

        // With the default fields, the description is searched too and four jobs match.
        search(jobs, "forklift");
        assertEquals("4 jobs found", text(jobs, R.id.tv_job_update));

        // A touch on the search box opens the field options panel.
        panel.findViewById(R.id.et_search).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0,
                android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        assertEquals(View.VISIBLE, panel.findViewById(R.id.ll_search_option).getVisibility());
        panel.findViewById(R.id.tv_change_btn).performClick();
        ((CheckBox) panel.findViewById(R.id.cb_desc)).performClick();
        // Unchecking the description leaves the other four fields in the summary.
        assertEquals("ID,Title,City,State/Province", text(jobs, R.id.tv_selected_opt));

        search(jobs, "forklift");
        // Without the description one match drops out, so 3 jobs are found and listed.
        assertEquals("3 jobs found", text(jobs, R.id.tv_job_update));
        assertEquals(3, rows(jobs).getAdapter().getItemCount());

        // the last field left can't be unchecked
        for (int id : new int[]{R.id.cb_title, R.id.cb_city, R.id.cb_state, R.id.cb_id}) {
            ((CheckBox) panel.findViewById(id)).performClick();
        }
        // Title, city and state uncheck, but the tap on ID is refused because it is the last field
        // checked.
        CheckBox id = panel.findViewById(R.id.cb_id);
        assertEquals(true, id.isChecked());
        assertEquals("ID", text(jobs, R.id.tv_selected_opt));
        search(jobs, "REF-1005");
        // The counter does not adapt to one result, so it reads "1 jobs found".
        assertEquals("1 jobs found", text(jobs, R.id.tv_job_update));
        assertNotNull(itemAt(rows(jobs), 0));
        assertEquals("Customer Service Representative", text(itemAt(rows(jobs), 0), R.id.job_title));
    }

    @Test
    public void emptyUnmatchedAndFailedSearchesFindNoJobs() {
        MainJobListSearchOnly jobs = openJobList();
        View screen = jobs.getView();
        // An empty keyword shows a toast and sends no request, so the request count stays the
        // same.
        int requests = backend.store().records("request").size();
        screen.findViewById(R.id.tv_search).performClick();
        assertEquals("Please enter a keyword.", ShadowToast.getTextOfLatestToast());
        assertEquals(requests, backend.store().records("request").size());

        search(jobs, "zeppelin");
        // No match hides the list and shows the no-item view.
        assertEquals("0 jobs found", text(jobs, R.id.tv_job_update));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_no_item_found).getVisibility());
        assertEquals(View.GONE, rows(jobs).getVisibility());

        // The backend address is restored in finally so later tests reach the real backend even if
        // this search throws.
        String backendUrl = System.getProperty(AppController.BACKEND_PROPERTY);
        System.setProperty(AppController.BACKEND_PROPERTY, "http://127.0.0.1:1");
        try {
            // The search against this address fails, so the counter shows 0 and the toast names
            // the address.
            search(jobs, "nurse");
        } finally {
            System.setProperty(AppController.BACKEND_PROPERTY, backendUrl);
        }
        assertEquals("0 jobs found", text(jobs, R.id.tv_job_update));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1:1"));

        // Cancel clears the keyword and reloads the whole list of 30.
        screen.findViewById(R.id.tv_cancel).performClick();
        waitFor("the whole list", () -> text(jobs, R.id.tv_job_update).equals("30 jobs"));
        assertEquals(View.VISIBLE, rows(jobs).getVisibility());
        assertEquals("", text(jobs, R.id.et_search));
    }

    @Test
    public void aUserWhoWantsJobsInTheirStateOnlySeesThose() {
        // Answering yes to the state question halves the list to 15 and leaves one forklift job,
        // in Austin.
        MainJobListSearchOnly jobs = openJobList(true);
        assertEquals("15 jobs", text(jobs, R.id.tv_job_update));
        search(jobs, "forklift");
        assertEquals("1 jobs found", text(jobs, R.id.tv_job_update));
        assertEquals("Austin, TX", text(itemAt(rows(jobs), 0), R.id.tv_job_loc));
    }
}
