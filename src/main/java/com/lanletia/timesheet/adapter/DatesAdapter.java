/*
 * Renders one row per TimeCard, with its date and weekday in the location's time zone. For a card
 * with a clock-in, it flattens the time-in, each break's out and in events, and the time-out into
 * TimeRecord entries shown in a nested two-column grid through TimeAdapter. Taps on the date, the
 * arrow, the placeholder or the nested grid all report onSelectDate with the card, the flattened
 * list (null when there is no clock-in) and the position. A swipe-revealed delete button reports
 * onDeleteItem, and swiping is locked for managers and for employee sheets that are "submitted" or
 * "approved".
 */
package com.lanletia.timesheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lanletia.R;
import com.lanletia.models.Break;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeRecord;
import com.lanletia.models.TimeSheetCompanyLocation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class DatesAdapter extends RecyclerView.Adapter<DatesAdapter.ViewHolder> {

    Context context;
    List<TimeCard> list;
    OnSelectDateListener listener;
    TimeSheetCompanyLocation companyLocation;
    boolean isManager;
    /**
     * Compared by exact string in onBindViewHolder to decide whether employees may swipe to
     * delete.
     */
    String timeRecordStatus;

    public DatesAdapter(Context context, TimeSheetCompanyLocation timeSheetCompanyLocation, boolean isManager, String timeRecordStatus, List<TimeCard> list, OnSelectDateListener listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.isManager = isManager;
        this.timeRecordStatus = timeRecordStatus;
        this.companyLocation = timeSheetCompanyLocation;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_date, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TimeCard timeCard = list.get(position);

        holder.tvDate.setText(millisToMMMdd(timeCard.getDate()));
        holder.tvDay.setText(millisToDay(timeCard.getDate()));

        // Managers can never swipe; employees can swipe unless the sheet is already submitted or
        // approved, for example while it is still a draft or denied.
        if (isManager) {
            holder.swipeRevealLayout.setLockDrag(true);
        } else {
            switch (timeRecordStatus) {
                case "submitted":
                case "approved":
                    holder.swipeRevealLayout.setLockDrag(true);
                    break;
                default:
                    holder.swipeRevealLayout.setLockDrag(false);
            }
        }

        // Without a clock-in, the placeholder replaces the grid and listeners receive a null
        // record list.
        if (timeCard.getTimeIn() == null) {
            holder.tvNoTime.setVisibility(View.VISIBLE);
            holder.rvTime.setVisibility(View.GONE);

            holder.llDate.setOnClickListener(v -> listener.onSelectDate(timeCard, null, position));
            holder.ivArrow.setOnClickListener(v -> listener.onSelectDate(timeCard, null, position));
            holder.tvNoTime.setOnClickListener(v -> listener.onSelectDate(timeCard, null, position));
        } else {
            holder.tvNoTime.setVisibility(View.GONE);
            holder.rvTime.setVisibility(View.VISIBLE);

            // Order is time-in, then each break's break-out before its break-in, then time-out.
            // For example, a card with one finished break and a time-out yields four records.
            List<TimeRecord> timeRecordList = new ArrayList<>();

            TimeRecord timeInRecord = new TimeRecord();
            timeInRecord.setSubmitted(timeCard.getTimeIn().getSubmitted());
            timeInRecord.setTimeIn(timeCard.getTimeIn());

            if (timeCard.getTimeIn().getCoordinate() != null) {
                timeInRecord.getTimeIn().setCoordinate(timeCard.getTimeIn().getCoordinate());
            } else {
                timeInRecord.getTimeIn().setCoordinate(null);
            }

            timeRecordList.add(timeInRecord);

            if (timeCard.getBreaks() != null) {

                for (Break aBreak : timeCard.getBreaks()) {

                    // Each half of a break is wrapped in its own new Break holding only that half,
                    // so every TimeRecord carries one event; a break with no break-in yet yields
                    // only a break-out record.
                    if (aBreak.getBreakOut() != null) {
                        Break breakObj = new Break();
                        breakObj.setBreakOut(aBreak.getBreakOut());

                        TimeRecord breakOUTRecord = new TimeRecord();
                        breakOUTRecord.setSubmitted(aBreak.getBreakOut().getSubmitted());
                        breakOUTRecord.setBreakTime(breakObj);

                        if (aBreak.getBreakOut().getCoordinate() != null) {
                            breakOUTRecord.getBreakTime().getBreakOut().setCoordinate(aBreak.getBreakOut().getCoordinate());
                        } else {
                            breakOUTRecord.getBreakTime().getBreakOut().setCoordinate(null);
                        }

                        timeRecordList.add(breakOUTRecord);
                    }

                    if (aBreak.getBreakIn() != null) {
                        Break breakObj = new Break();
                        breakObj.setBreakIn(aBreak.getBreakIn());

                        TimeRecord breakOUTRecord = new TimeRecord();
                        breakOUTRecord.setSubmitted(aBreak.getBreakIn().getSubmitted());
                        breakOUTRecord.setBreakTime(breakObj);

                        if (aBreak.getBreakIn().getCoordinate() != null) {
                            breakOUTRecord.getBreakTime().getBreakIn().setCoordinate(aBreak.getBreakIn().getCoordinate());
                        } else {
                            breakOUTRecord.getBreakTime().getBreakIn().setCoordinate(null);
                        }

                        timeRecordList.add(breakOUTRecord);
                    }
                }
            }

            // The time-out record is added only once the card has one, so an open shift ends its
            // grid at the last break event.
            if (timeCard.getTimeOut() != null) {
                TimeRecord timeOutRecord = new TimeRecord();
                timeOutRecord.setTimeOut(timeCard.getTimeOut());
                timeOutRecord.setSubmitted(timeCard.getTimeOut().getSubmitted());

                if (timeCard.getTimeOut().getCoordinate() != null) {
                    timeOutRecord.getTimeOut().setCoordinate(timeCard.getTimeOut().getCoordinate());
                } else {
                    timeOutRecord.getTimeOut().setCoordinate(null);
                }

                timeRecordList.add(timeOutRecord);
            }

            // A new TimeAdapter and layout manager are created on every bind, and the nested
            // adapter's callback reports the same selection as the row itself.
            TimeAdapter timeAdapter = new TimeAdapter(timeRecordList, timeRecordStatus, companyLocation, isManager, context, () -> listener.onSelectDate(timeCard, timeRecordList, position));
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);

            holder.rvTime.setLayoutManager(layoutManager);
            holder.rvTime.setAdapter(timeAdapter);

            holder.ivArrow.setOnClickListener(v -> listener.onSelectDate(timeCard, timeRecordList, position));
            holder.llDate.setOnClickListener(v -> listener.onSelectDate(timeCard, timeRecordList, position));
        }

        // The row is closed first so a recycled holder does not reappear swiped open; the position
        // is the one captured at bind time.
        holder.tvDelete.setOnClickListener(v -> {
            holder.swipeRevealLayout.close(true);
            listener.onDeleteItem(timeCard, position);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvDate, tvDay, tvNoTime, tvDelete;
        LinearLayout llDate;
        RecyclerView rvTime;
        SwipeRevealLayout swipeRevealLayout;
        ImageView ivArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvDay = itemView.findViewById(R.id.tv_day);
            rvTime = itemView.findViewById(R.id.rv_time);
            tvNoTime = itemView.findViewById(R.id.tv_no_time);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            ivArrow = itemView.findViewById(R.id.iv_arrow);
            llDate = itemView.findViewById(R.id.ll_date);
            swipeRevealLayout = itemView.findViewById(R.id.swipe_layout);
        }
    }

    /**
     * The location's zone id is passed to TimeZone.getTimeZone, which falls back to GMT for an
     * unrecognised id.
     */
    private String millisToMMMdd(long millis) {
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(companyLocation.getTimeZone()));
        return formatter.format(new Date(millis));
    }

    /**
     * "EEEE" with Locale.US gives the full English weekday name.
     */
    private String millisToDay(long millis) {
        final SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone(companyLocation.getTimeZone()));
        return formatter.format(new Date(millis));
    }


    /**
     * The record list is null when the card has no clock-in.
     */
    public interface OnSelectDateListener {
        void onSelectDate(TimeCard timeCard, List<TimeRecord> timeRecordList, int position);

        void onDeleteItem(TimeCard timeCard, int position);
    }
}
