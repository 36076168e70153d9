/*
 * Binds time records to time-card detail rows using the same position rules as the simpler list:
 * the first row is the clock-in, the last row is the clock-out when that record has one, and other
 * rows are a break start or end. For managers, each row also gets a violation count, a distance
 * from the company location and the gap between event time and submission time. These drive a
 * time-difference line, an optional geofencing block and a colored border. Non-managers see only
 * the label and time. A tap reports the row's label, record, position and event time to the
 * listener.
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
import com.lanletia.models.TimeSheetRequiredGeoFencingV2;

import java.util.HashMap;
import java.util.List;

public class TimeCardAdapter extends RecyclerView.Adapter<TimeCardAdapter.ViewHolder> {

    Context context;
    /**
     * Compared to "submitted" only inside the manager branch, so it may be null for non-managers.
     */
    String timeSheetStatus;
    boolean isManager;
    List<TimeRecord> list;
    private final String TAG = "TimeCardAdapter";
    /**
     * Gives the time zone, the required-geofencing settings and the location that distances and
     * violations are measured against.
     */
    TimeSheetCompanyLocation companyLocation;
    TimeRecordDetailAdapterListener listener;

    public TimeCardAdapter(Context context, String timeSheetStatus, boolean isManager, List<TimeRecord> list, TimeSheetCompanyLocation companyLocation, TimeRecordDetailAdapterListener listener) {
        this.context = context;
        this.timeSheetStatus = timeSheetStatus;
        this.list = list;
        this.listener = listener;
        this.isManager = isManager;
        this.companyLocation = companyLocation;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TimeRecord record = list.get(position);
        int lastPos = list.size() - 1;
        String isInLocation = null;
        String timeSubmittedDifference = null;
        int violationCount = 0;
        // Stays -1 when the row matches no branch, and that -1 is then the time passed to the
        // listener.
        long time = -1;
        // Null unless a manager row matched a branch; null later shows the location as unknown.
        HashMap<String, Integer> distanceHashMap = null;

        // Manager-only values are computed inside each branch, so non-manager binds skip those
        // Commons calls entirely.
        if (position == 0) {
            time = record.getTimeIn().getTime();
            holder.tvTitle.setText(context.getString(R.string.clock_in));
            holder.tvTime.setText(Commons.millisToTimeAmPm(record.getTimeIn().getTime(), companyLocation.getTimeZone()));
            if (isManager) {
                violationCount = Commons.getViolationCount("time_in", record.getTimeIn().getTime(), record.getTimeIn().getSubmitted(), record.getTimeIn().getCoordinate(), companyLocation);
                distanceHashMap = Commons.getKmAway(record.getTimeIn().getCoordinate(), companyLocation);
                timeSubmittedDifference = Commons.getTimeSubmittedDifference(context, record.getTimeIn().getTime(), record.getTimeIn().getSubmitted());
            }
        } else if (position == lastPos && record.getTimeOut() != null) {
            time = record.getTimeOut().getTime();
            holder.tvTitle.setText(context.getString(R.string.clock_out));
            holder.tvTime.setText(Commons.millisToTimeAmPm(record.getTimeOut().getTime(), companyLocation.getTimeZone()));
            if (isManager) {
                distanceHashMap = Commons.getKmAway(record.getTimeOut().getCoordinate(), companyLocation);
                violationCount = Commons.getViolationCount("time_out", record.getTimeOut().getTime(), record.getTimeOut().getSubmitted(), record.getTimeOut().getCoordinate(), companyLocation);
                timeSubmittedDifference = Commons.getTimeSubmittedDifference(context, record.getTimeOut().getTime(), record.getTimeOut().getSubmitted());
            }
        } else {
            // Middle rows need a non-null break; its out time is treated as the break start, and
            // its in time as the end.
            Break breakTime = record.getBreakTime();
            if (breakTime.getBreakOut() != null) {
                time = breakTime.getBreakOut().getTime();
                holder.tvTitle.setText(context.getString(R.string.start_break));
                holder.tvTime.setText(Commons.millisToTimeAmPm(breakTime.getBreakOut().getTime(), companyLocation.getTimeZone()));
                if (isManager) {
                    distanceHashMap = Commons.getKmAway(breakTime.getBreakOut().getCoordinate(), companyLocation);
                    violationCount = Commons.getViolationCount("break_out", breakTime.getBreakOut().getTime(), breakTime.getBreakOut().getSubmitted(), breakTime.getBreakOut().getCoordinate(), companyLocation);
                    timeSubmittedDifference = Commons.getTimeSubmittedDifference(context, breakTime.getBreakOut().getTime(), breakTime.getBreakOut().getSubmitted());
                }
            } else if (breakTime.getBreakIn() != null) {
                time = breakTime.getBreakIn().getTime();
                holder.tvTitle.setText(context.getString(R.string.end_break));
                holder.tvTime.setText(Commons.millisToTimeAmPm(breakTime.getBreakIn().getTime(), companyLocation.getTimeZone()));
                if (isManager) {
                    distanceHashMap = Commons.getKmAway(breakTime.getBreakIn().getCoordinate(), companyLocation);
                    violationCount = Commons.getViolationCount("break_in", breakTime.getBreakIn().getTime(), breakTime.getBreakIn().getSubmitted(), breakTime.getBreakIn().getCoordinate(), companyLocation);
                    timeSubmittedDifference = Commons.getTimeSubmittedDifference(context, breakTime.getBreakIn().getTime(), breakTime.getBreakIn().getSubmitted());
                }
            }
        }

        // Copied into an effectively final local because time is reassigned above and the lambda
        // cannot capture it.
        long finalTime = time;
        // The title is read when the row is tapped, not when it is bound; position is the value
        // captured at bind time.
        holder.llParent.setOnClickListener(v -> listener.onSelectTime(holder.tvTitle.getText().toString(), record, position, finalTime));

        if (isManager) {
            //check if geo fencing display as required
            boolean isDisplayGeoFencing;
            // The geofencing rule is chosen from the label text set above, so it depends on those
            // string resources. Clock-in and end-break rows use the clock-in requirement, and
            // clock-out and start-break rows use the clock-out requirement; a label that matches
            // none gets false.
            String title = holder.tvTitle.getText().toString();
            TimeSheetRequiredGeoFencingV2 requiredGeoFencingV2 = companyLocation.getRequiredGeoFencingV2();
            if (title.equals(context.getString(R.string.clock_in)) || title.equals(context.getString(R.string.end_break)))
                isDisplayGeoFencing = requiredGeoFencingV2.getClockIn();
            else if (title.equals(context.getString(R.string.clock_out)) || title.equals(context.getString(R.string.start_break)))
                isDisplayGeoFencing = requiredGeoFencingV2.getClockOut();
            else isDisplayGeoFencing = false;

            // Filled for every manager row, whether or not geofencing is displayed.
            holder.tvTimeDiff.setText(String.format(context.getString(R.string.time_diff), timeSubmittedDifference));
            if (isDisplayGeoFencing) {
                if (distanceHashMap == null) {
                    isInLocation = context.getString(R.string.unknown);
                    holder.tvIsInLocation.setVisibility(View.VISIBLE);
                } else {
                    // Keeps the last key the map's iteration yields. For a one-entry map with key
                    // K and value 3, that is the only key, giving the text "3 K".
                    String key = null;
                    for (String key_ : distanceHashMap.keySet()) {
                        key = key_;
                    }
                    int value = distanceHashMap.get(key);
                    isInLocation = value + " " + key;
                    // A positive distance shows the line and zero or less hides it, while the
                    // unknown case above is always shown.
                    if (value > 0) {
                        holder.tvIsInLocation.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvIsInLocation.setVisibility(View.GONE);
                    }
                }
                holder.tvIsInLocation.setText(String.format(context.getString(R.string.is_in_location), isInLocation));
                // The block is shown only when the requirement for this row's event type is set.
                holder.llGeoFencing.setVisibility(View.VISIBLE);
            } else {
                holder.llGeoFencing.setVisibility(View.GONE);
            }

            //set status
            if (timeSheetStatus.equals("submitted")) {
                // Applied only on submitted sheets: count 1 gives an orange border, 2 gives red,
                // and 0 or any other value gives the neutral divider.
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
                // Other statuses reset to the neutral border so a recycled row never keeps a
                // colored one.
                holder.llParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_divider));
            }
        } else {
            // Non-managers get the geofencing block hidden and the neutral border; the
            // time-difference line is left as it is.
            holder.llGeoFencing.setVisibility(View.GONE);
            holder.llParent.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_border_divider));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the row views; tvIsInLocation is bound to tv_location and llGeoFencing to
     * ll_geofencing.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llParent, llGeoFencing;
        TextView tvTitle, tvTime, tvTimeDiff, tvIsInLocation;

        public ViewHolder(View view) {
            super(view);
            llParent = view.findViewById(R.id.ll_parent);
            tvTitle = view.findViewById(R.id.tv_title);
            tvTime = view.findViewById(R.id.tv_time);
            tvTimeDiff = view.findViewById(R.id.tv_time_diff);
            tvIsInLocation = view.findViewById(R.id.tv_location);
            llGeoFencing = view.findViewById(R.id.ll_geofencing);
        }
    }

    /**
     * Receives the tapped row's label text, its record, its bind-time position, and the event time
     * passed to the formatter, or -1 when no event matched.
     */
    public interface TimeRecordDetailAdapterListener {
        void onSelectTime(String title, TimeRecord record, int position, long time);
    }
}
