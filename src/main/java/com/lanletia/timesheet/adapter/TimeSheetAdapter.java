/*
 * Shows timesheets as a RecyclerView list with three row kinds: a loading placeholder, a user row
 * and a manager row. getItemViewType picks the kind for each item, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the holder back and fills it from the item at that
 * position. Both row holders are inner classes that read the adapter's context, isArchive flag and
 * listener. The list is kept as the caller's reference, not a copy, so the caller's changes show
 * here once the adapter is notified.
 */
package com.lanletia.timesheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.lanletia.R;
import com.lanletia.helpers.Commons;
import com.lanletia.models.GetTimeSheetData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marks placeholder rows. Any other view type is the item's account type: 1 selects the user
     * layout, and every other value, such as 0 or 2, selects the manager layout.
     */
    final int LOADING_VIEW = -1;
    List<GetTimeSheetData> list;
    Context context;
    boolean isArchive;
    OnSelectTimeSheetListener listener;

    public TimeSheetAdapter(Context context, boolean isArchive, List<GetTimeSheetData> list,
         OnSelectTimeSheetListener listener) {
        this.list = list;
        this.listener = listener;
        this.context = context;
        this.isArchive = isArchive;
    }


    @Override
    public int getItemViewType(int position) {
        // The loading flag is tested first, so the account type of a placeholder item never
        // decides its layout.
        if (list.get(position).isLoadingView()) {
            return LOADING_VIEW;
        } else {
            return list.get(position).getAccountType();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GetTimeSheetData data = list.get(position);
        // The loading row has no views to fill, so binding it does nothing.
        if (data.isLoadingView()) {
            LoadingViewHolder loadingViewHolder = (LoadingViewHolder) holder;
        } else {
            // This cast only works because onCreateViewHolder branches on the same view type: 1
            // built a UserViewHolder and anything else built a ManagerViewHolder.
            if (getItemViewType(position) == 1) {
                // Users
                // Set each values as per the position
                ((UserViewHolder) holder).setUsersDetails(data, position);
            } else {
                // Managers
                // Set each values as per the position
                ((ManagerViewHolder) holder).setManagerDetails(data, position);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == LOADING_VIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        } else if (viewType == 1) {
            // Users
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_time_sheets, parent, false);
            return new UserViewHolder(view);

        } else {
            // Managers
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_manager, parent, false);
            return new ManagerViewHolder(view);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }



    /**
     * Builds a new US-locale formatter on each call, so rows share no formatter state. It gives an
     * abbreviated month, a two-digit day and a four-digit year in the named zone.
     * TimeZone.getTimeZone falls back to GMT for an id it does not recognize.
     */
    private String millisToMMMDDYYYY(long millis, String timeZone) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        sdfDate.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = new Date(millis);
        return sdfDate.format(date);
    }

    /**
     * Same as the method above but without the year; it is used only for the start of a date
     * range.
     */
    private String millisToMMMdd(long millis, String timeZone) {
        SimpleDateFormat sdfDate = new SimpleDateFormat("MMM dd", Locale.US);
        sdfDate.setTimeZone(TimeZone.getTimeZone(timeZone));
        Date date = new Date(millis);
        return sdfDate.format(date);
    }

    /**
     * Row for account type 1: status badge, location, date range, total hours, last comment and a
     * swipe-revealed delete button.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        CardView parent;
        TextView tvLocation, tvTotalHour, tvStatus, tvDate, tvDelete, tvComments;
        SwipeRevealLayout swipeRevealLayout;

        public UserViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            tvLocation = itemView.findViewById(R.id.tv_location);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTotalHour = itemView.findViewById(R.id.tv_total_hour);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            swipeRevealLayout = itemView.findViewById(R.id.swipe_layout);
            tvComments = itemView.findViewById(R.id.tv_comment);
        }

        private void setUsersDetails(GetTimeSheetData data, int position) {
            // Archive mode hides the badge and unlocks the swipe, but the status switch below runs
            // afterwards and locks it again for approved and submitted sheets. A status that
            // matches no case leaves the text, background and lock as an earlier bind set them on
            // this reused holder.
            if (isArchive) {
                tvStatus.setVisibility(View.GONE);
                swipeRevealLayout.setLockDrag(false);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
            }


            switch (data.getStatus()) {
                case "new":
                    tvStatus.setText(context.getString(R.string.draft));
                    tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_oblong_lime_green));
                    swipeRevealLayout.setLockDrag(false);
                    break;
                case "approved":
                    tvStatus.setText(context.getString(R.string.approved));
                    tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_oblong_green));
                    swipeRevealLayout.setLockDrag(true);
                    break;
                case "denied":
                    tvStatus.setText(context.getString(R.string.rejected));
                    tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_oblong_red));
                    swipeRevealLayout.setLockDrag(false);
                    break;
                case "submitted":
                    tvStatus.setText(context.getString(R.string.submitted));
                    tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_oblong_light_blue));
                    swipeRevealLayout.setLockDrag(true);
                    break;
            }

            if (data.getLocation() != null) {
                tvLocation.setVisibility(View.VISIBLE);
                tvDate.setVisibility(View.VISIBLE);
                tvLocation.setText(data.getLocation().getLocationName());

                // Without timecards the date shows the current moment and the zone label stays
                // empty, so the text ends in " ()".
                long todayMillis = new Date().getTime();
                String timezone = "";
                String dateText = Commons.millisToMonthDateTime(todayMillis,"");


                // The first card's date gives the zone label, and the first and last cards give
                // the range. One card yields "MMM dd, yyyy (zone)"; three cards yield "MMM dd -
                // MMM dd, yyyy (zone)", and only the last card's year is shown.
                if (data.getTimecards().size()>0) {
                    String timeZone = data.getLocation().getTimeZone();
                    timezone = Commons.getTimeZoneName(data.getTimecards().get(0).getDate(), timeZone);

                    if (data.getTimecards().size() == 1) {
                        dateText =  millisToMMMDDYYYY(data.getTimecards().get(0).getDate(), timeZone) ;

                    }else {
                        dateText = millisToMMMdd(data.getTimecards().get(0).getDate(), timeZone) + " - " + millisToMMMDDYYYY(data.getTimecards().get(data.getTimecards().size() - 1).getDate(), timeZone);
                    }
                }

                tvDate.setText(dateText + " (" + timezone + ")");
            } else {
                tvLocation.setVisibility(View.GONE);
                tvDate.setVisibility(View.GONE);
            }



            // Click handlers are set again on every bind so that they capture this row's data and
            // position rather than those of a recycled row.
            parent.setOnClickListener(v -> listener.onSelectTimeSheet(data));

            tvDelete.setOnClickListener(v -> {
                // Closes the revealed drawer with animation first, so that the holder is not
                // reused later while still swiped open.
                swipeRevealLayout.close(true);
                // The position is the one captured at bind time, and it is passed on as it stands.
                listener.onDeleteTimeSheet(data, position);
            });

            // The string resource must hold one format placeholder for the total from
            // Commons.getTotalWorkingHours.
            tvTotalHour.setText(String.format(context.getString(R.string.total_hours), Commons.getTotalWorkingHours(data.getTimecards())));
            if (data.getComments() != null && data.getComments().size() > 0) {
                tvComments.setVisibility(View.VISIBLE);
                // Only the newest comment, the last in the list, is shown. INVISIBLE rather than
                // GONE keeps the row height the same when there are no comments.
                tvComments.setText(data.getComments().get(data.getComments().size() - 1).getComment());
            } else {
                tvComments.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Row for every account type other than 1. It shows the company, the worker's name and email,
     * dates, hours, the last comment and a status badge, and it has no delete handler.
     */
    class ManagerViewHolder extends RecyclerView.ViewHolder {
        CardView parent;
        TextView tvCompanyName, tvTotalHour, tvStatus, tvDate, tvWorkerName, tvWorkerEmail, tvComments;
        SwipeRevealLayout swipeRevealLayout;

        public ManagerViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            tvDate = itemView.findViewById(R.id.tv_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTotalHour = itemView.findViewById(R.id.tv_total_hour);
            swipeRevealLayout = itemView.findViewById(R.id.swipe_layout);
            tvComments = itemView.findViewById(R.id.tv_comment);
            tvCompanyName = itemView.findViewById(R.id.tv_company_name);
            tvWorkerName = itemView.findViewById(R.id.tv_worker_name);
            tvWorkerEmail = itemView.findViewById(R.id.tv_worker_email);
        }

        public void setManagerDetails(GetTimeSheetData data, int position) {
            // A missing location shows an empty company name instead of hiding the view.
            tvCompanyName.setText(data.getLocation() != null ? data.getLocation().getLocationName() : "");
            if (data.getTimeSheetUser() != null) {
                // The name is hidden when it is empty, while the email stays visible whenever a
                // user is attached.
                if (data.getTimeSheetUser().getFullName().isEmpty()){
                    tvWorkerName.setVisibility(View.GONE);
                }else {
                    tvWorkerName.setVisibility(View.VISIBLE);
                }
                tvWorkerEmail.setVisibility(View.VISIBLE);
                tvWorkerName.setText(data.getTimeSheetUser().getFullName());
                tvWorkerEmail.setText(data.getTimeSheetUser().getEmail());
            } else {
                tvWorkerName.setVisibility(View.GONE);
                tvWorkerEmail.setVisibility(View.GONE);
            }
            parent.setOnClickListener(v -> listener.onSelectTimeSheet(data));


            String timezone = "";
            // As in the user row, without a location or timecards the date shows the current
            // time and the zone label stays empty.
            String dateText = Commons.millisToMonthDateTime(new Date().getTime(), "");

            // Unlike the user row, the range needs both a location and at least one timecard. With
            // a location but no cards, the row still shows the current-time fallback.
            if (data.getLocation() != null && data.getTimecards().size() > 0) {
                String timeZone = data.getLocation().getTimeZone();
                timezone = Commons.getTimeZoneName(data.getTimecards().get(0).getDate(), timeZone);

                if (data.getTimecards().size() == 1) {
                     dateText =  millisToMMMDDYYYY(data.getTimecards().get(0).getDate(), timeZone) ;

                }else {
                     dateText = millisToMMMdd(data.getTimecards().get(0).getDate(), timeZone) + " - " + millisToMMMDDYYYY(data.getTimecards().get(data.getTimecards().size() - 1).getDate(), timeZone);
                }
            }


            tvDate.setText(dateText + " (" + timezone + ")");

            tvTotalHour.setText(String.format(context.getString(R.string.total_hours), Commons.getTotalWorkingHours(data.getTimecards())));
            if (data.getComments() != null && data.getComments().size() > 0) {
                tvComments.setVisibility(View.VISIBLE);
                String lastComment = "";
                // A null text in the newest comment is shown as an empty string.
                if (data.getComments().get(data.getComments().size()-1).getComment() != null){
                    lastComment = data.getComments().get(data.getComments().size()-1).getComment();
                }
                tvComments.setText(lastComment);
            } else {
                tvComments.setVisibility(View.INVISIBLE);
            }

            // Archive mode only ever unlocks the drag here. The status switch below never changes
            // the lock, so outside archive mode the lock stays as the layout or an earlier bind
            // left it.
            if (isArchive) {
                tvStatus.setVisibility(View.GONE);
                swipeRevealLayout.setLockDrag(false);
            } else {
                tvStatus.setVisibility(View.VISIBLE);
            }

            // Manager wording differs from the user row: new reads as pending and submitted as for
            // approval. Only those two cases set a background; denied and approved keep the
            // background the view already has.
            switch (data.getStatus()) {
                case "denied":
                    tvStatus.setText(context.getString(R.string.reject));
                    break;
                case "new":
                    tvStatus.setText(context.getString(R.string.pending));
                    tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_oblong_lime_green));
                    break;
                case "approved":
                    tvStatus.setText(context.getString(R.string.approved));
                    break;
                case "submitted":
                    tvStatus.setText(context.getString(R.string.for_approval));
                    tvStatus.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_oblong_lime_green));
                    break;
            }


        }
    }

    /**
     * Holds the inflated loading layout; it finds no child views because binding fills nothing.
     */
    static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks to the screen that owns the list. onSelectTimeSheet fires when either row's card
     * is tapped, and onDeleteTimeSheet fires only from the user row's delete button, with the
     * position captured at bind time.
     */
    public interface OnSelectTimeSheetListener {
        void onSelectTimeSheet(GetTimeSheetData data);

        void onDeleteTimeSheet(GetTimeSheetData data, int position);
    }
}
