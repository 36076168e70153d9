/*
 * Binds a list of Job objects to rows, where a null entry stands for a loading row with a progress
 * bar. Each job row shows the title, a video button when there is a video URL, the description as
 * plain text, a date picked by dateConfig, a "city, state" location and an applied marker. Taps on
 * the info area or the next view open the job through JobOpenListener. Whether descriptions are
 * shown is read from preferences once, in the constructor. setJobList and filterList both swap in
 * a new list and redraw every row.
 */
package com.lanletia.adapters;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.JobOpenListener;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Job;

import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A null list entry maps to VIEW_TYPE_LOADING; any other entry maps to VIEW_TYPE_ITEM.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;
    private List<Job> list;
    private Context ctx;
    private int lastPosition = -1;
    private JobOpenListener listener;
    /**
     * One of "hide_date", "created_date" or "modify_date". When it is null, the first bound job's
     * own value is adopted and then used for every row.
     */
    private String dateConfig;
    private boolean isShowJobDescription;

    public JobListAdapter(Activity ctx, String dateConfig, List<Job> list, JobOpenListener listener) {
        this.ctx = ctx;
        this.list = list;
        this.listener = listener;
        this.dateConfig = dateConfig;
        // Read once, so a later change to this preference only shows in a new adapter.
        isShowJobDescription = PreferenceHelper.getInstance(ctx).getBoolean("is_show_job_description");
    }

    /**
     * Swaps the reference and redraws all rows; the list may hold nulls for loading rows.
     */
    public void setJobList(List<Job> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_ITEM) {
            return new JobViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job_list, parent, false));
        } else {
            // Any type other than VIEW_TYPE_ITEM gets the loading holder.
            return new LoadingViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_loading, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loading rows have nothing to bind.
        if (holder instanceof JobViewHolder) {
            final Job model = list.get(position);
            JobViewHolder jobViewHolder = (JobViewHolder) holder;
            jobViewHolder.jobTitle.setText(model.getJobTitle());

            if (model.getVideoUrl() != null && !model.getVideoUrl().isEmpty()) {
                jobViewHolder.rlVideo.setVisibility(View.VISIBLE);
                // Only rows with a video get the listener. Rows without one hide the button, so an
                // old listener left on a recycled holder cannot be reached.
                jobViewHolder.rlVideo.setOnClickListener(view -> {
                    listener.onOpenVideo(model.getVideoUrl(), model.getVideoTitle());
                });
            } else {
                jobViewHolder.rlVideo.setVisibility(View.GONE);
            }

            if (isShowJobDescription) {
                // With the description shown, the location uses 13 sp text; without it, 15 sp.
                jobViewHolder.jobLocation.setTextSize(13);
                jobViewHolder.jobDesc.setVisibility(View.VISIBLE);
            } else {
                jobViewHolder.jobLocation.setTextSize(15);
                jobViewHolder.jobDesc.setVisibility(View.GONE);
            }

            // The literal string "null" is treated like a missing value, here and in the city and
            // state checks below.
            if (model.getJobDesc() != null && !model.getJobDesc().equals("null")) {
                // Decoded twice: first to strip markup, then to resolve entities left in the plain
                // text, for example "&amp;lt;b&amp;gt;" becomes "<b>" and then plain text.
                String description = stripHtml(model.getJobDesc()).toString();
                jobViewHolder.jobDesc.setText(Html.fromHtml(description).toString());
            } else jobViewHolder.jobDesc.setText(ctx.getString(R.string.no_description));

            if (this.dateConfig == null) {
                // Writes the field, not a local. If the adapter got null and the first bound job
                // has "modify_date", every later row uses "modify_date" whatever its own setting.
                this.dateConfig = model.getDateConfig();
            }

            // If both the passed value and the job's dateConfig are null, or the value is not
            // recognised, the time view is hidden.
            switch (this.dateConfig == null ? "" : this.dateConfig) {
                case "hide_date":
                    jobViewHolder.time.setVisibility(View.GONE);
                    break;
                case "created_date":
                    jobViewHolder.time.setVisibility(View.VISIBLE);
                    // created_date formats the entry date string. modify_date converts the
                    // last-modified value with utcToStringDate and hides the time when that value
                    // is empty.
                    jobViewHolder.time.setText(BasicUtils.dateFormatter(model.getDateEnterString()));
                    break;
                case "modify_date":
                    if (model.getLastModified() != null && !model.getLastModified().isEmpty()) {
                        jobViewHolder.time.setVisibility(View.VISIBLE);
                        jobViewHolder.time.setText(BasicUtils.utcToStringDate(model.getLastModified()));
                    } else {
                        jobViewHolder.time.setVisibility(View.GONE);
                    }
                    break;
                default:
                    jobViewHolder.time.setVisibility(View.GONE);
                    break;
            }

            // Builds the location: city "Austin" with state "TX" gives "Austin, TX", a missing
            // city gives "TX", and both missing give an empty string.
            StringBuilder sb = new StringBuilder();
            if (model.getJobCity() != null && !model.getJobCity().equals("null")) {
                sb.append(model.getJobCity());
            }

            if (!sb.toString().isEmpty() && (model.getJobState() != null
                    && !model.getJobState().equals("null"))) {
                sb.append(", ");
                sb.append(model.getJobState());
            } else if (model.getJobState() != null && !model.getJobState().equals("null")) {
                sb.append(model.getJobState());
            }

            if (!sb.toString().isEmpty()) {
                jobViewHolder.jobLocation.setText(sb.toString());
            } else {
                // Setting the empty string clears text left by a previous row on a recycled
                // holder.
                jobViewHolder.jobLocation.setText("");
            }

            // A job counts as applied when jobApplied is exactly the string "true" or the boolean
            // flag is set.
            if ((model.getJobApplied() != null && model.getJobApplied().equals("true")) || model.isApplied()) {
                jobViewHolder.frameJobApplied.setVisibility(View.VISIBLE);
            } else {
                jobViewHolder.frameJobApplied.setVisibility(View.GONE);
            }

            jobViewHolder.llViewJob.setOnClickListener((view) -> {
                listener.onJobOpen(model);
            });

            // Both the info area and the next view open the same job.
            jobViewHolder.llViewNext.setOnClickListener((view) -> {
                listener.onJobOpen(model);
            });
        }

    }

    /**
     * Same as setJobList: swaps the list and redraws every row.
     */
    public void filterList(List<Job> filterList) {
        this.list = filterList;
        notifyDataSetChanged();
    }

    private Spanned stripHtml(String value) {
        // Uses the two-argument fromHtml with legacy mode on API 24 and later, and the
        // one-argument form before that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(value, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(value);
        }
    }

    @Override
    public int getItemCount() {
        // list must not be null.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    public class JobViewHolder extends RecyclerView.ViewHolder {
        TextView jobTitle;
        TextView jobDesc;
        TextView jobLocation;
        TextView tvAppliedStatus;
        TextView time;
        FrameLayout frameJobApplied;
        RelativeLayout rlVideo;
        LinearLayout llViewJob;
        LinearLayout llViewNext;

        public JobViewHolder(View itemView) {
            super(itemView);

            jobTitle = (TextView) itemView.findViewById(R.id.job_title);
            jobDesc = (TextView) itemView.findViewById(R.id.tv_job_desc);
            jobLocation = (TextView) itemView.findViewById(R.id.tv_job_loc);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            frameJobApplied = (FrameLayout) itemView.findViewById(R.id.frame_job_applied);
            tvAppliedStatus = (TextView) itemView.findViewById(R.id.tv_applied);
            rlVideo = (RelativeLayout) itemView.findViewById(R.id.rl_video);
            llViewJob = (LinearLayout) itemView.findViewById(R.id.view_job_infos);
            llViewNext = (LinearLayout) itemView.findViewById(R.id.view_next);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
        }
    }

    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, Job obj, int pos);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private void setAnimation(View viewToAnimate, int position) {
        // Only positions beyond the highest one animated so far get the slide-in, so scrolling
        // back does not replay it.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(ctx, R.anim.slide_in_bottom);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
}
