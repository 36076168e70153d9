/*
 * Shows one time sheet's time cards as a date-sorted list and lets a worker add, delete and submit
 * cards, or lets a manager approve or reject the sheet. onViewCreated reads the GetTimeSheetData
 * argument, shares it with the TimeSheetActivity instance, and then sets up the views, the
 * adapter, and the visibility rules for role and status. It then overlays unsynced local entries
 * unless the user is returning from the time card screen. Add and delete go through
 * TimeSheetPresenter callbacks that edit the timecards list in place, and submit first syncs
 * stored entries through the activity before navigating to the submission screen.
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.Break;
import com.lanletia.models.BreakIn;
import com.lanletia.models.BreakOut;
import com.lanletia.models.Comment;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.StrictWorkWeek;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeIn;
import com.lanletia.models.TimeOut;
import com.lanletia.models.TimeRecord;
import com.lanletia.models.TimeSheet;
import com.lanletia.models.WorkWeek;
import com.lanletia.timesheet.adapter.DatesAdapter;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.dialog.DatePickerDialog;
import com.lanletia.timesheet.presenter.BodyCoordinate;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeRecordsFragment extends Fragment {
    private static final String TAG = "TimeRecordsFragment";
    public static final String FRAG_TAG = "com.lanletia.timesheet.TimeRecordsFragment";
    /**
     * Root of the inflated layout, used by initView for every findViewById and as the Context for
     * dialogs, presenters and the adapter.
     */
    private View v;
    private NavController navController;
    private TextView tvCompanyName, tvTotalHour, tvWorkerName, tvWorkerEmail, tvComment, tvRejectTitle;
    private RecyclerView rvDateTime;
    private ImageView ivAdd, ivBack;
    private Button btnSubmit, btnApprove, btnReject;
    private DatesAdapter datesAdapter;
    private LinearLayout llUserDetail, llCompanyDetail, llApproveReject, llRejectionMessage;
    /**
     * The sheet being shown. Its timecards list is the same list object handed to DatesAdapter, so
     * every add, remove or set on it must be followed by the matching adapter notify call.
     */
    private GetTimeSheetData timeSheetData;
    private TimeSheet timeSheet;
    /**
     * Kept as a field so a later tap can dismiss a picker that is still showing before a new one
     * is created, and so the date callback can dismiss it.
     */
    DatePickerDialog datePickerDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        v = inflater.inflate(R.layout.fragment_ts_update, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Looked up from the created view, so navigation only works from here on.
        navController = Navigation.findNavController(view);
        // The arguments must be present and hold the sheet under "time_sheet_data", the same key
        // this class uses when it navigates onward.
        timeSheetData = (GetTimeSheetData) getArguments().getSerializable("time_sheet_data");
        timeSheet = TimeSheetActivity.getInstance().timeSheet;
        // Publishes the sheet being shown to the activity so other screens reached from here can
        // read it.
        TimeSheetActivity.getInstance().currentTsData = timeSheetData;
        // Order matters: initView binds the views that initAdapter and initData use, and
        // initAdapter sorts the list before initData totals it and before the local overlay
        // replaces cards by index.
        initView();
        initAdapter();
        initData();
        // When the activity flags a return from the time card screen, the overlay is skipped.
        if (!TimeSheetActivity.getInstance().isTimeCardFragmentBackPress) {
            addTimeSheetLocalEntryToTimeSheetData();
        }
    }

    /*Puts time cards rebuilt from unsynced local entries in place of the loaded
        time cards of the same date while the local card has no time out yet*/
    private void addTimeSheetLocalEntryToTimeSheetData() {
        String timeSheetId = timeSheetData.getId();
        // Reads the stored entries of this sheet once through observeOnce, so later database
        // changes do not rerun the overlay.
        LiveData<List<TimeSheetEntry>> listLiveData = TimeSheetActivity.getInstance().timeSheetViewModel.getTimeSheetEntryList(timeSheetId);
        LiveDataUtil.observeOnce(listLiveData, timeSheetEntryList -> {
            for (TimeSheetEntry localEntry : timeSheetEntryList) {
                // The full rebuild runs once per unsynced entry with the whole entry list. With
                // two unsynced entries, the rebuild and replacement run twice, and with none
                // nothing is replaced.
                if (localEntry.getIsSynced() == 0) {
                    List<TimeCard> localTcList = getLocalTimeCardList(timeSheetEntryList);
                    for (TimeCard localTimeCard : localTcList) {
                        // Cards are matched by the date string Commons.millisToMMMdd gives in the
                        // location's time zone, not by id, so a local card can replace any loaded
                        // card whose date renders the same.
                        String localEntryDate = Commons.millisToMMMdd(localTimeCard.getDate(), timeSheetData.getLocation().getTimeZone());
                        for (int i = 0; i < timeSheetData.getTimecards().size(); i++) {
                            String entryDate = Commons.millisToMMMdd(timeSheetData.getTimecards().get(i).getDate(), timeSheetData.getLocation().getTimeZone());
                            Log.d(TAG, "position: " + i + "\nlocalEntryDate: " + entryDate +"\nlocalTimeCardTimeOut: " + localTimeCard.getTimeOut());
                            // Only a rebuilt card that is still open is swapped in here. A rebuilt
                            // card with a time out was already written back into the list by the
                            // time_out case of getLocalTimeCardList.
                            if (localEntryDate.equals(entryDate)
                                    && localTimeCard.getTimeOut() == null)
                            {
                                timeSheetData.getTimecards().set(i, localTimeCard);

                            }
                        }
                    }
                    // A full refresh is used because replacements can land on any position.
                    datesAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initView() {
        tvRejectTitle = v.findViewById(R.id.tv_reject_title);
        ivAdd = v.findViewById(R.id.iv_add);
        ivBack = v.findViewById(R.id.iv_back);
        tvCompanyName = v.findViewById(R.id.tv_company_name);
        tvTotalHour = v.findViewById(R.id.tv_total_hour);
        rvDateTime = v.findViewById(R.id.rv_date_time);
        btnSubmit = v.findViewById(R.id.btn_submit);
        btnApprove = v.findViewById(R.id.btn_approve);
        btnReject = v.findViewById(R.id.btn_reject);
        llApproveReject = v.findViewById(R.id.ll_approve_reject);
        tvWorkerEmail = v.findViewById(R.id.tv_worker_email);
        tvWorkerName = v.findViewById(R.id.tv_worker_name);
        tvComment = v.findViewById(R.id.tv_comment);
        llRejectionMessage = v.findViewById(R.id.ll_rejection_message);

        // The picker is opened even when the add icon is disabled or hidden, because only the view
        // state guards it.
        ivAdd.setOnClickListener(view -> showDatePicker());
        ivBack.setOnClickListener(view -> {
            TimeSheetActivity.getInstance().onBackPressed();
        });
        // submit(isWorkerSubmit, approve): reject is (false, false), approve is (false, true),
        // worker submit is (true, false). The approve flag is read only when the first argument is
        // false.
        btnReject.setOnClickListener(view -> submit(false, false));

        btnApprove.setOnClickListener(view -> submit(false, true));

        btnSubmit.setOnClickListener(view -> submit(true, false));
    }

    private void initAdapter() {
        // Sorts the shared list in place, ascending by date millis, so the adapter shows the
        // oldest day first and showDatePicker can treat the last element as the latest date. Cards
        // added later are appended, not re-sorted.
        Collections.sort(timeSheetData.getTimecards(), new Comparator<TimeCard>() {
            @Override
            public int compare(TimeCard timeCard, TimeCard t1) {
                return Long.compare(timeCard.getDate(), t1.getDate());
            }
        });
        boolean isManager = timeSheetData.isManager();
        // The adapter receives the same list reference, so later in-place edits show after a
        // notify call.
        datesAdapter = new DatesAdapter(v.getContext(), timeSheetData.getLocation(), isManager, timeSheetData.getStatus(), timeSheetData.getTimecards(), new DatesAdapter.OnSelectDateListener() {
            @Override
            public void onSelectDate(TimeCard timeCard, List<TimeRecord> timeRecordList, int position) {
                openTimeCardsFrag(timeCard, timeRecordList, position);
            }

            @Override
            public void onDeleteItem(TimeCard timeCard, int position) {
                // A sheet may not lose its only card. With exactly one card the delete request is
                // refused and never sent.
                if (timeSheetData.getTimecards().size() == 1) {
                    TimeSheetActivity.getInstance().showMsgDialog(getString(R.string.time_sheet_must_have_at_least_one_time_entry));
                } else {
                    // The adapter position is carried through to the success callback, which
                    // removes the card at that index.
                    callDeleteTimeCardPresenter(timeCard.getId(), position);
                }
            }
        });
        rvDateTime.setLayoutManager(new LinearLayoutManager(v.getContext()));
        rvDateTime.setAdapter(datesAdapter);
    }

    private void initData() {
        tvCompanyName.setText(timeSheetData.getLocation().getLocationName());
        // The total is computed from all cards currently in the list and is recomputed after a
        // delete.
        tvTotalHour.setText(String.format(getString(R.string.total_hours), Commons.getTotalWorkingHours(timeSheetData.getTimecards())));

        if (timeSheetData.getTimeSheetUser() != null) {
            tvWorkerName.setVisibility(View.VISIBLE);
            tvWorkerEmail.setVisibility(View.VISIBLE);
            tvWorkerName.setText(timeSheetData.getTimeSheetUser().getFullName());
            tvWorkerEmail.setText(timeSheetData.getTimeSheetUser().getEmail());
        }

        // Only the last comment in the list is shown, and the banner stays hidden when the
        // comments are null or empty.
        if (timeSheetData.getComments() != null && timeSheetData.getComments().size() > 0) {
            llRejectionMessage.setVisibility(View.VISIBLE);
            tvComment.setText(timeSheetData.getComments().get(timeSheetData.getComments().size()-1).getComment());
        }
        if (!timeSheetData.isManager()) {
            btnSubmit.setVisibility(View.VISIBLE);
            // getStatus must be non-null here, since a switch on a null String throws. Any status
            // other than these three leaves the submit button and the add icon visible.
            switch (timeSheetData.getStatus()) {
                case "submitted":
                case "approved":
                    ivAdd.setVisibility(View.GONE);
                    btnSubmit.setVisibility(View.GONE);
                    break;
                case "denied":
                    tvRejectTitle.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            btnSubmit.setVisibility(View.GONE);
            // Managers cannot add dates, so the add icon is greyed out and disabled rather than
            // hidden.
            ivAdd.setColorFilter(ContextCompat.getColor(v.getContext(), R.color.grey_light));
            ivAdd.setEnabled(false);
            // The approve and reject row appears only while the sheet is "submitted".
            if (timeSheetData.getStatus().equals("submitted")) {
                llApproveReject.setVisibility(View.VISIBLE);
            } else {
                llApproveReject.setVisibility(View.GONE);
            }
        }

        // getStrict() must return non-null. Any strict work week mode other than "user-defined"
        // hides the add icon, and this overrides every visibility choice above.
        StrictWorkWeek strictWorkWeek = timeSheetData.getLocation().getStrict().getStrictWorkWeek();
        if (strictWorkWeek != null) {
            if (!strictWorkWeek.getEnabled().equals("user-defined")) {
                ivAdd.setVisibility(View.GONE);
            }
        }
    }

    private void showDatePicker() {
        // A picker still on screen from an earlier tap is dismissed so two are never stacked.
        if (datePickerDialog != null) {
            if (datePickerDialog.getDialog() != null) {
                if (datePickerDialog.getDialog().isShowing()) {
                    datePickerDialog.dismiss();
                }
            }
        }
        // -1 is passed when there are no cards. Otherwise the picker gets the start of the last
        // card's day in the location's zone, which is the latest day while the list is sorted.
        long previousDateMillis = -1;
        if (timeSheetData.getTimecards() != null && timeSheetData.getTimecards().size() > 0) {
            previousDateMillis = millisToDateOnlyMillis(timeSheetData.getTimecards().get(timeSheetData.getTimecards().size() - 1).getDate());
        }

        datePickerDialog = new DatePickerDialog(timeSheetData.getLocation().getTimeZone(), previousDateMillis, selectedDateMillis -> {
            WorkWeek lctWorkWeek = timeSheetData.getLocation().getWorkWeek();
            // an unrecognised day name counts as a working day
            boolean isWorkingDay = true;
            // millisToDay formats with Locale.US, so the English day names below can match. The
            // day is computed in the location's zone, not the device's.
            switch (millisToDay(selectedDateMillis)) {
                case "Sunday":
                    isWorkingDay = lctWorkWeek.getSu();
                    break;
                case "Monday":
                    isWorkingDay = lctWorkWeek.getM();
                    break;
                case "Tuesday":
                    isWorkingDay = lctWorkWeek.getTu();
                    break;
                case "Wednesday":
                    isWorkingDay = lctWorkWeek.getW();
                    break;
                case "Thursday":
                    isWorkingDay = lctWorkWeek.getTh();
                    break;
                case "Friday":
                    isWorkingDay = lctWorkWeek.getF();
                    break;
                case "Saturday":
                    isWorkingDay = lctWorkWeek.getSa();
                    break;
            }

            // Rejected dates return without dismissing, so the picker stays open for another
            // choice.
            if (!isWorkingDay) {
                TimeSheetActivity.getInstance().showMaterialDialog(getString(R.string.selected_date_is_not_working_day));
                return;
            }

            if (timeSheetData.getTimecards() != null && timeSheetData.getTimecards().size() > 0) {
                for (TimeCard timeCards : timeSheetData.getTimecards()) {
                    // Both sides are reduced to the start of their day, so two times on the same
                    // local day count as a duplicate.
                    if (millisToDateOnlyMillis(timeCards.getDate()) == millisToDateOnlyMillis(selectedDateMillis)) {
                        TimeSheetActivity.getInstance().showMsgDialog(getString(R.string.timesheet_already_contain_selected_date));
                        return;
                    }
                }
            }
            // The picker closes only after the date passes both the working-day check and the
            // duplicate check.
            datePickerDialog.dismiss();
            callAddTimePresenter(selectedDateMillis);
        });
        datePickerDialog.show(getChildFragmentManager(), "date_picker_dialog");
    }

    /**
     * Formats the instant as day, month and year in the location's zone and parses it back, which
     * yields the start of that calendar day there. For example, in UTC, 90,000,000 ms (25 hours
     * after the epoch) returns 86,400,000.
     */
    private long millisToDateOnlyMillis(long timeMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(timeSheetData.getLocation().getTimeZone()));
        Date inputDate = new Date(timeMillis);
        String dateStr = formatter.format(inputDate);
        try {
            inputDate = formatter.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inputDate.getTime();
    }

    private void callAddTimePresenter(long selectedDateMillis) {

        // Each callback hides this progress dialog, but only while the fragment is still added.
        Commons.showProgressDialog(v.getContext(), getString(R.string.please_wait));
        TimeSheetPresenter timeSheetPresenter = new TimeSheetPresenter(v.getContext());
        timeSheetPresenter.addTimeCardPresenter(timeSheetData.getId(), selectedDateMillis, new TimeSheetPresenter.OnAddTimeCardListener() {
            @Override
            public void onSuccessAddTimeCard(String response) {
                // The callback may arrive after the fragment has left its activity, so all UI work
                // is skipped in that case.
                if (!isAdded()) {
                    return;
                }
                Commons.hideProgressDialog();
                // The new card is built locally from the id the server returned and the chosen
                // date, with no times set yet.
                TimeCard timeCard = new TimeCard();
                timeCard.setId(response);
                timeCard.setTimesheetId(timeSheetData.getId());
                timeCard.setDate(selectedDateMillis);
                timeSheetData.getTimecards().add(timeCard);
                // The card is appended at the end without re-sorting, so an earlier date added now
                // is listed after later ones until the next sort.
                datesAdapter.notifyItemInserted(timeSheetData.getTimecards().size() - 1);
                // The index is found by matching the returned id, and every card's id must be
                // non-null for this equals call. The time card screen then opens with no record
                // list.
                for (int i = 0; i < timeSheetData.getTimecards().size(); i++) {
                    if (timeSheetData.getTimecards().get(i).getId().equals(response)) {
                        TimeCard newTimeCard = timeSheetData.getTimecards().get(i);
                        openTimeCardsFrag(newTimeCard, null, i);
                        break;
                    }
                }
            }

            @Override
            public void onFailedAddTimeCard(String response) {
                if (!isAdded()) {
                    return;
                }
                Commons.hideProgressDialog();
                TimeSheetActivity.getInstance().showMsgDialog(response);
            }
        });
    }

    private void callDeleteTimeCardPresenter(String timeCardId, int position) {
        Log.d(TAG, "Deleting time record with TimeCardId: " + timeCardId);
        Commons.showProgressDialog(v.getContext(), getString(R.string.please_wait));
        TimeSheetPresenter timeSheetPresenter = new TimeSheetPresenter(v.getContext());
        timeSheetPresenter.deleteTimeCardPresenter(timeCardId, new TimeSheetPresenter.OnDeleteTimeCardListener() {
            @Override
            public void onSuccessDeletingTimeCard() {
                if (!isAdded()) {
                    return;
                }
                // Stored entries for the deleted card are removed through the view model before
                // the shown list is updated.
                TimeSheetActivity.getInstance().timeSheetViewModel.deleteTimeCard(timeCardId);
                Commons.hideProgressDialog();
                // Removal is by the position captured at click time, which assumes the list has
                // not changed since the click.
                timeSheetData.getTimecards().remove(position);
                datesAdapter.notifyItemRemoved(position);
                // Rows after the removed one are rebound so their positions passed to later
                // callbacks stay current.
                datesAdapter.notifyItemRangeChanged(position, timeSheetData.getTimecards().size());
                tvTotalHour.setText(String.format(getString(R.string.total_hours), Commons.getTotalWorkingHours(timeSheetData.getTimecards())));
            }

            @Override
            public void onFailedDeletingTimeCard(String response) {
                if (!isAdded()) {
                    return;
                }
                Commons.hideProgressDialog();
                TimeSheetActivity.getInstance().showMsgDialog(response);
            }
        });
    }

    private void submit(boolean submit, boolean approve) {
        // Without a network connection nothing is checked or synced, and only the timeout message
        // is shown.
        if (!BasicUtils.isNetworkAvailable(v.getContext())) {
            TimeSheetActivity.getInstance().showMaterialDialogNoAlertIcon(getString(R.string.submit_request_timeout_error_msg));
            return;
        }

        // The sheet counts as complete only when every card has a time out. A single open card
        // blocks submit, approve and reject alike.
        boolean timeSheetComplete = true;
        for (TimeCard timeCard : timeSheetData.getTimecards()) {
            if (timeCard.getTimeOut() == null) {
                timeSheetComplete = false;
                break;
            }
        }
        if (timeSheetComplete) {
            // Reads every stored entry, not just those of this sheet, once.
            LiveDataUtil.observeOnce(TimeSheetActivity.getInstance().timeSheetViewModel.getAllTimeSheetEntries(), timeSheetEntryList -> {
                List<TimeSheetEntry> syncedTimeList = new ArrayList<>();
                List<TimeSheetEntry> unsyncedTimeList = new ArrayList<>();
                for (TimeSheetEntry timeSheetEntry : timeSheetEntryList) {
                    // Entries with action 2 are split by sync state. The unsynced ones are removed
                    // from what is sent, and the synced ones are passed to the activity as a
                    // separate list.
                    if (timeSheetEntry.getAction() == 2) {
                        if (timeSheetEntry.getIsSynced() == 1) {
                            syncedTimeList.add(timeSheetEntry);
                        } else {
                            unsyncedTimeList.add(timeSheetEntry);
                        }
                    }
                }
                timeSheetEntryList.removeAll(unsyncedTimeList);
                Log.d(TAG, "time entries: " + timeSheetEntryList.size());
                // When entries remain to send, navigation waits for the sync result. When none
                // remain, it proceeds at once.
                if (timeSheetEntryList.size() > 0) {
                    TimeSheetActivity.getInstance().syncTimeSheet(timeSheetEntryList, syncedTimeList);
                    // A new LiveData is created after the sync call starts, and the observer is
                    // attached to this instance, so the activity must post its result to the field
                    // after this assignment for the observer to see it.
                    TimeSheetActivity.getInstance().syncingTimeResponse = new MutableLiveData<>();
                    LiveDataUtil.observeOnce(TimeSheetActivity.getInstance().syncingTimeResponse, response -> {
                        if (!isAdded()) {
                            return;
                        }
                        // The response is a map keyed by Boolean. A true key proceeds, and a false
                        // key shows the message stored under false. If both keys are present, both
                        // branches run.
                        for (Boolean isSuccess : response.keySet()) {
                            if (isSuccess) {
                                if (submit) {
                                    openNxtPage();
                                } else {
                                    managerApproveReject(approve);
                                }
                            } else {
                                String msg = response.get(false);
                                TimeSheetActivity.getInstance().showMaterialDialog(msg);
                            }
                        }
                    });
                } else {
                    if (submit) {
                        openNxtPage();
                    } else {
                        managerApproveReject(approve);
                    }
                }
            });
        } else {
            TimeSheetActivity.getInstance().showNoClockOutDialog(getString(R.string.incomplete_timesheet));
        }
    }

    /**
     * Worker submit goes to the submission screen with the sheet only.
     */
    private void openNxtPage() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("time_sheet_data", timeSheetData);
        navController.navigate(R.id.action_timeRecordsFragment_to_timeSheetSubmissionFragment, bundle);
    }

    /**
     * Same destination as openNxtPage, plus an "is_approve" flag that tells the manager's choice.
     */
    private void managerApproveReject(boolean approve) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_approve", approve);
        bundle.putSerializable("time_sheet_data", timeSheetData);
        navController.navigate(R.id.action_timeRecordsFragment_to_timeSheetSubmissionFragment, bundle);
    }

    /**
     * The position lets the time card screen refer back to the card's index. The record list is
     * added only when given, and the add path passes null.
     */
    private void openTimeCardsFrag(TimeCard timeCard, List<TimeRecord> timeRecords, int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("time_sheet_data", timeSheetData);
        bundle.putSerializable("time_card", timeCard);
        bundle.putInt("time_card_position", position);
        if (timeRecords != null) {
            bundle.putSerializable("time_record_list", (Serializable) timeRecords);
        }
        navController.navigate(R.id.action_timeRecordsFragment_to_timeCardFragment, bundle);
    }

    private String millisToDay(long timeInMillis) {
        // Locale.US fixes the day names to the English strings matched in showDatePicker.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(timeSheetData.getLocation().getTimeZone()));
        Date inputDate = new Date(timeInMillis);
        String dayOfTheWeek = formatter.format(inputDate);
        return dayOfTheWeek;
    }

    /**
     * Rebuilds time cards from local entries, matched to loaded cards by time card id and applied
     * in list order. A "break_out" entry opens a new Break and a later "break_in" fills the last
     * one; a "break_in" with no earlier "break_out" for that card fills the card's last loaded
     * break, and throws when the card has none. Reused cards are the same objects as in the
     * loaded list, so their fields change in place.
     */
    private List<TimeCard> getLocalTimeCardList(List<TimeSheetEntry> timeSheetEntryList) {
        // Holds the rebuilt cards. Its size and contents are governed by the append-or-overwrite
        // step at the end of the entry loop.
        List<TimeCard> localTimeCardArray = new ArrayList<>();
        for (int i = 0; i < timeSheetData.getTimecards().size(); i++) {
            TimeCard timeCard = timeSheetData.getTimecards().get(i);
            // Break list for the current loaded card. It is replaced by the stored card's own list
            // once that card is already in the result.
            List<Break> breakList = new ArrayList<>();
            for (TimeSheetEntry entry : timeSheetEntryList) {
                // Entries are matched to the loaded card by time card id and applied in list
                // order, so a break_in only completes a break that an earlier entry opened.
                if (timeCard.getId().equals(entry.getTimeCardId())) {
                    TimeCard localTimeCard = null;
                    // When the card is already in the result, its existing break list is reused so
                    // new entries extend it instead of restarting it.
                    for (TimeCard localArrayTimeCard : localTimeCardArray) {
                        if (localArrayTimeCard.getId().equals(timeCard.getId())) {
                            if (localArrayTimeCard.getBreaks() != null){
                                breakList = localArrayTimeCard.getBreaks();
                            } else {
                                breakList = new ArrayList<>();
                            }
                            localTimeCard = localArrayTimeCard;
                            break;
                        }
                    }
                    if (localTimeCard == null) {
                        localTimeCard = timeCard;
                    }

                    BodyCoordinate body = new BodyCoordinate(entry.getLatitude(), entry.getLongitude());
                    // Created for every entry but used only by the break_out case, which starts a
                    // new break with it.
                    Break mBreak = new Break();

                    switch (entry.getType()) {
                        case "time_in":
                            TimeIn timeIn = new TimeIn();
                            timeIn.setTime(entry.getTime());
                            timeIn.setCoordinate(body);
                            localTimeCard.setTimeIn(timeIn);
                            break;

                        case "break_in":
                            BreakIn breakIn = new BreakIn();
                            breakIn.setTime(entry.getTime());
                            breakIn.setCoordinate(body);
                            // With no local break yet, the loaded breaks are copied in so the
                            // break_in can close the last of them.
                            if (breakList.isEmpty() && timeCard.getBreaks() != null) {
                                breakList.addAll(timeCard.getBreaks());
                            }
                            breakList.get(breakList.size()-1).setBreakIn(breakIn);
                            localTimeCard.setBreaks(breakList);
                            break;

                        case "break_out":
                            BreakOut breakOut = new BreakOut();
                            breakOut.setTime(entry.getTime());
                            breakOut.setCoordinate(body);
                            mBreak.setBreakOut(breakOut);
                            breakList.add(mBreak);
                            localTimeCard.setBreaks(breakList);
                            break;

                        case "time_out":
                            TimeOut timeOut = new TimeOut();
                            timeOut.setTime(entry.getTime());
                            timeOut.setCoordinate(body);
                            localTimeCard.setTimeOut(timeOut);
                            // Writes the closed card back into the loaded list at the same index,
                            // which is why the overlay later skips cards that have a time out.
                            timeSheetData.getTimecards().set(i, localTimeCard);
                            break;
                    }
                    // A card is appended only when the result is empty or its last element has no
                    // time in. Otherwise it overwrites the last element. For example, a time_in
                    // for card A and then a time_in for card B give [A] and then [B], so the
                    // result holds B alone.
                    if (localTimeCardArray.size() > 0) {
                        TimeCard prevTimeCard = localTimeCardArray.get(localTimeCardArray.size()-1);
                        if (prevTimeCard.getTimeIn() == null) {
                            localTimeCardArray.add(localTimeCard);
                        } else {
                            localTimeCardArray.set(localTimeCardArray.size()-1, localTimeCard);
                        }
                    } else {
                        localTimeCardArray.add(localTimeCard);
                    }
                }
            }
        }
        return localTimeCardArray;
    }
}
