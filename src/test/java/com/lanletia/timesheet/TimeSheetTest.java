/*
 * Walks the timesheet feature end to end through its screens, with the backend's store seeded and
 * inspected per test: listing, creating and archiving sheets, punching in and out, breaks,
 * comments, syncing punches kept on the device, submitting, approving and rejecting. openTimesheet
 * stores the user's e-mail and verified flag, then opens the Timesheet drawer entry; screen, list,
 * shown and alert each wait for a screen, list, dialog fragment or alert to appear before
 * returning it, so steps can follow one another without fixed delays. Helpers such as pickDate,
 * punch and stroke act like a user on the pickers and views, and chicago turns a local date and
 * time into the epoch milliseconds the backend stores, so results can be checked against the
 * store.
 */
package com.lanletia.timesheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.location.LocationManager;
import android.provider.Settings;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.DefaultTaskExecutor;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.StandInBase;
import com.lanletia.database.room_db.RoomDb;
import com.lanletia.models.User;
import com.lanletia.timesheet.dao.TimeSheetEntry;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.Dispatcher;

/**
 * The helpers are static and package-visible so that other timesheet tests can reuse them.
 */
public class TimeSheetTest extends StandInBase {

    /** From the first launch, the profile e-mail stored as My Profile stores it, to the Timesheet drawer entry. */
    static TimeSheetActivity openTimesheet(String email, boolean verified) {
        // Starts from a fresh first launch.
        return openTimesheet(firstLaunch(screen -> { }), email, verified);
    }

    static TimeSheetActivity openTimesheet(MainActivity main, String email, boolean verified) {
        User user = AppController.getInstance().getDBAccess().getUser();
        // The e-mail is stored on the device's user, where the timesheet looks it up.
        AppController.getInstance().getDBAccess().updateUser(user.userID, "Pat", "Lee", email, "5125550100");
        JsonObject member = backend.store().member(user.userID);
        // The member record on the backend gets the same e-mail plus the verified flag that
        // decides whether the timesheet opens.
        member.addProperty("email", email);
        member.addProperty("verified", verified);

        clickDrawerEntry(main, main.getString(R.string.timesheet));
        // Returns the timesheet activity the drawer entry started.
        return follow(TimeSheetActivity.class);
    }

    /** The screen of the time sheet navigation graph on show, once it is the given one. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T screen(TimeSheetActivity activity, Class<T> type) {
        // The navigation host; the screen on show is its child manager's primary navigation
        // fragment.
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment_time_sheet);
        // Waits for a view as well as the type, since a destination is set as primary before its
        // view is created.
        waitFor(type.getSimpleName(), () -> type.isInstance(host.getChildFragmentManager().getPrimaryNavigationFragment())
                && host.getChildFragmentManager().getPrimaryNavigationFragment().getView() != null);
        // The cast matches the isInstance check waitFor has passed.
        return (T) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    static RecyclerView list(Fragment screen, int id, int atLeast) {
        RecyclerView list = screen.getView().findViewById(id);
        // Waits until the adapter is set and has at least that many items; atLeast 0 only waits
        // for the adapter.
        waitFor("a list of " + atLeast, () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= atLeast);
        return list;
    }

    static String worked(String hours) {
        // The working-hours label as the card shows it, e.g. worked("8:00") fills the hours into
        // the string resource.
        return RuntimeEnvironment.getApplication().getString(R.string.working_hours, hours);
    }

    static void click(Fragment screen, int id) {
        screen.getView().findViewById(id).performClick();
    }

    /** The message of the newest alert dialog, once one shows the given text. */
    static Dialog alert(String message) {
        // Polls the newest dialog until it is showing and its message view holds exactly this
        // text, so an older dialog's text cannot satisfy it.
        waitFor("the message " + message, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && message.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    static void ok(Dialog dialog) {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted, such as closing the screen or navigating, before
        // the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog a screen showed under the given tag, once it is up. */
    static Dialog shown(Fragment parent, String tag) {
        // Dialog fragments are added to the screen's child fragment manager under a tag; the
        // dialog exists only once the fragment has been started.
        waitFor(tag, () -> parent.getChildFragmentManager().findFragmentByTag(tag) instanceof DialogFragment
                && ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog() != null
                && ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog().isShowing());
        return ((DialogFragment) parent.getChildFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Picks a day in the date picker dialog the screen opened. */
    static void pickDate(Fragment parent, LocalDate day) {
        Dialog picker = shown(parent, "date_picker_dialog");
        ((DatePicker) picker.findViewById(R.id.date_picker)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        // DatePicker months run from 0, so the month is lowered by one: a date in March becomes
        // month 2.
        picker.findViewById(R.id.tv_submit).performClick();
    }

    static LocalDate thisMonday() {
        // Monday of the current week in the store's zone; on a Monday it returns that same day, on
        // a Sunday the six days earlier.
        return LocalDate.now(CHICAGO).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
    }

    /** Sets the time picker the time card opened and saves the punch. */
    static void punch(Fragment day, int hour, int minute) {
        Dialog picker = shown(day, "time_picker_dialog");
        ((TimePicker) picker.findViewById(R.id.time_picker)).setHour(hour);
        ((TimePicker) picker.findViewById(R.id.time_picker)).setMinute(minute);
        // Hours are on the 24-hour clock: punch(day, 16, 30) is 04:30 PM.
        picker.findViewById(R.id.tv_submit).performClick();
    }

    /** The time card of a day of the worker's draft sheet (ts-0005: Monday clocked, Tuesday to Friday empty). */
    static TimeCardFragment openDraftDay(TimeSheetActivity activity, int index) {
        // Row 0 of the worker's sheet list is the draft.
        itemAt(list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 3), 0).findViewById(R.id.parent).performClick();
        // The draft has five day rows, Monday at index 0, so index 1 is Tuesday.
        itemAt(list(screen(activity, TimeRecordsFragment.class), R.id.rv_date_time, 5), index).findViewById(R.id.ll_date).performClick();
        TimeCardFragment day = screen(activity, TimeCardFragment.class);
        // The clock shows only after the day's punches have been read, so later steps start from a
        // loaded card.
        waitFor("the clock", () -> !text(day.getView(), R.id.tv_time).isEmpty());
        return day;
    }

    static long chicago(LocalDate day, int hour, int minute) {
        // Uses the zone's offset on that date, so summer and winter times give different instants
        // for the same clock time.
        return day.atTime(hour, minute).atZone(CHICAGO).toInstant().toEpochMilli();
    }

    static JsonObject card(String sheetId, int index) {
        // Timecards are indexed as they stand in the sheet's array, 0 being Monday for ts-0005.
        return backend.store().timesheet(sheetId).getAsJsonArray("timecards").get(index).getAsJsonObject();
    }

    /** A finger drawn across the view from one point to another. */
    static void stroke(View view, int x0, int y0, int x1, int y1) {
        // All events share the same down time so the views take them as one gesture.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // The first move goes to the midpoint: from (500,600) to (500,300) it passes through
        // (500,450).
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2f, (y0 + y1) / 2f, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x1, y1, 0));
        // The finger lifts after 2000 ms, so the gesture is a drag and not a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static Location at(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Stamped with the current time so the location is taken as a new fix.
        location.setTime(System.currentTimeMillis());
        return location;
    }

    /** Where a request to the path comes in the stand-in's record of requests, or -1. */
    static int requested(String path) {
        List<JsonObject> requests = backend.store().records("request");
        for (int i = 0; i < requests.size(); i++) {
            // Returns the first matching position, which lets tests check that one request came
            // before another.
            if (requests.get(i).get("path").getAsString().equals(path)) return i;
        }
        return -1;
    }

    /**
     * The zone in which sheet dates and punch times are compared with the backend.
     */
    static final ZoneId CHICAGO = ZoneId.of("America/Chicago");

    @Test
    public void anUnverifiedEmailIsToldSoAndCanResendTheVerification() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", false);
        // Confirming the alert sends the verification mail and closes the timesheet.
        ok(alert(activity.getString(R.string.you_need_to_verify_your_email_before_you_can_use_timesheet)));

        waitFor("the verification mail", () -> backend.store().records("verification-mail").size() == 1);
        // Exactly one mail, to the user's e-mail.
        assertEquals("worker@example.com", backend.store().records("verification-mail").get(0).get("to").getAsString());
        waitFor("the timesheet to close", activity::isFinishing);
    }

    @Test
    public void workerListsSheetsPerLocationDeletesADraftBySwipeAndPagesTheArchive() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeSheetFragment sheets = screen(activity, TimeSheetFragment.class);
        RecyclerView list = list(sheets, R.id.rv_time_sheet, 3);
        // newest first; the approved ones are old enough to be archived
        assertEquals(3, list.getAdapter().getItemCount());
        // Newest first: draft, then submitted, then rejected.
        assertEquals(activity.getString(R.string.draft), text(itemAt(list, 0), R.id.tv_status));
        assertEquals("Northwind Round Rock Store", text(itemAt(list, 0), R.id.tv_location));
        assertEquals(activity.getString(R.string.submitted), text(itemAt(list, 1), R.id.tv_status));
        assertEquals("Left early on Friday for a doctor's visit.", text(itemAt(list, 1), R.id.tv_comment));
        assertEquals(activity.getString(R.string.rejected), text(itemAt(list, 2), R.id.tv_status));

        // Deleting the draft removes it from the backend first; the row goes after that.
        itemAt(list, 0).findViewById(R.id.tv_delete).performClick();
        waitFor("the draft to be deleted", () -> backend.store().timesheet("ts-0005") == null);
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 2);

        View archive = sheets.getView().findViewById(R.id.iv_archive);
        // The archive icon stays disabled until the list has loaded.
        waitFor("the archive icon", archive::isEnabled);
        archive.performClick();
        ArchiveFragment archiveScreen = screen(activity, ArchiveFragment.class);
        RecyclerView archived = list(archiveScreen, R.id.rv_archives, 2);
        assertEquals("Northwind Austin Distribution Center", text(itemAt(archived, 0), R.id.tv_location));
        // Archived sheets do not show their status.
        assertEquals(View.GONE, itemAt(archived, 0).findViewById(R.id.tv_status).getVisibility());
        // at the bottom the next page is asked for; it is empty, so its loading row goes again
        int pages = backend.store().records("request").size();
        // An upward drag that scrolls to the end of the archive list.
        stroke(archived, 500, 600, 500, 300);
        waitFor("page 2", () -> backend.store().records("request").size() > pages);
        assertEquals("/app/timerecord/timesheets/tsu-worker", backend.store().records("request").get(pages).get("path").getAsString());
        // The empty page removes the loading row again, leaving the two archived sheets.
        waitFor("the loading row to go", () -> archived.getAdapter().getItemCount() == 2);
    }

    @Test
    public void workerCreatesATimeSheetForALocationAndDates() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeSheetFragment sheets = screen(activity, TimeSheetFragment.class);
        list(sheets, R.id.rv_time_sheet, 3);
        View add = sheets.getView().findViewById(R.id.iv_add);
        // The add icon stays disabled until the list has loaded.
        waitFor("the add icon", add::isEnabled);
        add.performClick();

        NewTimeSheetFragment create = screen(activity, NewTimeSheetFragment.class);
        // only the location whose work week the user defines takes new time sheets
        RecyclerView locations = list(create, R.id.rv_location, 1);
        // The list has a single entry, the location that takes new sheets.
        assertEquals(1, locations.getAdapter().getItemCount());
        assertEquals("Northwind Round Rock Store", text(itemAt(locations, 0), R.id.tv_office_location));
        itemAt(locations, 0).findViewById(R.id.tv_office_location).performClick();

        // Next week's Monday: the range runs from Friday (Monday plus 4) to the Monday after (plus
        // 7), four calendar days.
        LocalDate monday = thisMonday().plusWeeks(1);
        click(create, R.id.btn_start_date);
        pickDate(create, monday.plusDays(4));
        click(create, R.id.btn_end_date);
        pickDate(create, monday.plusDays(7));
        click(create, R.id.tv_save);

        // Friday, Saturday and Monday: the store is closed on Sunday
        TimeRecordsFragment records = screen(activity, TimeRecordsFragment.class);
        RecyclerView days = list(records, R.id.rv_date_time, 3);
        // Friday, Saturday and Monday, so Saturday sits at index 1.
        assertEquals(3, days.getAdapter().getItemCount());
        assertEquals("Saturday", text(itemAt(days, 1), R.id.tv_day));
        JsonObject created = backend.store().records("timesheet-create").get(0);
        assertEquals("tsu-worker", created.get("user_id").getAsString());
        assertEquals("tsloc-roundrock", created.get("location_id").getAsString());
        // The first date sent is Friday at midnight in the store's zone, in epoch milliseconds.
        assertEquals(monday.plusDays(4).atStartOfDay(CHICAGO).toInstant().toEpochMilli(), created.getAsJsonArray("date").get(0).getAsLong());
    }

    @Test
    public void workerAddsADayWhichOpensAndDeletesIt() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        itemAt(list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 3), 0).findViewById(R.id.parent).performClick();
        TimeRecordsFragment records = screen(activity, TimeRecordsFragment.class);
        list(records, R.id.rv_date_time, 5);
        click(records, R.id.iv_add);
        // Monday plus 5 is this week's Saturday, which the draft does not have yet.
        pickDate(records, thisMonday().plusDays(5));

        // the new day opens on its own
        TimeCardFragment day = screen(activity, TimeCardFragment.class);
        assertTrue(text(day.getView(), R.id.tv_date).startsWith("Saturday"));
        // The draft had five cards, so adding one leaves six on the backend.
        assertEquals(6, backend.store().timesheet("ts-0005").getAsJsonArray("timecards").size());
        // the day's punches kept on the device are read before its clock shows
        waitFor("the clock", () -> !text(day.getView(), R.id.tv_time).isEmpty());
        click(day, R.id.iv_back);

        RecyclerView days = list(screen(activity, TimeRecordsFragment.class), R.id.rv_date_time, 6);
        assertEquals("Saturday", text(itemAt(days, 5), R.id.tv_day));
        // The new Saturday is the last row, index 5; deleting it brings both the backend and the
        // list back to five.
        itemAt(days, 5).findViewById(R.id.tv_delete).performClick();
        waitFor("the day to be deleted", () -> backend.store().timesheet("ts-0005").getAsJsonArray("timecards").size() == 5);
        waitFor("the row to go", () -> days.getAdapter().getItemCount() == 5);
    }

    @Test
    public void workerClocksInTakesABreakClocksOutEditsAndDeletesPunchesAndComments() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeCardFragment day = openDraftDay(activity, 1);
        View card = day.getView();
        // A day with no punches offers clock-in.
        assertEquals(activity.getString(R.string.clock_in), text(card, R.id.tv_clock_label));

        click(day, R.id.rl_clock_button);
        punch(day, 8, 0);
        // After clocking in, the button label changes to clock-out.
        waitFor("clocked in", () -> activity.getString(R.string.clock_out).equals(text(card, R.id.tv_clock_label)));

        // the store's break options: 30 minutes, no open break
        click(day, R.id.rl_break);
        RecyclerView options = shown(day, "break_time_choice_dialog").findViewById(R.id.rv_break_options);
        waitFor("the break options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() == 1);
        assertEquals("30 min break", text(itemAt(options, 0), R.id.tv_break_option));
        // Choosing the 30-minute option then setting 12:00 records a break from 12:00 to 12:30, so
        // three punches show.
        itemAt(options, 0).findViewById(R.id.ll_break_option).performClick();
        punch(day, 12, 0);
        RecyclerView punches = list(day, R.id.rv_time_record, 3);

        click(day, R.id.rl_clock_button);
        punch(day, 16, 30);
        waitFor("clocked out", () -> punches.getAdapter().getItemCount() == 4);
        // 8:00 to 16:30 is 8:30, less the 30-minute break, gives 8:00.
        assertEquals(worked("8:00"), text(card, R.id.tv_working_hours));
        assertEquals(String.format(activity.getString(R.string.breaks), "0:30"), text(card, R.id.tv_breaks));

        // an earlier punch is edited straight away, the last one can also be deleted
        itemAt(punches, 0).findViewById(R.id.ll_parent).performClick();
        // Moving clock-in to 7:45 adds 15 minutes, so the day reads 8:15.
        punch(day, 7, 45);
        waitFor("the new clock-in", () -> "07:45 AM".equals(text(itemAt(punches, 0), R.id.tv_time)));
        assertEquals(worked("8:15"), text(card, R.id.tv_working_hours));
        // The last punch opens a dialog that also offers deletion, unlike earlier punches.
        itemAt(punches, 3).findViewById(R.id.ll_parent).performClick();
        shown(day, "edit_delete_time_dialog").findViewById(R.id.ll_delete).performClick();
        waitFor("the clock-out to go", () -> punches.getAdapter().getItemCount() == 3);
        click(day, R.id.rl_clock_button);
        punch(day, 17, 0);
        // Clocking out again at 17:00 restores four punches.
        waitFor("clocked out again", () -> punches.getAdapter().getItemCount() == 4);

        click(day, R.id.ll_comment);
        Dialog comment = shown(day, "write_comment_dialog");
        ((EditText) comment.findViewById(R.id.et_comment)).setText("Covered the late delivery.");
        comment.findViewById(R.id.btn_save).performClick();
        // the card shows the comment once the server has taken it
        waitFor("the comment", () -> "Covered the late delivery.".equals(text(card, R.id.tv_comment)));
        // The comment is already on the backend's card when the card shows it.
        assertEquals("Covered the late delivery.", card("ts-0005", 1).get("comment").getAsString());

        // back on the list the punches kept on the device go to the server
        click(day, R.id.iv_back);
        click(screen(activity, TimeRecordsFragment.class), R.id.iv_back);
        // Leaving the day list is when punches kept on the device are sent; the alert confirms the
        // sync.
        ok(alert(activity.getString(R.string.time_sheet_successfully_synced)));
        JsonObject tuesday = card("ts-0005", 1);
        LocalDate date = thisMonday().plusDays(1);
        // The sheet on the backend now holds the edited 7:45 clock-in and the new 17:00 clock-out,
        // in the store's zone.
        assertEquals(chicago(date, 7, 45), tuesday.getAsJsonObject("time_in").get("time").getAsLong());
        // break_out is the break's start at 12:00 and break_in its end at 12:30.
        assertEquals(chicago(date, 12, 0), tuesday.getAsJsonArray("breaks").get(0).getAsJsonObject().getAsJsonObject("break_out").get("time").getAsLong());
        assertEquals(chicago(date, 12, 30), tuesday.getAsJsonArray("breaks").get(0).getAsJsonObject().getAsJsonObject("break_in").get("time").getAsLong());
        assertEquals(chicago(date, 17, 0), tuesday.getAsJsonObject("time_out").get("time").getAsLong());
    }

    @Test
    public void workerMendsARejectedSheetAndSubmitsItWithAComment() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        // Row 2 is the rejected sheet.
        itemAt(list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 3), 2).findViewById(R.id.parent).performClick();
        TimeRecordsFragment records = screen(activity, TimeRecordsFragment.class);
        assertEquals("Saturday has no clock-out. Please fix it and submit again.", text(records.getView(), R.id.tv_comment));

        // Saturday has no clock-out yet
        click(records, R.id.btn_submit);
        // This notice is a custom dialog with tv_content and btn_ok, not an AlertDialog, so alert
        // cannot be used.
        waitFor("the incomplete notice", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        assertEquals(activity.getString(R.string.incomplete_timesheet), text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.tv_content));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();

        // Day row 1 is Saturday, the card with no clock-out.
        itemAt(list(records, R.id.rv_date_time, 2), 1).findViewById(R.id.ll_date).performClick();
        TimeCardFragment saturday = screen(activity, TimeCardFragment.class);
        waitFor("the clock", () -> !text(saturday.getView(), R.id.tv_time).isEmpty());
        click(saturday, R.id.rl_clock_button);
        punch(saturday, 18, 0);
        // A clock-in and the new clock-out make two punches.
        waitFor("clocked out", () -> list(saturday, R.id.rv_time_record, 2).getAdapter().getItemCount() == 2);
        click(saturday, R.id.iv_back);

        // the clock-out is synced first, then the sheet goes in
        click(screen(activity, TimeRecordsFragment.class), R.id.btn_submit);
        TimeSheetSubmissionFragment submission = screen(activity, TimeSheetSubmissionFragment.class);
        // The clock-out reached the backend before the submission screen opened.
        assertTrue(card("ts-0003", 1).has("time_out"));
        // Workers submit without signing; the signature area is hidden.
        assertEquals(View.INVISIBLE, submission.getView().findViewById(R.id.rl_signature).getVisibility());
        ((EditText) submission.getView().findViewById(R.id.et_comment)).setText("Saturday clock-out added.");
        click(submission, R.id.tv_submit);
        ok(alert(activity.getString(R.string.time_sheet_successfully_submitted)));

        // The sheet's status changes and the comment is sent with the status change.
        assertEquals("submitted", backend.store().timesheet("ts-0003").get("status").getAsString());
        assertEquals("Saturday clock-out added.", backend.store().records("timesheet-status").get(0).get("comment").getAsString());
        records = screen(activity, TimeRecordsFragment.class);
        // Once submitted, the sheet can no longer be submitted.
        assertEquals(View.GONE, records.getView().findViewById(R.id.btn_submit).getVisibility());
    }

    @Test
    public void managerSeesTheWorkersByNameApprovesWithASignatureAndRejectsWithAReason() {
        // Sam has left the distribution center, so the manager's user list lacks him: his name is looked up
        backend.store().tsUser("tsu-sam").add("user_at", new JsonArray());
        TimeSheetActivity activity = openTimesheet("manager@example.com", true);
        RecyclerView sheets = list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 2);
        waitFor("Sam's name", () -> "Sam Shift".equals(text(itemAt(sheets, 1), R.id.tv_worker_name)));
        assertTrue(requested("/app/timerecord/users/resource1") >= 0);
        assertEquals(2, sheets.getAdapter().getItemCount());
        assertEquals("Wendy Worker", text(itemAt(sheets, 0), R.id.tv_worker_name));
        assertEquals(activity.getString(R.string.for_approval), text(itemAt(sheets, 0), R.id.tv_status));
        // The submitted sheet's total hours are 37:45.
        assertEquals(String.format(activity.getString(R.string.total_hours), "37:45"), text(itemAt(sheets, 0), R.id.tv_total_hour));

        itemAt(sheets, 0).findViewById(R.id.parent).performClick();
        TimeRecordsFragment records = screen(activity, TimeRecordsFragment.class);
        assertEquals("worker@example.com", text(records.getView(), R.id.tv_worker_email));
        click(records, R.id.btn_approve);
        TimeSheetSubmissionFragment approve = screen(activity, TimeSheetSubmissionFragment.class);
        click(approve, R.id.tv_submit);
        // Approving without a signature is refused.
        ok(alert(activity.getString(R.string.signature_required)));
        // A drawn stroke puts something on the signature pad.
        stroke(approve.getView().findViewById(R.id.signature_pad), 10, 10, 120, 40);
        click(approve, R.id.tv_submit);
        ok(alert(activity.getString(R.string.time_sheet_successfully_approved)));
        assertEquals("approved", backend.store().timesheet("ts-0004").get("status").getAsString());
        // The status change carried a signature image of more than zero bytes.
        assertTrue(backend.store().records("timesheet-status").get(0).get("signature_bytes").getAsInt() > 0);

        click(screen(activity, TimeRecordsFragment.class), R.id.iv_back);
        itemAt(list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 2), 1).findViewById(R.id.parent).performClick();
        click(screen(activity, TimeRecordsFragment.class), R.id.btn_reject);
        TimeSheetSubmissionFragment reject = screen(activity, TimeSheetSubmissionFragment.class);
        click(reject, R.id.tv_submit);
        // Rejecting needs a comment; without one it is refused.
        ok(alert(activity.getString(R.string.please_write_a_reason_of_rejection_in_comments)));
        ((EditText) reject.getView().findViewById(R.id.et_comment)).setText("Wednesday is missing.");
        click(reject, R.id.tv_submit);
        ok(alert(activity.getString(R.string.time_sheet_successfully_rejected)));
        // A rejected sheet is stored with status denied.
        assertEquals("denied", backend.store().timesheet("ts-0006").get("status").getAsString());
    }

    @Test
    public void strictWorkWeekAndStrictClockTimes() {
        JsonObject store = backend.store().tsLocation("tsloc-roundrock").getAsJsonObject("strict");
        // Turns on the strict work week and strict clock-in and clock-out at the store, with early
        // clock-in disallowed.
        store.getAsJsonObject("strictWorkWeek").addProperty("enabled", "default");
        store.getAsJsonObject("clockIn").addProperty("enabled", true);
        store.getAsJsonObject("clockIn").addProperty("allowEarly", false);
        store.getAsJsonObject("clockOut").addProperty("enabled", true);
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        // no location lets the worker pick the days any more
        TimeSheetFragment sheets = screen(activity, TimeSheetFragment.class);
        list(sheets, R.id.rv_time_sheet, 3);
        // With strict work weeks no new sheet can be created, so the add icon stays disabled.
        assertTrue(!sheets.getView().findViewById(R.id.iv_add).isEnabled());

        TimeCardFragment day = openDraftDay(activity, 1);
        View card = day.getView();
        // the shift starts at 09:00 with 5 minutes' grace and no early clock-in
        click(day, R.id.rl_clock_button);
        punch(day, 8, 50);
        // 8:50 is ten minutes before the 09:00 start, outside the five-minute grace, so the punch
        // is refused.
        ok(alert(String.format(activity.getString(R.string.strict_grace_period_message), "09:00 AM", "09:00 AM")));
        click(day, R.id.rl_clock_button);
        punch(day, 8, 57);
        // 8:57 is within grace; the alert says the punch is moved to 09:00, and the list shows
        // 09:00 AM.
        ok(alert(String.format(activity.getString(R.string.strict_clock_in_message), "09:00 AM", "09:00 AM")));
        RecyclerView punches = list(day, R.id.rv_time_record, 1);
        assertEquals("09:00 AM", text(itemAt(punches, 0), R.id.tv_time));

        // and ends at 18:00
        click(day, R.id.rl_clock_button);
        punch(day, 18, 20);
        // A clock-out at 18:20 is moved back to the 18:00 end.
        ok(alert(String.format(activity.getString(R.string.strict_clock_out_message), "06:00 PM")));
        waitFor("clocked out", () -> punches.getAdapter().getItemCount() == 2);
        assertEquals("06:00 PM", text(itemAt(punches, 1), R.id.tv_time));
        // 09:00 to 18:00 with no break gives 9:00.
        assertEquals(worked("9:00"), text(card, R.id.tv_working_hours));
    }

    @Test
    public void geofenceNeedsTheLocationAndAPlaceWithinTheRadius() {
        JsonObject store = backend.store().tsLocation("tsloc-roundrock");
        // Requires clock-ins to be inside the store's geofence and to carry a location.
        store.getAsJsonObject("require_geofencing_v2").addProperty("clockIn", true);
        store.getAsJsonObject("enforce_geolocation_v2").addProperty("clockIn", true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers off means location services are off for the app.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeCardFragment day = openDraftDay(activity, 1);
        View card = day.getView();

        // location services off
        click(day, R.id.rl_clock_button);
        punch(day, 9, 0);
        ok(alert(activity.getString(R.string.location_is_needed)));
        // Confirming the alert opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());

        // at the distribution center, 33 km from the store
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(at(30.2089, -97.7262));
        click(day, R.id.rl_clock_button);
        punch(day, 9, 0);
        // The refusal text here comes from the backend's location settings, not a string resource.
        ok(alert("Clock in at the store."));
        // Refused punches are not added.
        assertEquals(0, list(day, R.id.rv_time_record, 0).getAdapter().getItemCount());

        // at the store
        shadowOf(locations).simulateLocation(at(30.5085, -97.6790));
        click(day, R.id.rl_clock_button);
        punch(day, 9, 0);
        // Inside the radius, the punch is recorded.
        waitFor("clocked in", () -> list(day, R.id.rv_time_record, 0).getAdapter().getItemCount() == 1);
        click(day, R.id.iv_back);
        click(screen(activity, TimeRecordsFragment.class), R.id.iv_back);
        ok(alert(activity.getString(R.string.time_sheet_successfully_synced)));
        JsonObject where = card("ts-0005", 1).getAsJsonObject("time_in").getAsJsonObject("coordinate");
        // The punch carries the fix it was taken at, compared to within 1e-9 degrees.
        assertEquals(30.5085, where.get("latitude").getAsDouble(), 1e-9);
        assertEquals(-97.6790, where.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aPunchOnTheDeviceShowsOnTheFirstOpeningWhenTheServerAnswersBeforeTheDevice() throws Exception {
        MainActivity main = firstLaunch(screen -> { });
        JsonObject monday = card("ts-0005", 0);
        TimeSheetEntry clockOut = new TimeSheetEntry("ts-0005", monday.get("_id").getAsString(), "time_out", 0,
                monday.get("date").getAsLong(), chicago(thisMonday(), 17, 0), 30.5, -97.7, 1);
        // get blocks until Room has written the entry, so the row exists before the timesheet
        // opens.
        RoomDb.databaseWriteExecutor.submit(() -> RoomDb.getDatabase(main).timeSheetEntriesDao().insertEntry(clockOut)).get();
        // The device's reads wait until the server's time sheets are in.
        CountDownLatch answered = new CountDownLatch(1);
        // Room's disk reads now wait for the latch, forcing the server's answer to arrive before
        // the device's data.
        ArchTaskExecutor.getInstance().setDelegate(new DefaultTaskExecutor() {
            @Override
            public void executeOnDiskIO(Runnable task) {
                counted.execute(() -> {
                    try {
                        // Each read blocks on the latch, then runs as it would have.
                        answered.await();
                    } catch (InterruptedException e) {
                        throw new AssertionError(e);
                    }
                    task.run();
                });
            }
        });

        TimeSheetActivity activity;
        try {
            activity = openTimesheet(main, "worker@example.com", true);
            Dispatcher http = AppController.getInstance().getMyHttpClient().dispatcher();
            // Waits until the sheets have been requested and OkHttp has no call running or queued,
            // meaning the answer has been handled.
            waitFor("the time sheets", () -> requested("/app/timerecord/timesheets/tsu-worker") >= 0
                    && http.runningCallsCount() + http.queuedCallsCount() == 0);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // In finally, so the reads are released even when the wait above fails and do not stay
            // blocked.
            answered.countDown();
        }
        RecyclerView sheets = list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 3);
        // The server's day ends at 18:00; 7:30 shows that the device's 17:00 clock-out was merged
        // in once its read came through.
        waitFor("the device's clock-out", () -> text(itemAt(sheets, 0), R.id.tv_total_hour).equals(activity.getString(R.string.total_hours, "7:30")));
    }

    @Test
    public void punchesMadeOfflineStayOnTheDeviceAndSyncLaterDeletionsFirst() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeCardFragment monday = openDraftDay(activity, 0);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        // No active network, so changes stay on the device.
        shadowOf(network).setActiveNetworkInfo(null);

        // the server's 18:00 clock-out goes, a 17:00 one takes its place
        RecyclerView punches = list(monday, R.id.rv_time_record, 4);
        // Index 3 is Monday's 18:00 clock-out on the server.
        itemAt(punches, 3).findViewById(R.id.ll_parent).performClick();
        shown(monday, "edit_delete_time_dialog").findViewById(R.id.ll_delete).performClick();
        waitFor("the clock-out to go", () -> punches.getAdapter().getItemCount() == 3);
        click(monday, R.id.rl_clock_button);
        punch(monday, 17, 0);
        waitFor("clocked out", () -> punches.getAdapter().getItemCount() == 4);
        click(monday, R.id.iv_back);

        TimeRecordsFragment records = screen(activity, TimeRecordsFragment.class);
        click(records, R.id.btn_submit);
        // Submitting without a network gives the timeout alert.
        ok(alert(activity.getString(R.string.submit_request_timeout_error_msg)));
        click(records, R.id.iv_back);
        TimeSheetFragment sheets = screen(activity, TimeSheetFragment.class);
        waitFor("the unsynced mark", () -> sheets.getView().findViewById(R.id.iv_exclamation).getVisibility() == View.VISIBLE);
        assertEquals(0, backend.store().records("timecard-update").size());
        // Nothing has reached the backend: no timecard update, and the server still has 18:00.
        assertEquals(chicago(thisMonday(), 18, 0), card("ts-0005", 0).getAsJsonObject("time_out").get("time").getAsLong());

        shadowOf(network).setActiveNetworkInfo(online);
        click(sheets, R.id.ll_sync);
        // The sync question is a custom dialog with its own sync button.
        waitFor("the sync question", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_sync) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sync).performClick();
        ok(alert(activity.getString(R.string.time_sheet_successfully_synced)));
        int reset = requested("/app/timerecord/timecard-reset/v2");
        int update = requested("/app/timerecord/timecard/v2");
        // The reset request comes before the update, so deletions are sent first.
        assertTrue(reset >= 0 && update > reset);
        // The backend now has the 17:00 clock-out, and the unsynced mark goes.
        assertEquals(chicago(thisMonday(), 17, 0), card("ts-0005", 0).getAsJsonObject("time_out").get("time").getAsLong());
        waitFor("the mark to go", () -> sheets.getView().findViewById(R.id.iv_exclamation).getVisibility() == View.GONE);
    }

    @Test
    public void theClockInOfAnOvernightCardIsEdited() {
        // Monday's card on the server: 8:00 PM to 2:00 AM the next day, without a break
        JsonObject night = card("ts-0005", 0);
        // The clock-out falls on the next day, so the card spans midnight.
        night.getAsJsonObject("time_in").addProperty("time", chicago(thisMonday(), 20, 0));
        night.getAsJsonObject("time_out").addProperty("time", chicago(thisMonday().plusDays(1), 2, 0));
        night.add("breaks", new JsonArray());
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeCardFragment monday = openDraftDay(activity, 0);
        // Two punches: clock-in and clock-out, with no breaks.
        RecyclerView punches = list(monday, R.id.rv_time_record, 2);

        itemAt(punches, 0).findViewById(R.id.ll_parent).performClick();
        punch(monday, 21, 0);
        // Moving clock-in from 20:00 to 21:00 is shown as 09:00 PM.
        waitFor("the new clock-in", () -> "09:00 PM".equals(text(itemAt(punches, 0), R.id.tv_time)));
    }

    @Test
    public void aBreakStartedOnTheServerAndEndedOfflineShowsWhenTheSheetOpensAgain() {
        // The server has Monday's break start only: the worker is still on that break.
        card("ts-0005", 0).getAsJsonArray("breaks").get(0).getAsJsonObject().remove("break_in");
        card("ts-0005", 0).remove("time_out");
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeCardFragment monday = openDraftDay(activity, 0);
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        click(monday, R.id.rl_clock_button);
        // With a break open, the clock button ends it; the punch is kept only on the device.
        punch(monday, 13, 45);
        // Three punches: clock-in, break start and the device's break end.
        waitFor("the break's end", () -> list(monday, R.id.rv_time_record, 3).getAdapter().getItemCount() == 3);
        click(monday, R.id.iv_back);
        // Leaving while offline keeps the punch on the device.
        click(screen(activity, TimeRecordsFragment.class), R.id.iv_back);

        itemAt(list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 3), 0).findViewById(R.id.parent).performClick();
        View day = itemAt(list(screen(activity, TimeRecordsFragment.class), R.id.rv_date_time, 5), 0);
        RecyclerView punches = day.findViewById(R.id.rv_time);
        // When the sheet opens again, Monday's row includes the device's break end.
        waitFor("Monday's punches", () -> punches.getAdapter() != null && punches.getAdapter().getItemCount() == 3);
    }

    @Test
    public void daysMustBeWorkingDaysOnceEachAndASheetKeepsOne() {
        TimeSheetActivity activity = openTimesheet("worker@example.com", true);
        TimeSheetFragment sheets = screen(activity, TimeSheetFragment.class);
        list(sheets, R.id.rv_time_sheet, 3);
        waitFor("the add icon", sheets.getView().findViewById(R.id.iv_add)::isEnabled);
        click(sheets, R.id.iv_add);
        NewTimeSheetFragment create = screen(activity, NewTimeSheetFragment.class);
        // Monday plus 13 is the Sunday of next week, a day the store is closed.
        LocalDate sunday = thisMonday().plusDays(13);
        click(create, R.id.btn_start_date);
        pickDate(create, sunday);
        click(create, R.id.btn_end_date);
        pickDate(create, sunday);
        click(create, R.id.tv_save);
        ok(alert(activity.getString(R.string.selected_date_is_not_working_day)));
        // A range holding only a closed day is refused before anything is sent.
        assertEquals(0, backend.store().records("timesheet-create").size());
        click(create, R.id.tv_cancel);

        // the rejected sheet: Friday and Saturday two weeks ago
        itemAt(list(screen(activity, TimeSheetFragment.class), R.id.rv_time_sheet, 3), 2).findViewById(R.id.parent).performClick();
        TimeRecordsFragment records = screen(activity, TimeRecordsFragment.class);
        click(records, R.id.iv_add);
        // Monday two weeks ago plus 6 is that Sunday, a closed day.
        pickDate(records, thisMonday().minusWeeks(2).plusDays(6));
        ok(alert(activity.getString(R.string.selected_date_is_not_working_day)));
        // Plus 5 is that Saturday, which the sheet already holds.
        pickDate(records, thisMonday().minusWeeks(2).plusDays(5));
        ok(alert(activity.getString(R.string.timesheet_already_contain_selected_date)));
        // The picker stays open after a refused date, so it is closed here.
        shown(records, "date_picker_dialog").findViewById(R.id.tv_cancel).performClick();

        RecyclerView days = list(records, R.id.rv_date_time, 2);
        itemAt(days, 0).findViewById(R.id.tv_delete).performClick();
        waitFor("Friday to be deleted", () -> days.getAdapter().getItemCount() == 1);
        itemAt(days, 0).findViewById(R.id.tv_delete).performClick();
        // Deleting the last day is refused, and the backend still has one card.
        ok(alert(activity.getString(R.string.time_sheet_must_have_at_least_one_time_entry)));
        assertEquals(1, backend.store().timesheet("ts-0003").getAsJsonArray("timecards").size());
    }
}
