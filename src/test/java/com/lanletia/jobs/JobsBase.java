/*
 * Shared helpers for the job tests: opening the job list as a newly launched user, reading its
 * views, searching and finding rows. openJobList keeps the launched activity in main, which
 * jobList and the subclasses use later, so it must run first. Waits tell the plain list from a
 * search answer by the counter's ending, " jobs" for the list and " found" for a search.
 */
package com.lanletia.jobs;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.StandInBase;
import com.lanletia.fragments.MainJobListSearchOnly;

/** The job list as a new user reaches it, and what its screens show. */
abstract class JobsBase extends StandInBase {

    /**
     * Set only by openJobList; null until then.
     */
    MainActivity main;

    /** A first launch, then the job list once its first page is shown. */
    MainJobListSearchOnly openJobList() {
        return openJobList(false);
    }

    /** The same, answering the office's "only jobs in my state" question. */
    MainJobListSearchOnly openJobList(boolean onlyMyState) {
        // The screen callback does nothing, so only the state question is answered.
        main = firstLaunch(onlyMyState, screen -> { });
        MainJobListSearchOnly jobs = jobList();
        // A search answer ends with " found", so this wait ends only when the plain list has its
        // first page.
        waitFor("the first page", () -> text(jobs, R.id.tv_job_update).endsWith(" jobs"));
        return jobs;
    }

    MainJobListSearchOnly jobList() {
        return shown(main, MainJobListSearchOnly.class);
    }

    static RecyclerView rows(MainJobListSearchOnly jobs) {
        return jobs.getView().findViewById(R.id.recyclerView);
    }

    static String text(MainJobListSearchOnly jobs, int id) {
        return ((TextView) jobs.getView().findViewById(id)).getText().toString();
    }

    /** Types a keyword and taps search, then waits for the answer. */
    static void search(MainJobListSearchOnly jobs, String keyword) {
        ((TextView) jobs.getView().findViewById(R.id.et_search)).setText(keyword);
        jobs.getView().findViewById(R.id.tv_search).performClick();
        // The counter ending in " found" marks a search answer; a plain list count such as "30
        // jobs" does not end the wait.
        waitFor("the search answer", () -> text(jobs, R.id.tv_job_update).endsWith(" found"));
    }

    /** The row showing this title (the list laid out as far as needed). */
    static View rowWithTitle(RecyclerView list, String title) {
        return rowWithTitle(list, title, null);
    }

    /** The row showing this title and place (any place when null). */
    static View rowWithTitle(RecyclerView list, String title, String place) {
        // Lays out each row in turn until one matches, so long lists cost one layout per row
        // passed; no match throws an AssertionError naming the title.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = itemAt(list, i);
            if (title.equals(text(row, R.id.job_title)) && (place == null || place.equals(text(row, R.id.tv_job_loc)))) {
                return row;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Waits until the backend has answered a request on this path. */
    static void waitForRequest(String path) {
        // Checks every stored request until one has exactly this path.
        waitFor(path, () -> backend.store().records("request").stream()
                .anyMatch(r -> r.get("path").getAsString().equals(path)));
        waitFor("the main looper", () -> true);
    }
}
