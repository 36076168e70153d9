/*
 * Date picker dialog that can limit the earliest date and opens on the current day in the given
 * zone. On submit it turns the picked year, month and day into epoch millis at the start of that
 * day in the zone. Cancel closes it with no callback.
 */
package com.lanletia.timesheet.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lanletia.databinding.DialogDatePickerBinding;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Picks a date and reports it as midnight of that day in the location's time zone. The caller
 * dismisses the dialog once it accepts the date, so a refused date leaves it open.
 */
public class DatePickerDialog extends DialogFragment {

    private String timeZone;
    private long minDateMillis;
    private OnSelectDateListener listener;

    /**
     * minDateMillis is the earliest date that can be picked, or -1 for no limit.
     */
    public DatePickerDialog(String timeZone, long minDateMillis, OnSelectDateListener listener) {
        this.timeZone = timeZone;
        this.minDateMillis = minDateMillis;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DialogDatePickerBinding binding = DialogDatePickerBinding.inflate(inflater, container, false);

        // -1 is the no-limit value, so in that case the picker keeps its own default minimum.
        if (minDateMillis != -1) {
            binding.datePicker.setMinDate(minDateMillis);
        }
        // Starts on today's date in the location's zone (moved up to the minimum if it is earlier).
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
        binding.datePicker.updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        binding.tvCancel.setOnClickListener(view -> dismiss());
        binding.tvSubmit.setOnClickListener(view -> {
            Calendar selected = Calendar.getInstance(TimeZone.getTimeZone(timeZone));
            // clear() zeroes every field, including hour, minute, second and millisecond, so after
            // set() the result is midnight in timeZone rather than the current time of day. For
            // example, 5 March in a UTC+2 zone gives 4 March 22:00 UTC.
            selected.clear();
            selected.set(binding.datePicker.getYear(), binding.datePicker.getMonth(), binding.datePicker.getDayOfMonth());
            listener.onSelectDate(selected.getTimeInMillis());
        });

        return binding.getRoot();
    }

    public interface OnSelectDateListener {
        void onSelectDate(long dateInMillis);
    }
}
