/*
 * Binds the fragment_ts_creation layout. It covers back and comment icons, a comment row, break
 * and clock-button containers, a time-record list, and nine text views: breaks, clock label,
 * comment, date, location, time, worker email, worker name and working hours. The inflate methods
 * produce the view tree, and bind resolves fifteen IDs in a fixed nested order before calling the
 * private constructor. A single missing view stops the chain, and bind throws naming that ID. On
 * success every public field is non-null and stays fixed for the binding's lifetime.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentTsCreationBinding implements ViewBinding {

    /**
     * The root passed to bind, cast to LinearLayout after every child lookup has succeeded.
     */
    private final LinearLayout rootView;

    /**
     * Fifteen child fields in all: two ImageViews, one LinearLayout, two RelativeLayouts, one
     * RecyclerView and nine TextViews, each matched to its ID in bind.
     */
    public final ImageView ivBack;
    public final ImageView ivWriteComment;
    public final LinearLayout llComment;
    public final RelativeLayout rlBreak;
    public final RelativeLayout rlClockButton;
    public final RecyclerView rvTimeRecord;
    public final TextView tvBreaks;
    public final TextView tvClockLabel;
    public final TextView tvComment;
    public final TextView tvDate;
    public final TextView tvLocation;
    public final TextView tvTime;
    public final TextView tvWorkerEmail;
    public final TextView tvWorkerName;
    public final TextView tvWorkingHours;

    /**
     * Parameters map straight onto fields in declaration order. The nine TextView parameters in a
     * row mean a swap, for example tvDate with tvTime, compiles silently and puts the wrong view
     * into each field, so bind's argument order has to match this list.
     */
    private FragmentTsCreationBinding(LinearLayout rootView,
            ImageView ivBack,
            ImageView ivWriteComment,
            LinearLayout llComment,
            RelativeLayout rlBreak,
            RelativeLayout rlClockButton,
            RecyclerView rvTimeRecord,
            TextView tvBreaks,
            TextView tvClockLabel,
            TextView tvComment,
            TextView tvDate,
            TextView tvLocation,
            TextView tvTime,
            TextView tvWorkerEmail,
            TextView tvWorkerName,
            TextView tvWorkingHours) {
        this.rootView = rootView;
        this.ivBack = ivBack;
        this.ivWriteComment = ivWriteComment;
        this.llComment = llComment;
        this.rlBreak = rlBreak;
        this.rlClockButton = rlClockButton;
        this.rvTimeRecord = rvTimeRecord;
        this.tvBreaks = tvBreaks;
        this.tvClockLabel = tvClockLabel;
        this.tvComment = tvComment;
        this.tvDate = tvDate;
        this.tvLocation = tvLocation;
        this.tvTime = tvTime;
        this.tvWorkerEmail = tvWorkerEmail;
        this.tvWorkerName = tvWorkerName;
        this.tvWorkingHours = tvWorkingHours;
    }

    /**
     * Returns the LinearLayout bind cast from its argument; the fifteen children are reached
     * through the public fields instead.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent, so the inflated root carries no parent-derived layout params and is attached
     * nowhere.
     */
    @NonNull
    public static FragmentTsCreationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTsCreationBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is used for layout params only, and the root is added to it afterwards if
        // requested. attachToParent true therefore requires a non-null parent, and the returned
        // binding's root is still the inflated layout.
        View root = inflater.inflate(R.layout.fragment_ts_creation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTsCreationBinding bind(@NonNull View rootView) {
        // Order of checks: iv_back, iv_write_comment, ll_comment, rl_break, rl_clock_button,
        // rv_time_record, tv_breaks, tv_clock_label, tv_comment, tv_date, tv_location, tv_time,
        // tv_worker_email, tv_worker_name, tv_working_hours. For example, if tv_date and tv_time
        // are both absent, nine lookups pass, tv_date comes back null, and the exception names
        // tv_date without tv_time ever being searched.
        int id = R.id.iv_back;
        ImageView ivBack = rootView.findViewById(id);
        if (ivBack != null) {
            id = R.id.iv_write_comment;
            ImageView ivWriteComment = rootView.findViewById(id);
            if (ivWriteComment != null) {
                id = R.id.ll_comment;
                // Assigning to a LinearLayout local fixes the expected type; an ll_comment of
                // another type throws ClassCastException rather than the missing-view message.
                LinearLayout llComment = rootView.findViewById(id);
                if (llComment != null) {
                    id = R.id.rl_break;
                    RelativeLayout rlBreak = rootView.findViewById(id);
                    if (rlBreak != null) {
                        id = R.id.rl_clock_button;
                        RelativeLayout rlClockButton = rootView.findViewById(id);
                        if (rlClockButton != null) {
                            id = R.id.rv_time_record;
                            RecyclerView rvTimeRecord = rootView.findViewById(id);
                            if (rvTimeRecord != null) {
                                id = R.id.tv_breaks;
                                TextView tvBreaks = rootView.findViewById(id);
                                if (tvBreaks != null) {
                                    id = R.id.tv_clock_label;
                                    TextView tvClockLabel = rootView.findViewById(id);
                                    if (tvClockLabel != null) {
                                        id = R.id.tv_comment;
                                        TextView tvComment = rootView.findViewById(id);
                                        if (tvComment != null) {
                                            id = R.id.tv_date;
                                            TextView tvDate = rootView.findViewById(id);
                                            if (tvDate != null) {
                                                id = R.id.tv_location;
                                                TextView tvLocation = rootView.findViewById(id);
                                                if (tvLocation != null) {
                                                    id = R.id.tv_time;
                                                    TextView tvTime = rootView.findViewById(id);
                                                    if (tvTime != null) {
                                                        id = R.id.tv_worker_email;
                                                        TextView tvWorkerEmail = rootView.findViewById(id);
                                                        if (tvWorkerEmail != null) {
                                                            id = R.id.tv_worker_name;
                                                            TextView tvWorkerName = rootView.findViewById(id);
                                                            if (tvWorkerName != null) {
                                                                id = R.id.tv_working_hours;
                                                                TextView tvWorkingHours = rootView.findViewById(id);
                                                                if (tvWorkingHours != null) {
                                                                    // Reached only after fifteen successful lookups; the
                                                                    // cast then requires the layout's root to be a
                                                                    // LinearLayout.
                                                                    return new FragmentTsCreationBinding((LinearLayout) rootView,
                                                                            ivBack,
                                                                            ivWriteComment,
                                                                            llComment,
                                                                            rlBreak,
                                                                            rlClockButton,
                                                                            rvTimeRecord,
                                                                            tvBreaks,
                                                                            tvClockLabel,
                                                                            tvComment,
                                                                            tvDate,
                                                                            tvLocation,
                                                                            tvTime,
                                                                            tvWorkerEmail,
                                                                            tvWorkerName,
                                                                            tvWorkingHours);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Shared exit for any failed check: id still holds the ID whose lookup returned null, and
        // getResourceName turns it into a package:type/entry string, e.g. "Missing required view
        // with ID: <package>:id/tv_date".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
