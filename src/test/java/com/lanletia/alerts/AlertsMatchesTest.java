/*
 * Drives job alerts and matches through MainActivity's drawer and checks three places: what the
 * screens show, the alerts in the app's local database, and what the Backend's store recorded for
 * the member. Each test starts with firstLaunch, then reaches the Alerts and Matches fragments
 * through openAlerts and openMatches. These open the drawer with its toolbar button and draw
 * frames so its slide runs. Lists are read through rows and texts, which lay each row out with
 * itemAt and collect its visible texts in order.
 */
package com.lanletia.alerts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.StandInBase;
import com.lanletia.fragments.advance_search.AdvancedSearchFragment;
import com.lanletia.fragments.alerts_matches.JobAlertFragment;
import com.lanletia.fragments.alerts_matches.MatchesFragment;
import com.lanletia.jobdetails.JobDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job alerts and matches, from MainActivity's drawer against the backend stand-in. */
public class AlertsMatchesTest extends StandInBase {

    @Test
    public void alertsAreKeptLocallyAndOnTheServerEditedAndOpenTheirMatches() {
        MainActivity main = firstLaunch(screen -> { });
        // Before any alert the Matches counter is hidden, which drawerCounter reports as "".
        assertEquals("", drawerCounter(main, R.string.matches));
        closeDrawer(main);
        View alerts = openAlerts(main);
        assertEquals(View.VISIBLE, alerts.findViewById(R.id.view_no_alert).getVisibility());

        addAlert(alerts, "forklift");
        addAlert(alerts, "astronaut");
        RecyclerView tags = alerts.findViewById(R.id.rv_alert_list);
        // The list puts a one-letter header row before each group and shows keywords capitalized:
        // "a" heads Astronaut, "f" heads Forklift.
        assertEquals(Arrays.asList("a", "Astronaut", "f", "Forklift"), rows(tags));
        // Enabled tells a keyword with matches (Forklift, four of them below) from one with none
        // (Astronaut).
        assertTrue(row(tags, "Forklift").isEnabled());
        assertFalse(row(tags, "Astronaut").isEnabled());
        // Local and server lists keep the order of adding and the lowercase the keywords were
        // typed in; only the screen sorts and capitalizes.
        assertEquals(Arrays.asList("forklift", "astronaut"), localAlerts());
        assertEquals(Arrays.asList("forklift", "astronaut"), serverKeywords());
        assertEquals("4", drawerCounter(main, R.string.matches));
        // The opened drawer counts the two alerts, their four matches and the stand-in's two messages to everyone.
        waitFor("the drawer's counters", () -> menuRows(main).containsAll(Arrays.asList(
                Arrays.asList(main.getString(R.string.alerts), "2"),
                Arrays.asList(main.getString(R.string.matches), "4"),
                Arrays.asList(main.getString(R.string.messages), "2"))));
        closeDrawer(main);

        // Tapping an enabled alert switches to Matches for that keyword.
        row(tags, "Forklift").performClick();
        View matches = shown(main, MatchesFragment.class).getView();
        RecyclerView groups = matches.findViewById(R.id.rv_matches_list);
        // Five rows: the Forklift header and its four jobs, shown expanded.
        waitFor("the forklift matches", () -> rows(groups).size() == 5);
        assertEquals(Arrays.asList("Forklift", "4 found, 4 unread"), texts(itemAt(groups, 0)));
        assertEquals("Material Handler", text(itemAt(groups, 1), R.id.job_title));

        // Back on Alerts the stored keywords are checked one by one for matches
        View again = openAlerts(main);
        RecyclerView stored = again.findViewById(R.id.rv_alert_list);
        assertEquals(Arrays.asList("a", "Astronaut", "f", "Forklift"), rows(stored));
        assertTrue(row(stored, "Forklift").isEnabled());
        assertFalse(row(stored, "Astronaut").isEnabled());

        // Edit mode: tick Astronaut, then Done deletes it here and on the server
        clickMenu(main, R.id.action_edit);
        row(stored, "Astronaut").findViewById(R.id.cb_remove).performClick();
        clickMenu(main, R.id.action_edit);
        // Waiting on the loading view as well as the local list means the server call has answered
        // before its keywords are read back.
        waitFor("the deletion", () -> localAlerts().size() == 1 && again.findViewById(R.id.view_loading).getVisibility() == View.GONE);
        assertEquals(Arrays.asList("forklift"), serverKeywords());
        assertEquals(Arrays.asList("f", "Forklift"), rows(stored));
    }

    @Test
    public void matchesGroupJobsByAlertAndOpeningOneMarksItRead() {
        MainActivity main = firstLaunch(screen -> { });
        View alerts = openAlerts(main);
        // Three alerts, but astronaut has no matches, so Matches shows only two groups, both
        // collapsed.
        addAlert(alerts, "nurse");
        addAlert(alerts, "welder");
        addAlert(alerts, "astronaut");
        View matches = openMatches(main);
        RecyclerView groups = matches.findViewById(R.id.rv_matches_list);
        waitFor("both groups", () -> rows(groups).size() == 2);
        // Three nurse jobs and one welder job make the four.
        assertEquals("4 matches, 4 unread", text(matches, R.id.tv_matches_count));
        View nurse = row(groups, "Nurse");
        assertEquals(Arrays.asList("Nurse", "3 found, 3 unread"), texts(nurse));
        assertEquals(Arrays.asList("Welder", "1 found, 1 unread"), texts(row(groups, "Welder")));

        nurse.findViewById(R.id.ll_parent).performClick();
        // Expanding Nurse adds its three jobs under the two headers, making five rows.
        waitFor("the nurse jobs", () -> rows(groups).size() == 5);
        // The group's first job is the row right after its header.
        View first = itemAt(groups, rows(groups).indexOf("Nurse") + 1);
        String title = text(first, R.id.job_title);
        first.findViewById(R.id.view_job_infos).performClick();
        JobDetailActivity detail = follow(JobDetailActivity.class);
        assertEquals(title, text(detail.getWindow().getDecorView(), R.id.tv_job_title));
        // The JOBID extra of the detail's Intent is the id expected in the member's read list.
        String jobId = detail.getIntent().getStringExtra("JOBID");
        // The read mark reaches the server asynchronously, so the Backend's store is polled until
        // its read array has one entry.
        waitFor("the read mark", () -> backend.store().member(userId()).getAsJsonArray("read").size() == 1);
        assertEquals(jobId, backend.store().member(userId()).getAsJsonArray("read").get(0).getAsString());
        // Both the total and the group's unread count drop by one without Matches being reopened.
        assertEquals("4 matches, 3 unread", text(matches, R.id.tv_matches_count));
        assertEquals(Arrays.asList("Nurse", "3 found, 2 unread"), texts(row(groups, "Nurse")));

        // Sort by unread through the advanced search: the job just read goes last in its group
        clickMenu(main, R.id.action_sort);
        View search = shown(main, AdvancedSearchFragment.class).getView();
        search.findViewById(R.id.btn_sort_by).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sort_unread).performClick();
        ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_done, 0);
        View sorted = shown(main, MatchesFragment.class).getView();
        RecyclerView sortedGroups = sorted.findViewById(R.id.rv_matches_list);
        waitFor("the sorted groups", () -> rows(sortedGroups).size() == 2);
        View nurseAgain = row(sortedGroups, "Nurse");
        assertEquals(Arrays.asList("Nurse", "3 found, 2 unread"), texts(nurseAgain));
        nurseAgain.findViewById(R.id.ll_parent).performClick();
        waitFor("the sorted nurse jobs", () -> rows(sortedGroups).size() == 5);
        int nurseAt = rows(sortedGroups).indexOf("Nurse");
        // The three nurse jobs sit at nurseAt + 1 to nurseAt + 3; with unread first, the one read
        // job is the last of them.
        assertEquals(title, text(itemAt(sortedGroups, nurseAt + 3), R.id.job_title));
    }

    @Test
    public void anEmptyKeywordIsRefusedAndNoAlertsMeansNoMatches() {
        MainActivity main = firstLaunch(screen -> { });
        View alerts = openAlerts(main);
        EditText field = alerts.findViewById(R.id.et_add_alert);
        // Counted beforehand so the later assertion shows that no update request went out for the
        // empty keyword.
        int updates = backend.store().records("updatemember").size();
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // A single looper pass runs whatever the action posted; the field still being enabled
        // shows no request is pending, the state addAlert waits for.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(field.isEnabled());
        assertEquals(updates, backend.store().records("updatemember").size());
        assertTrue(localAlerts().isEmpty());

        View matches = openMatches(main);
        waitFor("the no-match view", () -> matches.findViewById(R.id.view_no_match).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) matches.findViewById(R.id.rv_matches_list)).getAdapter().getItemCount());
    }

    @Test
    public void aBigGroupPagesInTwentiesAsTheListIsScrolled() {
        MainActivity main = firstLaunch(screen -> { });
        View alerts = openAlerts(main);
        // "a" matches enough jobs for the group to need more than one page.
        addAlert(alerts, "a");
        View matches = openMatches(main);
        RecyclerView groups = matches.findViewById(R.id.rv_matches_list);
        waitFor("the group", () -> rows(groups).size() == 1);
        // The header's second text starts with the job count, e.g. "4 found, 4 unread" gives 4.
        int total = Integer.parseInt(texts(itemAt(groups, 0)).get(1).split(" ")[0]);
        assertTrue(total > 20);
        itemAt(groups, 0).findViewById(R.id.ll_parent).performClick();
        // 21 items: the header and the first 20 jobs.
        waitFor("the first page", () -> groups.getAdapter().getItemCount() == 21);
        androidx.core.widget.NestedScrollView scroll = matches.findViewById(R.id.scroll_view);
        // NestedScrollView clamps the position, so this lands at the bottom however long the list
        // is.
        scroll.scrollTo(0, 100000);
        // Android tells the scroll listeners when it draws the scrolled window; Robolectric doesn't draw it
        ReflectionHelpers.callInstanceMethod(scroll.getViewTreeObserver(), "dispatchOnScrollChanged");
        // total + 1 is the header and every job, so the second page must bring all the jobs left.
        waitFor("the second page", () -> groups.getAdapter().getItemCount() == total + 1);
    }

    @Test
    public void aKeywordTheServerCouldNotSaveIsNeitherKeptNorListed() {
        MainActivity main = firstLaunch(screen -> { });
        View alerts = openAlerts(main);
        // With the Backend stopped, the save request has nothing to reach and fails.
        backend.stop();
        EditText field = alerts.findViewById(R.id.et_add_alert);
        field.setText("welder");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The field is disabled while the request runs; enabled again means the failure came back.
        waitFor("the refusal", field::isEnabled);
        // Nothing was stored locally, so the local copy depends on the server accepting the
        // keyword.
        assertEquals(new ArrayList<String>(), localAlerts());
        assertEquals(View.VISIBLE, alerts.findViewById(R.id.view_no_alert).getVisibility());
    }

    // ---- helpers ----

    static View openAlerts(MainActivity main) {
        // Picks Alerts in the drawer and draws frames so the drawer's slide runs, then taps
        // frameAlertOverlay if it is showing.
        drawerRow(main, main.getString(R.string.alerts)).performClick();
        frames(main);
        View alerts = shown(main, JobAlertFragment.class).getView();
        if (MainActivity.frameAlertOverlay.getVisibility() == View.VISIBLE) {
            MainActivity.frameAlertOverlay.performClick();
        }
        // The add field becomes enabled once the fragment is ready for input, the same state
        // addAlert waits on.
        waitFor("the alerts", () -> alerts.findViewById(R.id.et_add_alert).isEnabled());
        return alerts;
    }

    static View openMatches(MainActivity main) {
        drawerRow(main, main.getString(R.string.matches)).performClick();
        frames(main);
        View matches = shown(main, MatchesFragment.class).getView();
        // Either end counts: the loading indicator gone, or the no-match view shown.
        waitFor("the matches", () -> matches.findViewById(R.id.view_loading_indicator).getVisibility() == View.GONE
                || matches.findViewById(R.id.view_no_match).getVisibility() == View.VISIBLE);
        return matches;
    }

    static void addAlert(View alerts, String keyword) {
        EditText field = alerts.findViewById(R.id.et_add_alert);
        field.setText(keyword);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Done when the field is enabled again and emptied.
        waitFor("the alert " + keyword, () -> field.isEnabled() && field.getText().length() == 0);
    }

    /** Opens the drawer with the toolbar's button (running its slide frames) and returns the row showing the text under Jobs. */
    static View drawerRow(MainActivity main, String text) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Every ImageButton directly under the toolbar is clicked, which is how the navigation
        // button is reached without its id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(main);
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        // More than five rows, so positions 1 to 4 checked below exist.
        waitFor("the drawer menu", () -> menus.getVisibility() == View.VISIBLE && menus.getAdapter().getItemCount() > 5);
        // Row 1 shows List only while the first entry is expanded; otherwise a tap on that entry's
        // title expands it.
        if (!texts(itemAt(menus, 1)).contains(main.getString(R.string.list))) {
            itemAt(menus, 0).findViewById(R.id.ll_menu_title).performClick();
        }
        // Rows 1 to 4 are the sub-entries under the first entry; a row's first text is its title
        // and ll_sub_menu takes the click.
        for (int i = 1; i < 5; i++) {
            View row = itemAt(menus, i);
            if (texts(row).get(0).equals(text)) {
                return row.findViewById(R.id.ll_sub_menu);
            }
        }
        throw new AssertionError("no drawer row " + text);
    }

    /** The counter the drawer shows beside a Jobs entry ("" when hidden). */
    static String drawerCounter(MainActivity main, int title) {
        View row = drawerRow(main, main.getString(title));
        TextView counter = row.findViewById(R.id.tv_counter);
        // A hidden counter becomes "", so callers compare strings in both cases.
        return counter.getVisibility() == View.VISIBLE ? counter.getText().toString() : "";
    }

    /** The texts of each row of the drawer's menu. */
    static List<List<String>> menuRows(MainActivity main) {
        RecyclerView menus = main.findViewById(R.id.rv_menus);
        List<List<String>> out = new ArrayList<>();
        // Each row is laid out by position, so only rows within itemAt's 4000 pixels can be read.
        for (int i = 0; i < menus.getAdapter().getItemCount(); i++) out.add(texts(itemAt(menus, i)));
        return out;
    }

    static void closeDrawer(MainActivity main) {
        // Closing runs through frames too, like opening, so the slide completes.
        main.closeNavigation();
        frames(main);
    }

    /** Draws the window frame by frame for a second, so the drawer's slide runs. */
    static void frames(MainActivity main) {
        // One 1080x1920 bitmap is reused for all 60 frames; each frame advances the looper clock
        // 16 ms before drawing, so time-based animations step about as they would at 60 frames a
        // second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        for (int f = 0; f < 60; f++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    static void clickMenu(MainActivity main, int id) {
        // Idling before lets pending menu updates finish; idling after runs the work the action
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text of each row of a list. */
    static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            List<String> texts = texts(itemAt(list, i));
            // A row without visible text counts as "", so indexes still match adapter positions.
            out.add(texts.isEmpty() ? "" : texts.get(0));
        }
        return out;
    }

    static View row(RecyclerView list, String text) {
        // An absent text gives index -1, for which itemAt finds no holder and times out.
        return itemAt(list, rows(list).indexOf(text));
    }

    /** The visible texts under a view, in layout order. */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // An invisible or gone view hides all its children as well, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    static String userId() {
        // Taken from the app's local database; the Backend's store keys the member by this id.
        return AppController.getInstance().getDBAccess().getUser().userID;
    }

    static List<String> localAlerts() {
        return AppController.getInstance().getDBAccess().getAlerts();
    }

    static List<String> serverKeywords() {
        List<String> out = new ArrayList<>();
        // The member's keywords array in the Backend's store, in stored order.
        JsonArray keywords = backend.store().member(userId()).getAsJsonArray("keywords");
        keywords.forEach(k -> out.add(k.getAsString()));
        return out;
    }
}
