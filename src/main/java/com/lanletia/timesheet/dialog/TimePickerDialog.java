/*
 * Time picker dialog for one punch. The constructor and setters record the day, punch type and
 * neighbouring times, and onCreateView titles the dialog by type and starts the picker on the hour
 * and minute of timeInMillis. Submit builds the chosen time on that same day, and isInBounds
 * checks it against the neighbours. A refused time shows a message through TimeSheetActivity and
 * leaves the dialog open. An accepted time dismisses the dialog and returns type, isEdit,
 * breakPosition and minute unchanged, together with the new time.
 */
package com.lanletia.timesheet.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lanletia.R;
import com.lanletia.databinding.DialogTimePickerBinding;
import com.lanletia.helpers.Commons;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.timesheet.TimeSheetActivity;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Picks the time of a punch on the day of timeInMillis, in the location's time zone. The caller
 * sets the punch type ("time_in", "break_out", "break_in" or "time_out") and the times of the
 * neighbouring punches before showing it; a break or clock-in outside those bounds is refused.
 * The chosen time goes to the listener together with the values the dialog was built with.
 */
@SuppressWarnings("deprecation")
public class TimePickerDialog extends DialogFragment {

    /**
     * isEdit, breakPosition and minute are not used by the dialog itself; they are only handed
     * back to the listener so the caller can tell which punch was picked.
     */
    private boolean isEdit;
    private TimeSheetCompanyLocation location;
    private long timeInMillis;
    private int breakPosition;
    private int minute;
    private OnSelectTimeListener listener;

    /**
     * The type must be set before the view is created, because getTitle switches on it and a
     * switch on a null String throws NullPointerException.
     */
    private String type;
    // Times of the neighbouring punches, 0 when not set.
    private long clockInTime;
    private long clockOutTime;
    private long breakOutTime;
    // Set by the caller as a bound on either side depending on the row, so it is not checked here.
    private long breakInTime;

    /**
     * timeCard is the card being punched; the neighbouring times come in through the setters.
     * minute is the length of a fixed break, -1 otherwise.
     */
    public TimePickerDialog(boolean isEdit, TimeSheetCompanyLocation location, TimeCard timeCard, long timeInMillis,
                            int breakPosition, int minute, OnSelectTimeListener listener) {
        this.isEdit = isEdit;
        this.location = location;
        this.timeInMillis = timeInMillis;
        this.breakPosition = breakPosition;
        this.minute = minute;
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setClockInTime(long clockInTime) {
        this.clockInTime = clockInTime;
    }

    public void setClockOutTime(long clockOutTime) {
        this.clockOutTime = clockOutTime;
    }

    public void setBreakOutTime(long breakOutTime) {
        this.breakOutTime = breakOutTime;
    }

    public void setBreakInTime(long breakInTime) {
        this.breakInTime = breakInTime;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DialogTimePickerBinding binding = DialogTimePickerBinding.inflate(inflater, container, false);

        binding.tvTitle.setText(getTitle());

        // The picker starts on the wall-clock hour and minute of timeInMillis in the location's
        // zone, not the device zone.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone(location.getTimeZone()));
        calendar.setTimeInMillis(timeInMillis);
        binding.timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        binding.timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        binding.tvCancel.setOnClickListener(view -> dismiss());
        binding.tvSubmit.setOnClickListener(view -> {
            // Resetting to timeInMillis on every submit keeps the original day, so only the hour
            // and minute change, and seconds and milliseconds are zeroed. With timeInMillis at
            // 10:17:45 and 14:30 picked, the result is 14:30:00.000 on that day.
            calendar.setTimeInMillis(timeInMillis);
            calendar.set(Calendar.HOUR_OF_DAY, binding.timePicker.getCurrentHour());
            calendar.set(Calendar.MINUTE, binding.timePicker.getCurrentMinute());
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            long selectedMillis = calendar.getTimeInMillis();

            // The dismiss and the callback happen only for an accepted time; a refused one keeps
            // the dialog open for another pick.
            if (isInBounds(selectedMillis)) {
                dismiss();
                listener.onSelectTime(type, selectedMillis, isEdit, breakPosition, minute);
            }
        });

        return binding.getRoot();
    }

    /**
     * Any type other than the three listed, including "time_out", is titled as a clock-out.
     */
    private String getTitle() {
        switch (type) {
            case "time_in":
                return getString(R.string.clock_in);
            case "break_out":
                return getString(R.string.start_break);
            case "break_in":
                return getString(R.string.end_break);
            default:
                return getString(R.string.clock_out);
        }
    }

    /**
     * A clock-in must come before the first break and the clock-out; a break start after the
     * clock-in and a break end after its start, both before the clock-out. A clock-out is not
     * checked here: one earlier than the previous punch is taken to fall on the next day.
     */
    private boolean isInBounds(long selectedMillis) {
        // 0 means no bound on that side, both for these defaults and for neighbour times that were
        // never set. As a result, "time_out" and unknown types pass without any check.
        long lowerBound = 0;
        long upperBound = 0;
        switch (type) {
            case "time_in":
                upperBound = breakOutTime != 0 ? breakOutTime : clockOutTime;
                break;
            case "break_out":
                lowerBound = clockInTime;
                upperBound = clockOutTime;
                break;
            case "break_in":
                lowerBound = breakOutTime;
                upperBound = clockOutTime;
                break;
        }

        // Both checks are strict, so a time equal to a bound is refused too. For example, for
        // "break_out" with clock-in at 09:00 and clock-out at 17:00, 09:00 fails this lower check,
        // 12:00 passes both, and 17:00 fails the upper check.
        if (lowerBound != 0 && selectedMillis <= lowerBound) {
            TimeSheetActivity.getInstance().showMaterialDialogNoAlertIcon("must be > "
                    + Commons.millisToTimeAmPm(lowerBound, location.getTimeZone()));
            return false;
        }
        if (upperBound != 0 && selectedMillis >= upperBound) {
            TimeSheetActivity.getInstance().showMaterialDialogNoAlertIcon("must be < "
                    + Commons.millisToTimeAmPm(upperBound, location.getTimeZone()));
            return false;
        }
        return true;
    }

    public interface OnSelectTimeListener {
        void onSelectTime(String type, long timeInMillis, boolean isEdit, int breakPosition, int minute);
    }
}
