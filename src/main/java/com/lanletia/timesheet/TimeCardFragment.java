/*
 * Shows one time card of a timesheet and records its punches: clock in, break start, break end and
 * clock out, along with edits, deletion of the latest punch, and a card comment. A tap opens
 * showTimePicker. Its result passes through updateTimeCard (strict clock-in and clock-out rules),
 * then callUpdateTimeCard (device location when geofencing is required), then sendUpdatedTimeCard
 * (distance and ordering checks), then callUpdateTimeCardPresenter, which writes a TimeSheetEntry
 * through the activity's view model before updateUiOnInsertOrUpdate changes the screen. The same
 * punch state is kept in timeRecordList, the timeCard field and the card at timeCardPosition in
 * the activity's currentTsData, and the break index helpers read only that last copy. The type
 * "break_out" starts a break and "break_in" ends it, as getTypeByTitle maps the start-break title
 * to "break_out".
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.models.Break;
import com.lanletia.models.BreakIn;
import com.lanletia.models.BreakOptions;
import com.lanletia.models.BreakOut;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.StrictClockIn;
import com.lanletia.models.StrictClockOut;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeIn;
import com.lanletia.models.TimeOut;
import com.lanletia.models.TimeRecord;
import com.lanletia.models.TimeSheetEnforceGeoLocationV2;
import com.lanletia.models.TimeSheetRequiredGeoFencingV2;
import com.lanletia.models.TimeSheetStrict;
import com.lanletia.timesheet.adapter.TimeCardAdapter;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.dialog.BreakTimeChoicesDialog;
import com.lanletia.timesheet.dialog.EditDeleteTimeDialog;
import com.lanletia.timesheet.dialog.TimePickerDialog;
import com.lanletia.timesheet.dialog.WriteCommentDialog;
import com.lanletia.timesheet.presenter.BodyCoordinate;
import com.lanletia.timesheet.presenter.BodyUpdateTimeCard;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Acts as the click listener for its own back, break, clock and comment views; onClick dispatches
 * on the view id.
 */
public class TimeCardFragment extends Fragment implements View.OnClickListener {

    public static final String FRAG_TAG = "com.lanletia.timesheet.TimeCardFragment";
    private final String TAG                = "TimeCardFragment";

    private ImageView ivWriteComment;
    private LinearLayout llComment;
    private TextView tvWorkerName, tvWorkerEmail, tvLocation, tvDate, tvBreaks, tvWorkingHours, tvClockLabel, tvTime;
    private RelativeLayout rlBreakBtn, rlClockBtn;
    private RecyclerView rvTime;


    /**
     * Punches of this card in display order, one per row; a row's index is what the code calls
     * breakPosition. Rows built from stored entries hold exactly one of a time in, a time out or a
     * single break half. The same list object is handed to the adapter, so each change here is
     * followed by a notify call.
     */
    private List<TimeRecord> timeRecordList;
    private TimeCardAdapter adapter;
    /**
     * Recreated on each showTimePicker call; setTimePickerType sets its type and time bounds
     * between construction and show.
     */
    private TimePickerDialog timePickerDialog;

    /**
     * Managers skip location capture and may edit any row of a submitted timesheet, while others
     * may edit only rows of new or denied ones.
     */
    private boolean isManager = false;
    private String _timeZone;

    private GetTimeSheetData timeSheetData;
    /**
     * Card passed in the arguments; updated in place as punches are saved, and read by the label,
     * working-hours and strict-rule logic.
     */
    TimeCard timeCard;
    /**
     * Index of this card both in timeSheetData.getTimecards() and in the activity's
     * currentTsData.getTimecards().
     */
    private int timeCardPosition;
    /**
     * Two-column grid, used once the card has a time out; horizontalScroll is used while the card
     * is still open.
     */
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager horizontalScroll;
    View rootView;
    WriteCommentDialog writeCommentDialog;
    TextView tvComment;

    /**
     * Last saved comment text, passed to the comment dialog as its starting text; stays null when
     * the card had no comment.
     */
    String comment;

    public TimeCardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view; rootView
        // is then the lookup root and context source for the rest of the class.
        rootView = inflater.inflate(R.layout.fragment_ts_creation, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The arguments must hold time_sheet_data, time_card and time_card_position; getInt
        // returns 0 when the position key is absent.
        timeSheetData = (GetTimeSheetData) getArguments().getSerializable("time_sheet_data");
        _timeZone = timeSheetData.getLocation().getTimeZone();
        timeCard = (TimeCard) getArguments().getSerializable("time_card");
        timeCardPosition = getArguments().getInt("time_card_position");

        isManager = timeSheetData.getAccountType() == 2;

        // Views must be looked up before the visibility changes below can be applied.
        initViews();
        // A passed record list means the rows are already known. Visibility then follows whether
        // the card at this position in timeSheetData has a time out: an open card hides the
        // totals, a closed one hides both action buttons.
        if (getArguments().containsKey("time_record_list")) {
            timeRecordList = (List<TimeRecord>) getArguments().getSerializable("time_record_list");
            if (timeSheetData.getTimecards().get(timeCardPosition).getTimeOut() == null) {
                tvBreaks.setVisibility(View.GONE);
                tvWorkingHours.setVisibility(View.GONE);
            } else {
                rlBreakBtn.setVisibility(View.GONE);
                rlClockBtn.setVisibility(View.GONE);
            }
        } else {
            // Without a passed list the card is treated as open, so the totals are hidden; the
            // break button becomes INVISIBLE, keeping its space, until there is a time in.
            if (timeCard.getTimeIn() ==  null)
                rlBreakBtn.setVisibility(View.INVISIBLE);
            tvBreaks.setVisibility(View.GONE);
            tvWorkingHours.setVisibility(View.GONE);
        }

        // Rows come from entries stored for this card id and are read through the activity's view
        // model. The adapter, clock and totals are set up only once those entries arrive, so
        // nothing is bound before then.
        if (timeRecordList == null) {
            Log.d(TAG, "Empty Time Record");

            LiveDataUtil.observeOnce(TimeSheetActivity.getInstance().timeSheetViewModel.getTimeSheetEntryList(timeCard.getId()), timeSheetEntryList -> {
                // Each stored entry becomes one row holding only its own punch, in the order the
                // entries arrive.
                timeRecordList = new ArrayList<>();

                for (TimeSheetEntry entry : timeSheetEntryList) {
                    TimeRecord record = new TimeRecord();
                    TimeIn timeIn = null;
                    TimeOut timeOut;
                    BreakIn breakIn;
                    BreakOut breakOut;
                    Break breakTime = new Break();
                    // Every punch keeps the entry's stored latitude and longitude.
                    BodyCoordinate coordinate = new BodyCoordinate(entry.getLatitude(), entry.getLongitude());

                    // An entry of any other type still adds a row, with no punch set on it.
                    switch (entry.getType()) {
                        case "time_in":
                            timeIn = new TimeIn();
                            timeIn.setTime(entry.getTime());
                            timeIn.setCoordinate(coordinate);
                            record.setTimeIn(timeIn);
                            break;
                        case "time_out":
                            timeOut = new TimeOut();
                            timeOut.setTime(entry.getTime());
                            timeOut.setCoordinate(coordinate);
                            record.setTimeOut(timeOut);
                            break;
                        case "break_in":
                            breakIn = new BreakIn();
                            breakIn.setTime(entry.getTime());
                            breakIn.setCoordinate(coordinate);
                            // Each break half gets its own new Break, so a start and its end sit
                            // in two separate rows.
                            breakTime.setBreakIn(breakIn);
                            record.setBreakTime(breakTime);
                            break;
                        case "break_out":
                            breakOut = new BreakOut();
                            breakOut.setTime(entry.getTime());
                            breakOut.setCoordinate(coordinate);
                            breakTime.setBreakOut(breakOut);
                            record.setBreakTime(breakTime);
                            break;
                    }
                    timeRecordList.add(record);
                }

                Log.d(TAG, "Time Record List Size: " + timeRecordList.size());

                // Same three steps as the else branch below, run only once the rows exist.
                initAdapter();
                initClock();
                setTvWorkingHours();
            });
        } else {
            initAdapter();
            initClock();
            setTvWorkingHours();
        }
    }

    private void initViews() {
        tvWorkerName = rootView.findViewById(R.id.tv_worker_name);
        tvWorkerEmail = rootView.findViewById(R.id.tv_worker_email);
        tvLocation = rootView.findViewById(R.id.tv_location);
        tvDate = rootView.findViewById(R.id.tv_date);
        rvTime = rootView.findViewById(R.id.rv_time_record);
        tvBreaks = rootView.findViewById(R.id.tv_breaks);
        tvWorkingHours = rootView.findViewById(R.id.tv_working_hours);
        rlBreakBtn = rootView.findViewById(R.id.rl_break);
        rlClockBtn = rootView.findViewById(R.id.rl_clock_button);
        tvClockLabel = rootView.findViewById(R.id.tv_clock_label);
        tvTime = rootView.findViewById(R.id.tv_time);
        ivWriteComment = rootView.findViewById(R.id.iv_write_comment);
        tvComment = rootView.findViewById(R.id.tv_comment);
        llComment = rootView.findViewById(R.id.ll_comment);

        ImageView ivBack = rootView.findViewById(R.id.iv_back);

        // Archived timesheets show no comment area, so the comment dialog cannot be opened there.
        if (TimeSheetActivity.getInstance().isFromArchive) {
            llComment.setVisibility(View.GONE);
        }

        //Set on click listener
        ivBack.setOnClickListener(this);
        rlBreakBtn.setOnClickListener(this);
        rlClockBtn.setOnClickListener(this);
        llComment.setOnClickListener(this);

        tvLocation.setText(timeSheetData.getLocation().getLocationName());
        // The date is formatted in the location's time zone and followed by that zone's name in
        // parentheses.
        tvDate.setText(Commons.millisToFullDate(timeCard.getDate(), timeSheetData.getLocation().getTimeZone())
                + " (" + Commons.getTimeZoneName(timeCard.getDate(), timeSheetData.getLocation().getTimeZone()) + ")");

        // Worker name and email are filled in only when the timesheet carries a user.
        if (timeSheetData.getTimeSheetUser() != null) {
            tvWorkerName.setVisibility(View.VISIBLE);
            tvWorkerEmail.setVisibility(View.VISIBLE);
            tvWorkerName.setText(timeSheetData.getTimeSheetUser().getFullName());
            tvWorkerEmail.setText(timeSheetData.getTimeSheetUser().getEmail());
        }

        // A null or empty comment leaves both the label and the comment field untouched.
        if (timeCard.getComment() != null && !timeCard.getComment().isEmpty()) {
            comment = timeCard.getComment();
            tvComment.setText(comment);
        }
    }

    private void initAdapter() {
        Log.d(TAG, "initAdapter: ");

        // Ensures the adapter gets a list even when no rows were passed or loaded.
        if (timeRecordList == null) {
            timeRecordList = new ArrayList<>();
        }

        adapter = new TimeCardAdapter(rootView.getContext(), timeSheetData.getStatus(), isManager, timeRecordList, timeSheetData.getLocation(),
                (title, timeRecord, breakPosition, timeInMillis) -> {
                    // Rows are editable only for a non-manager on a new or denied timesheet, or
                    // for a manager on a submitted one; otherwise a tap does nothing. Managers,
                    // and others tapping any row but the last, go straight to the picker in edit
                    // mode. A non-manager tapping the last row gets the edit-or-delete choice, so
                    // only the latest punch can be deleted. For example, with five rows a tap on
                    // row 4 offers delete and a tap on row 2 does not.
                    String status = timeSheetData.getStatus();
                    if ((!isManager && (status.equals("new") || status.equals("denied"))) ||
                            (isManager && timeSheetData.getStatus().equals("submitted"))) {
                        if (timeRecordList.size() - 1 != breakPosition || isManager)
                            showTimePicker(getTypeByTitle(title), timeInMillis, breakPosition, -1, true);
                        else showEditDeleteDialog(title, timeInMillis, breakPosition);
                    }
                });

        gridLayoutManager = new GridLayoutManager(rootView.getContext(), 2);
        horizontalScroll = new LinearLayoutManager(rootView.getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        if (timeCard.getTimeOut() == null) rvTime.setLayoutManager(horizontalScroll);
        else rvTime.setLayoutManager(gridLayoutManager);
        rvTime.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The activity's flag is set before its back handling runs.
                TimeSheetActivity.getInstance().isTimeCardFragmentBackPress = true;
                TimeSheetActivity.getInstance().onBackPressed();
                break;

            case R.id.rl_break:
                BreakOptions breakOptions = timeSheetData.getLocation().getBreakOptions();

                // Without fixed break lengths, the picker opens directly for a break start at the
                // time shown in tvTime. That text is converted from 12-hour to 24-hour form and
                // then to millis; showTimePicker later moves that time of day onto the card's
                // date.
                if (breakOptions.getFixedMinutes().size() == 0) {
                    showTimePicker("break_out",
                            Commons.timeToMillis(Commons.time12HrsTo24HrsFormatter(tvTime.getText().toString())),
                            -1, -1, false);
                } else {
                    // With fixed lengths, the user first chooses an open-ended break or a set
                    // number of minutes.
                    showBreakTimeChoicesDialog(breakOptions);
                }

                break;

            case R.id.rl_clock_button:
                // A null type lets setTimePickerType choose clock in, break end or clock out from
                // the card's current state.
                showTimePicker(null, Commons.timeToMillis(Commons.time12HrsTo24HrsFormatter(tvTime.getText().toString())), -1, -1, false);
                break;

            case R.id.ll_comment:
                showWriteCommentDialog();
                break;
        }
    }

    private void showWriteCommentDialog() {
        // A comment dialog still on screen is dismissed before a new one is created.
        if (writeCommentDialog != null && writeCommentDialog.getDialog() != null && writeCommentDialog.getDialog().isShowing())
            writeCommentDialog.dismiss();

        writeCommentDialog = new WriteCommentDialog();
        writeCommentDialog.setWriteCommentDialogListener(comment, text -> {
            // The progress dialog stays up until the presenter reports success or failure; the
            // request body carries the card id and the new text.
            Commons.showProgressDialog(rootView.getContext(), getString(R.string.please_wait));
            HashMap<String, String> body = new HashMap<>();
            body.put("timecard_id", timeCard.getId());
            body.put("comment", text);
            new TimeSheetPresenter(rootView.getContext()).writeCommentPresenter(body, new TimeSheetPresenter.OnWriteCommentListener() {

                @Override
                public void onSuccessWriteComment() {
                    Commons.hideProgressDialog();
                    comment = text;
                    timeCard.setComment(text);
                    tvComment.setText(text);
                    writeCommentDialog.dismiss();
                }

                @Override
                public void onFailedWriteComment(String errorMsg) {
                    // On failure only the progress dialog closes; the comment dialog stays open
                    // and the error is shown as a long toast.
                    Commons.hideProgressDialog();
                    Toast.makeText(rootView.getContext(), errorMsg, Toast.LENGTH_LONG).show();
                }
            });
        });
        writeCommentDialog.show(getChildFragmentManager(), "write_comment_dialog");
    }

    private void initClock() {
        // tvTime is set right away and then refreshed by the activity's time listener. Its text is
        // later parsed back as the picker's default time, so it must stay in a form
        // Commons.time12HrsTo24HrsFormatter accepts.
        tvTime.setText(Commons.getCurrentTime(timeSheetData.getLocation().getTimeZone()));
        TimeSheetActivity.getInstance().setTimeListenerBroadcastReceiver(() ->
                tvTime.setText(Commons.getCurrentTime(timeSheetData.getLocation().getTimeZone())));
        initTimeClockLabel();
    }

    private void initTimeClockLabel() {
        // The label names the next action. It is clock in when there is no time in, end break
        // while the last break has a start but no end, and otherwise clock out while there is no
        // time out. A card with both ends keeps whatever label it had.
        if (timeCard.getTimeIn() == null) {
            tvClockLabel.setText(getString(R.string.clock_in));
        } else if (timeCard.getBreaks() != null && timeCard.getBreaks().size() > 0 &&
                timeCard.getBreaks().get(timeCard.getBreaks().size() - 1).getBreakIn() == null) {
            tvClockLabel.setText(getString(R.string.end_break));
            rlBreakBtn.setVisibility(View.INVISIBLE);
        } else if (timeCard.getTimeOut() == null){
            tvClockLabel.setText(getString(R.string.clock_out));
            rlBreakBtn.setVisibility(View.VISIBLE);
        }
    }

    private void setTimePickerType(String type, int breakPosition) {
        Log.d(TAG, "setTimePickerType: type = " + type + "\nbreakPosition = " + breakPosition);
        // A null type comes from the clock button and is resolved from the card state, using the
        // same tests as initTimeClockLabel.
        if (type == null) {
            if (timeCard.getTimeIn() == null) {
                timePickerDialog.setType("time_in");
            } else if (timeCard.getBreaks() != null && timeCard.getBreaks().size() > 0 &&
                    timeCard.getBreaks().get(timeCard.getBreaks().size() - 1).getBreakIn() == null) {
                timePickerDialog.setType("break_in");

                Log.d(TAG, "break index last position: " + getBreakIndexLastPosition() + " // break index: " + getBreakIndex() );

                // While a break is open, getBreakIndex points at it, so that break's start becomes
                // the lower bound for its end.
                long breakOutMillis = timeCard.getBreaks().get(getBreakIndex()).getBreakOut().getTime();
                timePickerDialog.setBreakOutTime(breakOutMillis);
            } else {
                // With only closed breaks, getBreakIndex equals the break count, so index - 1 is
                // the last break, and its start is passed as a bound for the clock out. For
                // example, two closed breaks give index 2 and read breaks.get(1).
                if (getBreakIndex() > 0) {
                    long breakInTime = timeCard.getBreaks().get(getBreakIndex() - 1).getBreakOut().getTime();
                    timePickerDialog.setBreakOutTime(breakInTime);
                }

                timePickerDialog.setType("time_out");
            }
        } else {
            // Typed calls are edits of an existing row at breakPosition in timeRecordList, so each
            // case passes the neighbouring punches as bounds.
            switch (type) {
                case "time_in":
                    // Row 0 is taken to be the clock in. For a clock-in edit, the row after
                    // breakPosition is read for its break start and the last row for a clock out.
                    long clockInMillis = timeRecordList.get(0).getTimeIn().getTime();
                    timePickerDialog.setClockInTime(clockInMillis);

                    if (timeRecordList.size() > 1) {
                        TimeRecord timeRecordPosition = timeRecordList.get(breakPosition + 1);

                        Break breakTime = timeRecordPosition.getBreakTime();
                        if (breakTime != null) {
                            long breakOutTime = breakTime.getBreakOut().getTime();
                            timePickerDialog.setBreakOutTime(breakOutTime);
                        }
                    }

                    TimeRecord timeRecord = timeRecordList.get(timeRecordList.size() - 1);

                    if (timeRecord.getTimeOut() != null) {
                        long clockOutTime = timeRecord.getTimeOut().getTime();
                        timePickerDialog.setClockOutTime(clockOutTime);
                    }
                    timePickerDialog.setType("time_in");
                    break;

                case "time_out":
                    // Needs at least two rows: row 0 for the clock in, the last row for the clock
                    // out being edited, and the row before it for the end of the latest break.
                    long timeInMillis = timeRecordList.get(0).getTimeIn().getTime();

                    long timeOutMillis = timeRecordList.get(timeRecordList.size() -1).getTimeOut().getTime();

                    timePickerDialog.setClockInTime(timeInMillis);
                    timePickerDialog.setClockOutTime(timeOutMillis);

                    TimeRecord timeRecord1 = timeRecordList.get(timeRecordList.size() - 2);

                    if (timeRecord1.getBreakTime() != null) {
                        long breakInTime = timeRecord1.getBreakTime().getBreakIn().getTime();
                        timePickerDialog.setBreakInTime(breakInTime);
                    }

                    timePickerDialog.setType("time_out");
                    break;

                case "break_out":
                    // The clock in is always a bound; the other bounds apply only for an edit,
                    // where breakPosition is not -1.
                    long allowedTime = timeRecordList.get(0).getTimeIn().getTime();

                    timePickerDialog.setClockInTime(allowedTime);


                    if (breakPosition != -1) {
                        long breakOutTime = timeRecordList.get(breakPosition).getBreakTime().getBreakOut().getTime();
                        timePickerDialog.setBreakOutTime(breakOutTime);

                        // Both the previous break's end and the next row's break end go to
                        // setBreakInTime; when both apply, the next row's value is set last.
                        if (getBreakIndex() > 0) {
                            long breakInPrevious = timeCard.getBreaks().get(getBreakIndex() - 1).getBreakIn().getTime();
                            timePickerDialog.setBreakInTime(breakInPrevious);
                        }

                        if (timeRecordList.size() > breakPosition + 1) {
                            TimeRecord timeRecord2 = timeRecordList.get(breakPosition + 1);

                            if (timeRecord2.getBreakTime() != null) {
                                long breakInTime = timeRecord2.getBreakTime().getBreakIn().getTime();
                                timePickerDialog.setBreakInTime(breakInTime);
                            }
                        }

                        TimeRecord timeRecord3 = timeRecordList.get(timeRecordList.size() - 1);

                        if (timeRecord3.getTimeOut() != null) {
                            long clockOutTime = timeRecord3.getTimeOut().getTime();
                            timePickerDialog.setClockOutTime(clockOutTime);
                        }
                    }
                    timePickerDialog.setType("break_out");
                    break;

                case "break_in":
                    Log.d(TAG, "setTimePickerType: BREAK IN");
                    // Reads the edited end and the start in the row just before it, so
                    // breakPosition must be at least 1 and both rows must hold a Break.
                    long breakInTime = timeRecordList.get(breakPosition).getBreakTime().getBreakIn().getTime();
                    timePickerDialog.setBreakInTime(breakInTime);
                    long breakOutPrev = timeRecordList.get(breakPosition - 1).getBreakTime().getBreakOut().getTime();
                    timePickerDialog.setBreakOutTime(breakOutPrev);

                    TimeRecord timeRecord4 = timeRecordList.get(timeRecordList.size() - 1);
                    if (timeRecord4.getTimeOut() != null) {
                        long clockOutTime = timeRecord4.getTimeOut().getTime();
                        timePickerDialog.setClockOutTime(clockOutTime);
                    }

                    timePickerDialog.setType("break_in");
                    break;

                // Any other type is passed through with no bounds.
                default:
                    timePickerDialog.setType(type);
                    break;
            }
        }
    }

    private void showTimePicker(String type, long timeInMillis, int breakPosition, int minute, boolean isEdit) {
        // The hour and minute of timeInMillis are taken from its 24-hour text; for a new punch
        // only these two survive.
        String[] times24Hrs = Commons.millisToTime24Hrs(timeInMillis).split(":");
        String _timeZone = timeSheetData.getLocation().getTimeZone();
        // Formatting the card date and parsing it back with this pattern drops its seconds and
        // milliseconds in the location zone; on a ParseException the value stays -1.
        SimpleDateFormat format = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(_timeZone));

        // For a new punch, the picked hour and minute are placed on the card's date in the
        // location zone. For example, a card date of 14:05:37 and a displayed 09:30 give 09:30:00
        // on that date. Edits keep the stored time as given.
        if (!isEdit) {
            String timeCardDate = format.format(timeCard.getDate());
            long timeCardDateMillis = -1;
            try {
                timeCardDateMillis = format.parse(timeCardDate).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(_timeZone));
            calendar.setTimeInMillis(timeCardDateMillis);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(times24Hrs[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(times24Hrs[1]));
            timeInMillis = calendar.getTimeInMillis();

            Log.d(TAG, "TIME PICKER: " + Commons.millisToFullDateTime(timeInMillis));
            Log.d(TAG, "HOUR MINUTE: " + Integer.parseInt(times24Hrs[0]) + " // " + Integer.parseInt(times24Hrs[1]));
        }

        // Any picker still showing is dismissed, so only one picker is on screen at a time.
        if (timePickerDialog != null && timePickerDialog.getDialog() != null && timePickerDialog.getDialog().isShowing())
            timePickerDialog.dismiss();
        // The picker's result goes to updateTimeCard with its type, time, edit flag, row position
        // and fixed break minutes (-1 when none).
        timePickerDialog = new TimePickerDialog(isEdit, timeSheetData.getLocation(), timeCard, timeInMillis, breakPosition, minute,
                (typeBtnClick, timeInMillisBtnClick, isEditBtnClick, breakPositionBtnClick, minuteBtnClick) -> {
                    updateTimeCard(typeBtnClick, timeInMillisBtnClick, isEditBtnClick, breakPositionBtnClick, minuteBtnClick);
                });
        // Type and bounds are set after construction and before show.
        setTimePickerType(type, breakPosition);
        timePickerDialog.show(getChildFragmentManager(), "time_picker_dialog");
    }

    private void sendUpdatedTimeCard(final String type, final long timeInMillis, final boolean isEdit,
                                     final int breakPosition, final int breakLengthFixed,
                                     Double latitude, Double longitude) {
        // Which enforce flag applies depends on direction. A clock in or break end uses the
        // clock-in flag, and a clock out or break start uses the clock-out flag; any other type
        // leaves it false.
        TimeSheetEnforceGeoLocationV2 timeSheetModelLocation = timeSheetData.getLocation().getEnforceGeoLocationV2();
        boolean requiredGeoFence = false;

        switch (type) {
            case "time_in":
            case "break_in":
                requiredGeoFence = timeSheetModelLocation.getClockIn();
                break;
            case "time_out":
            case "break_out":
                requiredGeoFence = timeSheetModelLocation.getClockOut();
                break;
        }

        BodyCoordinate bodyCoordinate = null;

        // Coordinates are present only when callUpdateTimeCard fetched a location, which it does
        // when the required flag for the type is set. Managers get neither a stored coordinate nor
        // a distance check.
        if (latitude != null && longitude != null && !isManager) {
            bodyCoordinate = new BodyCoordinate(latitude, longitude);


            if (requiredGeoFence) {
                String radiusFormat = timeSheetData.getLocation().getGeofencing().getRadiusFormat();
                // getKmAway returns a map of unit to distance. The loop leaves radiusFormat as the
                // last key iterated, replacing the configured unit, and the distance is read under
                // that key.
                HashMap<String, Integer> outsideRadiusAttendance = Commons.getKmAway(bodyCoordinate, timeSheetData.getLocation());

                Iterator<String> it = outsideRadiusAttendance.keySet().iterator();
                while (it.hasNext()) {
                    radiusFormat = it.next();
                }

                int kmAway = outsideRadiusAttendance.get(radiusFormat);

                Log.d(TAG, "kmAway: " + kmAway + "\nradius format: " + radiusFormat + "\nlongitude: " + longitude + "\nlatitude: " + latitude);

                // A positive distance rejects the punch. The location's own message is shown if
                // one is set; otherwise a message is built from the radius, the location name and
                // the distance.
                if (kmAway > 0) {
                    String geoMsg;
                    if (timeSheetData.getLocation().getGeolocationMsg() != null && !timeSheetData.getLocation().getGeolocationMsg().isEmpty()) {
                        geoMsg = timeSheetData.getLocation().getGeolocationMsg();
                    } else {
                        Double radius = timeSheetData.getLocation().getGeofencing().getRadius();
                        Log.d(TAG, "RADIUS: " + radius);
                        if (timeSheetData.getLocation().getGeofencing().getRadiusFormat().equals("mi")) {
                            // Miles are rounded to two places; for example, a radius of 0.456
                            // shows as 0.46 mi.
                            double miles = Math.round(radius * 100.0) / 100.0;
                            String _radius = miles + " mi";
                             geoMsg = String.format(getString(R.string.out_side_geo_submit),
                                    _radius, timeSheetData.getLocation().getLocationName(), kmAway + " " + radiusFormat);
                        } else {
                            // Other units go through Commons.getKm and are cut to a whole number,
                            // so a result of 1.8 shows as 1 km.
                            long km = (long) Commons.getKm(radius);
                            String _radius = km + " km";
                            geoMsg = String.format(getString(R.string.out_side_geo_submit),
                                    _radius, timeSheetData.getLocation().getLocationName(), kmAway + " " + radiusFormat);
                        }
                    }

                    TimeSheetActivity.getInstance().showMsgDialog(geoMsg);
                    // After a rejection nothing is saved and the screen does not change.
                    return;
                }
            }
        }

        Log.d(TAG, "sendUpdatedTimeCard: Updating Time Card");

        // The body starts with the picked time; the cases below may replace that time or set its
        // break index.
        BodyUpdateTimeCard updateTimeCard = new BodyUpdateTimeCard(timeCard.getId(), type, breakPosition, timeInMillis, bodyCoordinate);

        // A fixed-length break start must come after the last row's time, which is the break end
        // held there or, failing that, its time in.
        if (breakLengthFixed != -1) {
            int index = timeRecordList.size() - 1;
            TimeRecord previousRecord = timeRecordList.get(index);

            long previousTime;
            if (previousRecord.getBreakTime() != null)
                previousTime = previousRecord.getBreakTime().getBreakIn().getTime();
            else previousTime = previousRecord.getTimeIn().getTime();

            if (timeInMillis <= previousTime) {
                TimeSheetActivity.getInstance().
                        showMaterialDialogNoAlertIcon("must be > " + Commons.millisToTimeAmPm(previousTime,
                                timeSheetData.getLocation().getTimeZone()));
                Log.d(TAG, "sendUpdatedTimeCard: nothing happens");
                return;
            }

            // The end is the start plus the fixed minutes; for example, 12:00 plus 30 gives 12:30.
            // It is saved as a separate break end once the start is stored.
            long breakIn = getBreakIn(timeInMillis, breakLengthFixed);

            // Here getBreakIndex equals the number of closed breaks, so the new break gets the
            // next index.
            updateTimeCard.setBreakIndex(getBreakIndex());
            callUpdateTimeCardPresenter(updateTimeCard, isEdit, breakIn, breakPosition);
        } else {
            int index;
            TimeRecord previousRecord;
            long previousTime;
            long breakIn = 0;
            switch (type) {
                case "time_out":
                    // The bound is the last row, or the row before it when the last row already
                    // holds a time out, as in an edit.
                    index = timeRecordList.size() - 1;
                    previousRecord = timeRecordList.get(index);

                    if (previousRecord.getTimeOut() != null) {
                        index = timeRecordList.size() - 2;
                        previousRecord = timeRecordList.get(index);
                    }
                    if (previousRecord.getBreakTime() != null)
                        previousTime = previousRecord.getBreakTime().getBreakIn().getTime();
                    else previousTime = previousRecord.getTimeIn().getTime();

                    long clockOutTime = Commons.millisToTimeOnly(timeInMillis);
                    long clockInTime = Commons.millisToTimeOnly(previousTime);

                    // Only a time at or before the previous punch is adjusted; a later time keeps
                    // the value set in the constructor.
                    if (timeInMillis <= previousTime) {
                        // Clock out earlier than the previous entry: move it onto the following day if needed
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeInMillis(previousTime);

                        // For example, a previous punch at 10:00 PM and a picked 2:00 AM on the
                        // same date: 2:00 is earlier as a time of day, so the result is 2:00 AM on
                        // the next day. A time of day at or after the previous one keeps the
                        // previous date.
                        if (clockOutTime < clockInTime) {
                            Log.d(TAG, "ADDING 1 DAY!");
                            calendar.add(Calendar.DATE, 1);
                        }

                        calendar.set(Calendar.HOUR_OF_DAY, Commons.millisToHour(timeInMillis));
                        calendar.set(Calendar.MINUTE, Commons.millisToMinute(timeInMillis));

                        updateTimeCard.setTime(calendar.getTime().getTime());
                    }

                    break;

                case "break_out":
                    TimeRecord previousRecord1 = null;

                    // An edited start is bounded by the row before it and by the end held in the
                    // row after it, and it is saved under the break index mapped from
                    // breakPosition. A new start is bounded by the last row and gets
                    // getBreakIndex().
                    if (isEdit) {
                        previousRecord1 = timeRecordList.get(breakPosition - 1);
                        updateTimeCard.setBreakIndex(getBreakIndexUsingBreakPosition(breakPosition));

                        if (timeRecordList.size() > breakPosition + 1) {
                            TimeRecord timeRecord = timeRecordList.get(breakPosition + 1);
                            if (timeRecord.getBreakTime().getBreakIn() != null) {
                                breakIn = timeRecord.getBreakTime().getBreakIn().getTime();
                            }
                        }
                    } else {
                        index = timeRecordList.size() - 1;
                        previousRecord1 = timeRecordList.get(index);
                        updateTimeCard.setBreakIndex(getBreakIndex());
                    }

                    if (previousRecord1.getBreakTime() != null)
                        previousTime = previousRecord1.getBreakTime().getBreakIn().getTime();
                    else previousTime = previousRecord1.getTimeIn().getTime();

                    Log.d(TAG, "breakInTime: " + Commons.millisToFullDateTimeWithTimeZone(breakIn, timeSheetData.getLocation().getTimeZone()));

                    // A start must be strictly after the bound, so equal times are rejected too.
                    if (timeInMillis <= previousTime) {
                        TimeSheetActivity.getInstance().
                                showMaterialDialogNoAlertIcon("must be > " + Commons.millisToTimeAmPm(previousTime,
                                        timeSheetData.getLocation().getTimeZone()));
                        return;
                    }

                    // breakIn stays 0 when there is no row after, which skips the upper check.
                    if (breakIn != 0 && timeInMillis >= breakIn) {
                        TimeSheetActivity.getInstance().
                                showMaterialDialogNoAlertIcon("must be < " + Commons.millisToTimeAmPm(breakIn,
                                        timeSheetData.getLocation().getTimeZone()));
                        return;
                    }

                    updateTimeCard.setTime(timeInMillis);
                    break;

                case "break_in":
                    TimeRecord previousRecord2 = null;

                    if (isEdit) {
                        // An edited end is bounded below by the row before it, which is its start.
                        // It is bounded above by the row after it, using that row's break start or
                        // else its time out.
                        previousRecord2 = timeRecordList.get(breakPosition - 1);
                        updateTimeCard.setBreakIndex(getBreakIndexUsingBreakPosition(breakPosition));

                        if (timeRecordList.size() > breakPosition + 1) {
                            TimeRecord timeRecord = timeRecordList.get(breakPosition + 1);
                            if (timeRecord.getBreakTime() != null) {
                                breakIn = timeRecord.getBreakTime().getBreakOut().getTime();
                            } else {
                                breakIn = timeRecord.getTimeOut().getTime();
                            }
                        }

                    } else {
                        index = timeRecordList.size() - 1;
                        previousRecord2 = timeRecordList.get(index);
                        updateTimeCard.setBreakIndex(getBreakIndex());
                    }

                    // The row before must hold a Break with a start, for both edited and new ends.
                    previousTime = previousRecord2.getBreakTime().getBreakOut().getTime();

                    String timeZone = timeSheetData.getLocation().getTimeZone();

                    if (timeInMillis <= previousTime) {
                        Log.d(TAG, "SELECTED TIME = " + Commons.millisToFullDateTimeWithTimeZone(timeInMillis, timeZone) + "\nEND TIME = "
                        + Commons.millisToFullDateTimeWithTimeZone(previousTime, timeZone) + "\n");

                        TimeSheetActivity.getInstance().
                                showMaterialDialogNoAlertIcon("must be > " + Commons.millisToTimeAmPm(previousTime,
                                        timeSheetData.getLocation().getTimeZone()));
                        return;
                    }

                    if (breakIn != 0 && timeInMillis >= breakIn) {
                        TimeSheetActivity.getInstance()
                                .showMaterialDialogNoAlertIcon("must be < " + Commons.millisToTimeAmPm(breakIn,
                                        timeSheetData.getLocation().getTimeZone()));
                        return;
                    }

                    updateTimeCard.setTime(timeInMillis);
                    break;
            }

            // Passing -1 tells the presenter call there is no fixed-length end to add afterwards.
            callUpdateTimeCardPresenter(updateTimeCard, isEdit, -1, breakPosition);
        }
    }

    private void updateTimeCard(final String type, long _capturedTime, final boolean isEdit,
                                final int breakPosition, final int breakLengthFixed) {
        // Strict clock-in and clock-out settings come from the location; a missing time in or time
        // out counts as 0 below.
        TimeSheetStrict timeSheetModelStrict = timeSheetData.getLocation().getStrict();
        String timeZone = timeSheetData.getLocation().getTimeZone();

        StrictClockIn timeSheetModelClockIn = timeSheetModelStrict.getClockIn();
        StrictClockOut timeSheetModelClockOut = timeSheetModelStrict.getClockOut();

        long clockInTime = timeCard.getTimeIn() != null ? timeCard.getTimeIn().getTime() : 0;
        long clockOutTime = timeCard.getTimeOut() != null ? timeCard.getTimeOut().getTime() : 0;

        Log.d(TAG, "clockInTime: " + clockInTime + " // clockOutTime: " + clockOutTime);

        // Both ends exist, so this is an edit of a finished card. The clock-out check below
        // compares times of day in the location zone only.
        if (clockInTime != 0 && clockOutTime != 0) {
            String date = Commons.millisToFullDate(timeCard.getDate(), timeZone);

            if (type.equals("time_in")) {
                long clockInUpdateTime = Commons.millisToTimeOnlyWithTimeZone(_capturedTime, timeZone);
                long clockOutCurrentTime = Commons.millisToTimeOnlyWithTimeZone(clockOutTime, timeZone);

                // Full instants are compared here, not times of day.
                boolean isClockOutLessThanClockIn = clockOutTime <= _capturedTime;

                Log.d(TAG, "TIME IN = isClockOutLessThanClockIn: " + isClockOutLessThanClockIn + "\nIn Time: " + Commons.millisToTimeAmPm(clockInUpdateTime, timeZone) +
                        "\nOut Time: " + Commons.millisToTimeAmPm(clockOutCurrentTime, timeZone));

                // The new clock-in time is dropped without a message when it is not earlier than
                // the existing clock-out. For example, moving the in time to 6:00 PM when out is
                // 5:00 PM the same day does nothing.
                if (isClockOutLessThanClockIn) return;
                Log.d(TAG, "New Clock In Time value: " + Commons.millisToFullDateTimeWithTimeZone(_capturedTime, timeZone));

            } else if (type.equals("time_out")) {
                long currentClockInTime = Commons.millisToTimeOnlyWithTimeZone(clockInTime, timeZone);
                long clockOutUpdateTime = Commons.millisToTimeOnlyWithTimeZone(_capturedTime, timeZone);

                // For example, with a clock in at 9:00 AM, a new clock out at 5:30 PM is later in
                // the day and is rebuilt as 5:30 PM on the card's date. A new clock out at 1:00 AM
                // is not later and keeps the picked instant.
                boolean isUpdateClockOutDateValue = clockOutUpdateTime > currentClockInTime;

                String clockInTimeAmPM = Commons.millisToTimeAmPm(currentClockInTime, timeZone);
                String clockOutUpdateTimeAmPM = Commons.millisToTimeAmPm(clockOutUpdateTime, timeZone);

                Log.d(TAG, "TIME IN = isUpdateClockOutDateValue: " + isUpdateClockOutDateValue + "\nIn Time: " + clockInTimeAmPM +
                        "\nOut Time: " + clockOutUpdateTimeAmPM);

                if (isUpdateClockOutDateValue) {
                    _capturedTime = Commons.fullDateTimeToMillisWith12HrTimeFormat(date + " " + clockOutUpdateTimeAmPM, timeZone);
                    Log.d(TAG, "New Clock Out Time value: " + Commons.millisToFullDateTimeWithTimeZone(_capturedTime, timeZone));
                }
            }
        }


        // The strict time is the configured hour and minute placed on the punch's own day in the
        // location zone; a punch at or after it is saved as picked.
        if (type.equals("time_in") && timeSheetModelClockIn.isEnabled()) {
            String strictClockInStr = Commons.time24HrsTo12HrsFormatter(timeSheetModelClockIn.getTime());

            Log.d(TAG, "updateTimeCard: " +  Commons.millisToFullDateTimeWithTimeZone(_capturedTime, timeZone));

            String[] strictClockInDate = timeSheetModelClockIn.getTime().split(":");

            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getTimeZone(timeZone));
            calendar.setTimeInMillis(_capturedTime);
            calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strictClockInDate[0]));
            calendar.set(Calendar.MINUTE, Integer.parseInt(strictClockInDate[1]));

            long strictTime = calendar.getTimeInMillis();

            Date userDate = new Date(_capturedTime);
            Date strictDate = new Date(strictTime);

            Log.d(TAG, "_capturedTime =  " + Commons.millisToFullDateTimeWithTimeZone(userDate.getTime(), timeZone) +
                    " // Strict Time = " + Commons.millisToFullDateTimeWithTimeZone(strictDate.getTime(), timeZone));

            // When early punches are allowed, an early one is saved at the strict time and a
            // message says so.
            if(timeSheetModelClockIn.isAllowEarly()){
                if(userDate.getTime() < strictTime){
                    callUpdateTimeCard("time_in", calendar.getTimeInMillis(), isEdit, breakPosition, breakLengthFixed);
                    showMsgDialog(String.format(getString(R.string.strict_clock_in_message),
                            strictClockInStr, strictClockInStr));
                }else {
                    callUpdateTimeCard("time_in", _capturedTime, isEdit, breakPosition, breakLengthFixed);
                }
            }
            else{
                if(userDate.getTime() < strictTime) {

                    // When early punches are not allowed, one within the grace minutes is moved to
                    // the strict time, and any earlier one is refused with a message and not
                    // saved. For example, with strict 9:00 and grace 10, a punch at 8:52 is 8
                    // minutes early and saved as 9:00, while one at 8:45 is 15 minutes early and
                    // refused.
                    int minsGrace = timeSheetModelClockIn.getGracePeriod() ; // Minutes Grace

                    long diff = strictTime - userDate.getTime();
                    long hours = diff / (60 * 60 * 1000);

                    // Whole minutes, truncated, so 8 minutes 40 seconds early counts as 8.
                    long minutes = diff / (60 * 1000);

                    if (hours <= 0 && (minsGrace >= minutes)) {
                        callUpdateTimeCard("time_in", calendar.getTimeInMillis(), isEdit, breakPosition, breakLengthFixed);
                        showMsgDialog(String.format(getString(R.string.strict_clock_in_message),
                                strictClockInStr, strictClockInStr));
                    } else {
                        showMsgDialog(String.format(getString(R.string.strict_grace_period_message), strictClockInStr, strictClockInStr));
                    }
                } else {
                    callUpdateTimeCard("time_in", _capturedTime, isEdit, breakPosition, breakLengthFixed);
                }
            }
        }
        else if (type.equals("time_out") && timeSheetModelClockOut.isEnabled()) {
            String strictClockOutStr = Commons.time24HrsTo12HrsFormatter(timeSheetModelClockOut.getTime());
            // Both sides are times of day. The picked instant is formatted in the location zone
            // and parsed back with only hours, minutes and AM/PM, and a parse failure leaves -1.
            long strictMillis = Commons.timeToMillis(timeSheetModelClockOut.getTime());
            String selectTime = Commons.millisToTimeAmPm(_capturedTime, timeZone);
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a", Locale.US);
            long _selectTime;

            try {
                _selectTime = format.parse(selectTime).getTime();
            } catch (Exception e) {
                e.printStackTrace();
                _selectTime = -1;
            }

            // A later time of day is saved at the strict time on the same day; for example, strict
            // 17:00 and a pick of 5:20 PM gives 5:00 PM. An earlier or equal time is saved as
            // picked.
            if(_selectTime > strictMillis){
                String[] strictClockOutDate = timeSheetModelClockOut.getTime().split(":");

                Calendar clockOUtCalendar = Calendar.getInstance();
                clockOUtCalendar.setTimeZone(TimeZone.getTimeZone(timeZone));
                clockOUtCalendar.setTimeInMillis(_capturedTime);
                clockOUtCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(strictClockOutDate[0]));
                clockOUtCalendar.set(Calendar.MINUTE, Integer.parseInt(strictClockOutDate[1]));

                callUpdateTimeCard("time_out", clockOUtCalendar.getTimeInMillis(), isEdit, breakPosition, breakLengthFixed);
                showMsgDialog(String.format(getString(R.string.strict_clock_out_message), strictClockOutStr));
            }else{
                callUpdateTimeCard("time_out", _capturedTime, isEdit, breakPosition, breakLengthFixed);
            }
        } else {
            // Break punches, and clock punches whose strict rule is off, pass through unchanged.
            callUpdateTimeCard(type, _capturedTime, isEdit, breakPosition, breakLengthFixed);
        }
    }

    private void callUpdateTimeCard(String type, long _capturedTime, boolean isEdit, int breakPosition, int breakLengthFixed) {
        // The required flag is chosen per direction, with the same grouping as the enforce flag in
        // sendUpdatedTimeCard.
        TimeSheetRequiredGeoFencingV2 timeSheetModelRequired = timeSheetData.getLocation().getRequiredGeoFencingV2();
        boolean requiredGeoFence = false;

        switch (type) {
            case "time_in":
            case "break_in":
                requiredGeoFence = timeSheetModelRequired.getClockIn();
                break;
            case "time_out":
            case "break_out":
                requiredGeoFence = timeSheetModelRequired.getClockOut();
                break;
        }

        // When a location is required, the save waits for the device location, and isAdded skips
        // the save if the fragment has left its activity in the meantime.
        if (requiredGeoFence) {
            final String _type = type;
            final long _timeInMillis = _capturedTime;
            final boolean _isEdit = isEdit;
            final int _breakPosition = breakPosition;
            final int _breakLengthFixed = breakLengthFixed;
            TimeSheetActivity.getInstance().getDeviceLongLat(true, (latitude, longitude) -> {
                if (isAdded())
                    sendUpdatedTimeCard(_type, _timeInMillis, _isEdit, _breakPosition, _breakLengthFixed, latitude, longitude);
            });
        } else {
            // Null coordinates skip the distance check, so the enforce flag only has an effect
            // together with the required flag.
            sendUpdatedTimeCard(type, _capturedTime, isEdit, breakPosition, breakLengthFixed, null, null);
        }
    }


    private void callUpdateTimeCardPresenter(BodyUpdateTimeCard parameter, boolean isEdit, long breakIn, int breakPosition) {
        boolean isLocationNeeded = false;
        BodyCoordinate coordinate = null;
        // A coordinate is stored only for a non-manager who has one; everyone else gets 0.0 for
        // both values.
        if(!isManager && parameter.getEmployeeTimeCoordinate() != null){
            isLocationNeeded = true;
            coordinate = parameter.getEmployeeTimeCoordinate();
        }
        // New entries start with action 0; edits set 1 below, and deletes in
        // callDeleteTimePresenter use 2.
        TimeSheetEntry timeSheetEntry = new TimeSheetEntry(timeSheetData.getId(), timeCard.getId(), parameter.getType(), parameter.getBreakIndex(), timeCard.getDate(), parameter.getTime(),
                isLocationNeeded ? coordinate.getLatitude() : 0.0,
                isLocationNeeded ? coordinate.getLongitude() : 0.0,
                0);

        // A clock out is refused when the working time from clock in to the new out exceeds 24
        // hours, as returned by Commons.getWorkingHours with the card's breaks. For example, 24:00
        // passes, while 24:01 and 25:00 do not.
        if (timeSheetEntry.getType().equals("time_out")) {
            Log.d(TAG, "TIME IN: " +
                    Commons.millisToFullDateTimeWithTimeZone(timeCard.getTimeIn().getTime(), timeSheetData.getLocation().getTimeZone()) +
                    "\nTIME OUT: " +
                    Commons.millisToFullDateTimeWithTimeZone(timeSheetEntry.getTime(), timeSheetData.getLocation().getTimeZone()));
            String workingHours = Commons.getWorkingHours(timeCard.getTimeIn().getTime(), timeSheetEntry.getTime(), timeCard.getBreaks());
            String[] temp = workingHours.split(":");
            int hours = Integer.parseInt(temp[0]);
            int mins = Integer.parseInt(temp[1]);

            Log.d(TAG, "Working Hrs: " + hours + " " + mins);
            if (hours > 24 || hours >= 24 && mins > 0) {
                showMsgDialog(getString(R.string.time_entered_is_greater_than_24_hours));
                return;
            }

        }

        // Clock punches always carry break index 0; break punches keep theirs.
        switch (timeSheetEntry.getType()) {
            case "time_in":
            case "time_out":
                timeSheetEntry.setBreakIndex(0);
                break;
            case "break_in":
            case "break_out":
                break;
        }

        String date = Commons.millisToMMMdd(timeSheetEntry.getDate(), timeSheetData.getLocation().getTimeZone());

        Log.d(TAG, "TimeSheet entries body: \ntime_card_id = " + timeSheetEntry.getTimeCardId() + "\ntype = " + timeSheetEntry.getType() +
                "\nbreak_index = " + timeSheetEntry.getBreakIndex() + "\ntime = " + Commons.millisToFullDateTimeWithTimeZone(timeSheetEntry.getTime(), timeSheetData.getLocation().getTimeZone()) + "\ndate = "
                + date + "\nlong = " + timeSheetEntry.getLongitude() + "\nlat = " + timeSheetEntry.getLatitude());

        // Edits update the stored row and change the screen at once.
        if (isEdit) {
            Log.d(TAG, "Updating Time Card: time_card_id = " + timeSheetEntry.getTimeCardId() + "\ntype = " + timeSheetEntry.getType() +
                    "\nbreak_position = " + timeSheetEntry.getBreakIndex());
            timeSheetEntry.setAction(1);
            TimeSheetActivity.getInstance().timeSheetViewModel.updateTimeSheetEntry(timeSheetEntry);
            updateUiOnInsertOrUpdate(parameter, true, breakIn, breakPosition);
        } else {
            // New entries change the screen only when the repository's inserted-id LiveData emits,
            // observed with the view's lifecycle.
            TimeSheetActivity.getInstance().timeSheetViewModel.insertTimeSheetEntry(timeSheetEntry);
            TimeSheetActivity.getInstance().timeSheetViewModel.timeSheetRepository.timeSheetEntryId.observe(getViewLifecycleOwner(), id -> {
                Log.d(TAG, "Inserted ID: " + id);
                updateUiOnInsertOrUpdate(parameter, false, breakIn, breakPosition);
            });
        }
    }

    private void updateUiOnInsertOrUpdate(BodyUpdateTimeCard parameter, boolean isEdit, long breakIn, int breakPosition) {
        TimeIn timeIn;
        TimeOut timeOut;
        BreakIn breakIn1 = null;
        BreakOut breakOut = null;
        Break breakTime = null;
        TimeRecord timeRecord;

        // Each case builds the punch, puts it into timeRecordList, and mirrors it onto timeCard
        // and the activity's card at timeCardPosition.
        switch (parameter.getType()) {
            case "time_in":
                timeIn = new TimeIn();
                timeIn.setTime(parameter.getTime());
                timeRecord = new TimeRecord();
                timeRecord.setTimeIn(timeIn);

                // An edited clock in keeps the old row's submitted value and, without a new
                // coordinate, its old coordinate; row 0 is then replaced.
                if (isEdit) {
                    long submitted = timeRecordList.get(0).getTimeIn().getSubmitted();
                    timeRecord.getTimeIn().setSubmitted(submitted);

                    if (parameter.getEmployeeTimeCoordinate() != null)
                        timeRecord.getTimeIn().setCoordinate(parameter.getEmployeeTimeCoordinate());
                    else timeRecord.getTimeIn().setCoordinate(timeRecordList.get(0)
                            .getTimeIn().getCoordinate());
                    Log.d(TAG, "TimeIn TimeRecord Time: " + Commons.millisToFullDateTimeWithTimeZone(timeRecord.getTimeIn().getTime(), timeSheetData.getLocation().getTimeZone()));
                    timeRecordList.set(0, timeRecord);
                    adapter.notifyItemChanged(0);
                } else {
                    // A first clock in appends its row, shows the break button and switches the
                    // label to clock out.
                    timeRecordList.add(timeRecord);
                    adapter.notifyItemInserted(timeRecordList.size() - 1);
                    rlBreakBtn.setVisibility(View.VISIBLE);
                    tvClockLabel.setText(getString(R.string.clock_out));
                }

                timeCard.setTimeIn(timeIn);
                Log.d(TAG, "TimeCard Id:" + timeCard.getId() + "\n TimeSheetId: " + timeCard.getTimesheetId());
                TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).setTimeIn(timeIn);
                break;

            case "time_out":
                timeOut = new TimeOut();
                timeOut.setTime(parameter.getTime());
                timeRecord = new TimeRecord();
                timeRecord.setTimeOut(timeOut);

                // An edited clock out follows the same rule on the last row.
                if (isEdit) {
                    long submitted =    timeRecordList.get(timeRecordList.size() - 1).getTimeOut().getSubmitted();
                    timeRecord.getTimeOut().setSubmitted(submitted);

                    if (parameter.getEmployeeTimeCoordinate() != null)
                        timeRecord.getTimeOut().setCoordinate(parameter.getEmployeeTimeCoordinate());
                    else
                        timeRecord.getTimeOut().setCoordinate(timeRecordList.get(timeRecordList.size() - 1)
                                .getTimeOut().getCoordinate());

                    Log.d(TAG, "TIME OUT VALUE: " + Commons.millisToFullDateTimeWithTimeZone(timeRecord.getTimeOut().getTime(), timeSheetData.getLocation().getTimeZone()));
                    timeRecordList.set(timeRecordList.size() - 1, timeRecord);
                    adapter.notifyItemChanged(timeRecordList.size() - 1);
                } else {
                    // A new clock out appends its row, switches to the grid, sets the adapter
                    // again with it, and hides both action buttons.
                    timeRecordList.add(timeRecord);
                    adapter.notifyItemInserted(timeRecordList.size() - 1);
                    rvTime.setLayoutManager(gridLayoutManager);
                    rvTime.setAdapter(adapter);
                    rlBreakBtn.setVisibility(View.INVISIBLE);
                    rlClockBtn.setVisibility(View.GONE);
                }

                // A clock out equal to the clock in is moved one minute later; for example, in
                // 9:00 and out 9:00 becomes out 9:01.
                if (timeCard.getTimeIn().getTime().equals(timeOut.getTime())) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(timeOut.getTime());
                    calendar.add(Calendar.MINUTE, 1);
                    timeOut.setTime(calendar.getTimeInMillis());
                }

                timeCard.setTimeOut(timeOut);
                TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).setTimeOut(timeOut);
                break;

            case "break_in":
                breakIn1 = new BreakIn();
                breakIn1.setTime(parameter.getTime());
                breakTime =  new Break();
                breakTime.setBreakIn(breakIn1);
                timeRecord = new TimeRecord();
                timeRecord.setBreakTime(breakTime);

                List<Break> breakList = new ArrayList<>();

                // An edited end replaces the break end in the row at breakPosition, and in the
                // activity's break found by getBreakIndexUsingBreakPosition.
                if (isEdit) {
                    long submitted = timeRecordList.get(breakPosition).getBreakTime().getBreakIn().getSubmitted();
                    breakIn1.setSubmitted(submitted);

                    if (parameter.getEmployeeTimeCoordinate() != null)
                        breakIn1.setCoordinate(parameter.getEmployeeTimeCoordinate());
                    else breakIn1.setCoordinate(timeRecordList.get(breakPosition)
                            .getBreakTime().getBreakIn().getCoordinate());

                    timeRecordList.get(breakPosition).getBreakTime().setBreakIn(breakIn1);
                    adapter.notifyItemChanged(breakPosition);
                    TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).getBreaks()
                            .get(getBreakIndexUsingBreakPosition(breakPosition))
                            .setBreakIn(breakIn1);
                } else {
                    timeRecordList.add(timeRecord);
                    adapter.notifyItemInserted(timeRecordList.size() - 1);

                    // A new end fills the open break at getBreakIndex when that index is inside
                    // the list, or otherwise adds a new Break. For example, one break with a start
                    // and no end gives index 0, so breaks.get(0) gets this end.
                    if (timeCard.getBreaks() != null && timeCard.getBreaks().size() > 0) {
                        breakList = timeCard.getBreaks();
                        if (getBreakIndex() < breakList.size()) {
                            breakList.get(getBreakIndex()).setBreakIn(breakIn1);
                        } else breakList.add(breakTime);
                    } else breakList.add(breakTime);

                    timeCard.setBreaks(breakList);
                    TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).setBreaks(breakList);
                    rlBreakBtn.setVisibility(View.VISIBLE);
                    tvClockLabel.setText(getString(R.string.clock_out));
                }
                break;

            case "break_out":
                breakOut = new BreakOut();
                breakOut.setTime(parameter.getTime());
                breakTime = new Break();
                breakTime.setBreakOut(breakOut);
                timeRecord = new TimeRecord();
                timeRecord.setBreakTime(breakTime);

                breakList = new ArrayList<>();

                // An edited start follows the same steps as an edited end: the row's break and the
                // mapped activity break both get the new start.
                if (isEdit) {
                    long submitted = timeRecordList.get(breakPosition).getBreakTime().getBreakOut().getSubmitted();
                    breakOut.setSubmitted(submitted);
                    if (parameter.getEmployeeTimeCoordinate() != null)
                        breakOut.setCoordinate(parameter.getEmployeeTimeCoordinate());
                    else breakOut.setCoordinate(timeRecordList.get(breakPosition)
                            .getBreakTime().getBreakOut().getCoordinate());
                    timeRecordList.get(breakPosition).getBreakTime().setBreakOut(breakOut);
                    adapter.notifyItemChanged(breakPosition);
                    TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).getBreaks()
                            .get(getBreakIndexUsingBreakPosition(breakPosition)).setBreakOut(breakOut);
                } else {
                    timeRecordList.add(timeRecord);
                    adapter.notifyItemInserted(timeRecordList.size() - 1);

                    // For a new start, getBreakIndex normally equals the count of closed breaks,
                    // so the check fails and a new Break is appended; for example, two closed
                    // breaks give index 2 and a third break is added.
                    if (timeCard.getBreaks() != null && timeCard.getBreaks().size() > 0) {
                        breakList = timeCard.getBreaks();
                        if (getBreakIndex() < breakList.size()) {
                            breakList.get(getBreakIndex()).setBreakOut(breakOut);
                        } else breakList.add(breakTime);
                    } else breakList.add(breakTime);

                    timeCard.setBreaks(breakList);
                    TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).setBreaks(breakList);
                    // During a break only the end action is offered.
                    rlBreakBtn.setVisibility(View.INVISIBLE);
                    tvClockLabel.setText(getString(R.string.end_break));
                }

                // A fixed-length break saves its end right after its start by reusing the body
                // with type break_in and the computed time; the -1 passed on stops any further
                // chaining.
                if (breakIn != -1) {
                    parameter.setType("break_in");
                    parameter.setTime(breakIn);

                    callUpdateTimeCardPresenter(parameter, false, -1, breakPosition);
                }
                break;
        }

        // Totals are recomputed after every saved change.
        setTvWorkingHours();
    }

    private void showBreakTimeChoicesDialog(BreakOptions breakOptions) {
        // The time is read once when the dialog opens, so a later choice still uses that time.
        String _time = Commons.time12HrsTo24HrsFormatter(tvTime.getText().toString());
        BreakTimeChoicesDialog breakTimeChoicesDialog = new BreakTimeChoicesDialog(rootView.getContext(),
                breakOptions, new BreakTimeChoicesDialog.OnBreakTimeDialogListener() {
            @Override
            public void onOpenBreak() {
                // An open-ended break passes -1 minutes, so no end is added automatically.
                showTimePicker("break_out", Commons.timeToMillis(_time), -1, -1, false);
            }

            @Override
            public void breakTime(Integer minute) {
                // The chosen minutes become breakLengthFixed in sendUpdatedTimeCard.
                showTimePicker("break_out", Commons.timeToMillis(_time), -1, minute, false);
            }
        });

        breakTimeChoicesDialog.show(getChildFragmentManager(), "break_time_choice_dialog");
    }

    private void showEditDeleteDialog(String title, long time, int breakPosition) {
        EditDeleteTimeDialog editDeleteTimeDialog = new EditDeleteTimeDialog(title, new EditDeleteTimeDialog.EditDeleteTimeDialogListener() {
            @Override
            public void onEdit() {
                // Edit reopens the picker in edit mode with the row's stored time.
                showTimePicker(getTypeByTitle(title), time, breakPosition, -1, true);
            }

            @Override
            public void onDelete() {
                callDeleteTimePresenter(title);
            }
        });

        editDeleteTimeDialog.show(getChildFragmentManager(), "edit_delete_time_dialog");
    }

    private void callDeleteTimePresenter(String title) {
        String type = getTypeByTitle(title);
        int breakIndex;

        // Break punches are deleted at the last break's index; clock punches use 0.
        switch (type) {
            case "break_in":
            case "break_out":
                breakIndex = getBreakIndexLastPosition();
                break;

            case "time_out":
            case "time_in":
            default:
                breakIndex = 0;
                break;
        }

        Log.d(TAG, "DELETE Time card id = " + timeCard.getId() + " // type = " + type + " // break index = " + breakIndex);

        // The delete entry carries time 0, no coordinate and action 2.
        TimeSheetEntry entry = new TimeSheetEntry(timeSheetData.getId(), timeCard.getId(), type, breakIndex,
                timeCard.getDate(), 0L, 0.0, 0.0, 2);
        TimeSheetActivity.getInstance().timeSheetViewModel.deleteTimeCardEntry(entry);
        // The screen changes right after the delete is passed to the view model, without waiting
        // for a result.
        notifyDeletedItem(title);
    }

    private void notifyDeletedItem(String title) {

        // Deleting a break start removes the whole last break, while deleting a break end only
        // clears that end, which reopens the break.
        if (title.equals(getString(R.string.start_break))) {
            TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition)
                    .getBreaks().remove(getBreakIndexLastPosition());
            rlBreakBtn.setVisibility(View.VISIBLE);
            tvClockLabel.setText(getString(R.string.clock_out));
        } else if (title.equals(getString(R.string.end_break))) {
            TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition)
                    .getBreaks().get(getBreakIndexLastPosition()).setBreakIn(null);
            rlBreakBtn.setVisibility(View.INVISIBLE);
            tvClockLabel.setText(getString(R.string.end_break));
        } else if (title.equals(getString(R.string.clock_in))) {
            TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition)
                    .setTimeIn(null);
            rlBreakBtn.setVisibility(View.INVISIBLE);
            tvClockLabel.setText(getString(R.string.clock_in));
        } else {
            // Any other title is a clock out: the card is open again, so the horizontal list and
            // both buttons come back.
            TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition).setTimeOut(null);
            rvTime.setLayoutManager(horizontalScroll);
            rvTime.setAdapter(adapter);
            rlBreakBtn.setVisibility(View.VISIBLE);
            rlClockBtn.setVisibility(View.VISIBLE);
            tvClockLabel.setText(getString(R.string.clock_out));
        }

        // Delete is offered only on the last row, so the last row is the one removed.
        int clockPosition = timeRecordList.size() - 1;

        timeRecordList.remove(clockPosition);
        adapter.notifyItemRemoved(clockPosition);

        setTvWorkingHours();
    }


    private int getBreakIndex() {
        // Reads the activity's copy of the card, not timeCard. It returns the break count when the
        // last break has an end, which points at the slot for a new break; it returns size - 1
        // while that break is still open, and 0 when there are no breaks. For example, [closed,
        // open] gives 1 and [closed, closed] gives 2.
        TimeCard timeCard = TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition);

        if (timeCard.getBreaks() != null && timeCard.getBreaks().size() > 0) {
            int breakSize = timeCard.getBreaks().size() - 1;
            return timeCard.getBreaks().get(breakSize).getBreakIn() != null
                    ? timeCard.getBreaks().size() : timeCard.getBreaks().size() - 1;
        }
        return 0;
    }

    private String getTypeByTitle(String title) {
        // Any title other than the three matched ones is treated as a clock out.
        return title.equals(getString(R.string.start_break)) ? "break_out" :
                        title.equals(getString(R.string.end_break)) ? "break_in" :
                                title.equals(getString(R.string.clock_in)) ? "time_in" : "time_out";
    }

    private void setTvWorkingHours() {
        // Totals show only when both ends exist; the working time comes from
        // Commons.getWorkingHours with the card's breaks.
        if (timeCard.getTimeIn() == null || timeCard.getTimeOut() == null) {
            tvWorkingHours.setVisibility(View.GONE);
            tvBreaks.setVisibility(View.GONE);
        } else {
            String workingHours = String.format(getString(R.string.working_hours),
                    Commons.getWorkingHours(timeCard.getTimeIn().getTime(),
                            timeCard.getTimeOut().getTime(), timeCard.getBreaks()));
            tvWorkingHours.setText(workingHours);
            tvWorkingHours.setVisibility(View.VISIBLE);
            tvBreaks.setVisibility(View.VISIBLE);
            setTvBreaks();
        }
    }

    private void setTvBreaks() {
        Log.d(TAG, "setTvBreaks: ");
        // With no breaks the fixed zero text is shown; otherwise Commons.getBreakTime formats the
        // total.
        if (timeCard.getBreaks() == null || timeCard.getBreaks().size() == 0) {
            tvBreaks.setText(getString(R.string.breaks_00_00));
        } else {
            Log.d(TAG, "Updating break hours");
            tvBreaks.setText(String.format(getString(R.string.breaks), Commons.getBreakTime(timeCard.getBreaks())));
        }
    }

    private int getBreakIndexLastPosition() {
        TimeCard timeCard = TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition);
        // Index of the last break, or 0 when there are none.
        return timeCard.getBreaks() != null && timeCard.getBreaks().size() > 0 ? timeCard.getBreaks().size() - 1 : 0;
    }

    // Maps a position in the time record list to the index of the matching break on the time card
    private int getBreakIndexUsingBreakPosition(int breakPosition) {
        TimeCard timeCard = TimeSheetActivity.getInstance().currentTsData.getTimecards().get(timeCardPosition);
        // breakIn counts break halves passed, which track row positions after the clock-in row.
        // The loop stops when the count reaches breakPosition - 1 or when it meets a break with no
        // end. Trace with rows [in, start, end, start, end, out] and two closed breaks:
        // breakPosition 4 aims at 3, the counter goes to 1 and 2 for break 0 and to 3 at break 1's
        // start, so 1 is returned. With no breaks, 0 is returned.
        int breakIn = 0;
        int index = 0;

        for (int i = 0; i < timeCard.getBreaks().size(); i++) {
            index = i;
            if (breakIn == breakPosition - 1) break;
            Break breakTime = timeCard.getBreaks().get(i);
            if (breakTime.getBreakOut() != null) {
                breakIn++;
            }

            if (breakIn == breakPosition - 1) {
                break;
            } else if (breakTime.getBreakIn() == null) {
                break;
            }

            breakIn++;
        }

        return index;
    }

    private long getBreakIn(long time, int minutes) {
        // Adds the minutes to the instant; for example, 12:00 plus 15 gives 12:15.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.MINUTE, minutes);
        return calendar.getTime().getTime();
    }

    private void showMsgDialog(String errorMsg) {
        // Shows the message in an alert whose close action does nothing.
        Commons.displayAlertDialog(rootView.getContext(), "     ",
                errorMsg, true, () -> {
            //Nothing to do actions here.
        });
    }
}
