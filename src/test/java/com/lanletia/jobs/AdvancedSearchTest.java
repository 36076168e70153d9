/*
 * Filters the job list through the advanced search screen by state, city, title, description and
 * sort order. It then reopens the screen to check the choices were kept, and clears them to bring
 * back the full list. Pickers are read by row label, and the search is applied through the
 * toolbar's done action.
 */
package com.lanletia.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanletia.R;
import com.lanletia.fragments.MainJobListSearchOnly;
import com.lanletia.fragments.advance_search.AdvancedSearchFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdvancedSearchTest extends JobsBase {

    @Test
    public void advancedSearchFiltersAndSortsTheListAndClearsAgain() {
        openJobList();
        View filter = openFilter();

        pick(filter, R.id.tv_search_state, "TX");
        pick(filter, R.id.tv_search_city, "Austin");
        ((TextView) filter.findViewById(R.id.et_search_title)).setText("operator");
        ((TextView) filter.findViewById(R.id.et_search_desc)).setText("pallets");
        filter.findViewById(R.id.btn_sort_by).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort_city).performClick();
        // The sort button's label reflects the chosen option.
        assertEquals("Sort by city", text(filter, R.id.btn_sort_by));
        done(filter);

        MainJobListSearchOnly jobs = jobList();
        // The count label changes only after the filtered result arrives, so the wait polls it
        // until one job matches.
        waitFor("the filtered list", () -> text(jobs, R.id.tv_job_update).equals("1 jobs"));
        assertEquals("Forklift Operator", text(itemAt(rows(jobs), 0), R.id.job_title));

        // the filter opens with the search it made; clearing it brings every job back
        filter = openFilter();
        assertEquals("Austin", text(filter, R.id.tv_search_city));
        assertEquals("Sort by city", text(filter, R.id.btn_sort_by));
        filter.findViewById(R.id.btn_clear_options).performClick();
        done(filter);
        MainJobListSearchOnly all = jobList();
        // Clearing brings back all 30 jobs, and the first row is then an Atlanta job.
        waitFor("the whole list", () -> text(all, R.id.tv_job_update).equals("30 jobs"));
        assertEquals("Atlanta, GA", text(itemAt(rows(all), 0), R.id.tv_job_loc));
    }

    View openFilter() {
        // The toolbar's filter item opens the search fragment.
        shadowOf(main).clickMenuItem(R.id.action_filter);
        View filter = shown(main, AdvancedSearchFragment.class).getView();
        // A dialog shows while states and cities load, and its closing marks the pickers as ready.
        waitFor("the states and cities", () -> !ShadowDialog.getLatestDialog().isShowing());
        return filter;
    }

    /** Opens a city or state picker and taps the row with this name. */
    static void pick(View filter, int picker, String name) {
        filter.findViewById(picker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.rv_city_state);
        // Checks each row in order and taps the first whose label matches exactly; the picker must
        // then show that name, and finding no match fails the test.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = itemAt(list, i);
            if (name.equals(text(row, R.id.tv_advanced_city_state))) {
                row.findViewById(R.id.view_item).performClick();
                assertEquals(name, text(filter, picker));
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    static void done(View filter) {
        MaterialToolbar toolbar = filter.findViewById(R.id.toolbar);
        // Done is a toolbar menu action, so it is fired through the menu rather than by a view
        // click.
        toolbar.getMenu().performIdentifierAction(R.id.action_done, 0);
    }
}
