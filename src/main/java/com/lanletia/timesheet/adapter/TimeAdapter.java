/*
 * Binds a list of time records to RecyclerView rows, one row per record, and picks each row's role
 * from its position. The first row shows the clock-in, the last row shows the clock-out when that
 * record has one, and rows in between show a break start or end. Each row shows a label and a time
 * formatted in the company location's time zone. For managers viewing a submitted sheet, the row
 * border reflects the violation count Commons computes. Tapping any row calls the shared listener
 * with no arguments.
 */
package com.lanletia.timesheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.Commons;
import com.lanletia.models.Break;
import com.lanletia.models.TimeRecord;
import com.lanletia.models.TimeSheetCompanyLocation;

import java.util.List;

public class TimeAdapter extends RecyclerView.Adapter<TimeAdapter.ViewHolder> {

    Context context;
    List<TimeRecord> list;
    OnSelectItemListener listener;
    /**
     * Supplies the time zone for formatting and the settings Commons checks violations against; it
     * is read on every bind, so it must be non-null.
     */
    TimeSheetCompanyLocation companyLocation;
    boolean isManager;
    /**
     * Compared to "submitted" only when isManager is true, because the && below stops evaluation
     * first, so it may be null for non-managers.
     */
    String status;

    public TimeAdapter(List<TimeRecord> list, String status, TimeSheetCompanyLocation companyLocation, boolean isManager, Context context, OnSelectItemListener listener) {
        this.list = list;
        this.status = status;
        this.context = context;
        this.listener = listener;
        this.isManager = isManager;
        this.companyLocation = companyLocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_time, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeRecord record = list.get(position);
        // The last position; with a single record it is 0, so the clock-in branch wins because it
        // is tested first.
        int index = list.size() - 1;
        int violationCount = 0;

        //set click
        holder.llParent.setOnClickListener(v -> listener.onSelectItem());

        // Role by position: with 4 records, position 0 is clock-in, position 3 is clock-out if
        // that record has a time out, and positions 1 and 2 are break rows. A last record without
        // a time out falls through to the break check.
        if (position == 0) {
            holder.tvTitle.setText(context.getString(R.string.clock_in));
            holder.tvTime.setText(Commons.millisToTimeAmPm(record.getTimeIn().getTime(), companyLocation.getTimeZone()));
            violationCount = Commons.getViolationCount("time_in", record.getTimeIn().getTime(), record.getSubmitted(), record.getTimeIn().getCoordinate(), companyLocation);
        } else if (position == index && record.getTimeOut() != null) {
            holder.tvTitle.setText(context.getString(R.string.clock_out));
            holder.tvTime.setText(Commons.millisToTimeAmPm(record.getTimeOut().getTime(), companyLocation.getTimeZone()));
            violationCount = Commons.getViolationCount("time_out", record.getTimeOut().getTime(), record.getSubmitted(), record.getTimeOut().getCoordinate(), companyLocation);
        } else {
            // Middle rows read the record's break, which must be non-null here. A break with an
            // out time is shown as its start; otherwise its in time is shown as its end. With
            // neither set, the texts are not written and the count stays 0.
            Break breakTime = record.getBreakTime();
            if (breakTime.getBreakOut() != null) {
                holder.tvTitle.setText(context.getString(R.string.start_break));
                holder.tvTime.setText(Commons.millisToTimeAmPm(breakTime.getBreakOut().getTime(), companyLocation.getTimeZone()));
                violationCount = Commons.getViolationCount("break_out", breakTime.getBreakOut().getTime(), breakTime.getBreakOut().getSubmitted(), breakTime.getBreakOut().getCoordinate(), companyLocation);
            } else if (breakTime.getBreakIn() != null) {
                holder.tvTitle.setText(context.getString(R.string.end_break));
                holder.tvTime.setText(Commons.millisToTimeAmPm(breakTime.getBreakIn().getTime(), companyLocation.getTimeZone()));
                violationCount = Commons.getViolationCount("break_in", breakTime.getBreakIn().getTime(), breakTime.getBreakIn().getSubmitted(), breakTime.getBreakIn().getCoordinate(), companyLocation);
            }
        }

        // Count 1 gives an orange border, 2 gives red, and 0 or any other value gives the neutral
        // divider.
        if (isManager && status.equals("submitted")) {
            switch (violationCount) {
                case 1://warning
                    holder.llParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_orange));
                    break;
                case 2://danger
                    holder.llParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_red));
                    break;
                case 0://gray
                default:
                    holder.llParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_divider));
                    break;
            }
        } else {
            // Set on every other bind so a recycled row never keeps a colored border from an
            // earlier position.
            holder.llParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_divider));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the title, time and container views once per inflated row so binds can reuse them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvTime;
        LinearLayout llParent;

        public ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            llParent = view.findViewById(R.id.ll_parent);
        }
    }

    /**
     * Receives row taps but gets no row data, so the callback cannot tell which row was tapped.
     */
    public interface OnSelectItemListener {
        void onSelectItem();
    }

}
