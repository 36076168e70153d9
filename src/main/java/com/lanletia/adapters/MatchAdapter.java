/*
 * Shows a list of Match entries in a RecyclerView. A null entry becomes a loading row with a
 * progress bar, and any other entry becomes a job card. The list and a dateConfig key come from
 * the constructor or from updateData, and every bind reads both to fill the card and to pick which
 * date, if any, to show. Taps go to JobOpenListener. The video strip calls onOpenVideo. A tap on
 * the card first restyles that card as read through markAsRead and then calls onJobOpen.
 */
package com.lanletia.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.JobOpenListener;
import com.lanletia.models.Match;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May hold null entries, which getItemViewType turns into loading rows. getItemCount counts
     * them as well.
     */
    private List<Match> jobList;
    private JobOpenListener jobOpenListener;
    private Context context;
    /**
     * Expected to be "created_date", "modify_date" or "hide_date". Any other value leaves the time
     * view as a recycled holder last set it. A null value throws NullPointerException at the
     * switch in onBindViewHolder.
     */
    private String dateConfig;

    /**
     * Returned by getItemViewType and matched in onCreateViewHolder to pick the row layout.
     */
    private final int VIEW_TYPE_ITEM = 0;
    private final int VIEW_TYPE_LOADING = 1;

    public MatchAdapter(Context context, String dateConfig, List<Match> jobList, JobOpenListener jobOpenListener) {
        this.context = context;
        this.jobList = jobList;
        this.jobOpenListener = jobOpenListener;
        this.dateConfig = dateConfig;
    }

    /**
     * Replaces both values and redraws every row, so a new dateConfig applies to rows already on
     * screen and not only to new ones.
     */
    public void updateData(String dateConfig, List<Match> jobList) {
        this.dateConfig = dateConfig;
        this.jobList = jobList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than VIEW_TYPE_ITEM gets the loading layout.
        if (viewType == VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_job_list, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_loading, parent, false);
            return new LoadingViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Loading holders need no binding, so they skip everything below.
        if (viewHolder instanceof ViewHolder) {
            final Match match = jobList.get(position);
            final ViewHolder holder = (ViewHolder) viewHolder;

            // The strip shows only when both the file name and the URL are non-empty. Otherwise it
            // is hidden so that a recycled holder does not keep another job's strip.
            if (match.getVideoFileName() != null && !match.getVideoFileName().isEmpty()
                    && match.getVideoUrl() != null && !match.getVideoUrl().isEmpty()) {
                holder.rlVideo.setVisibility(View.VISIBLE);
                holder.rlVideo.setOnClickListener(view -> {
                    jobOpenListener.onOpenVideo(match.getVideoUrl(), match.getVideoTitle());
                });
            } else {
                holder.rlVideo.setVisibility(View.GONE);
            }

            // The branch follows the dateConfig shared by all rows. For example, "hide_date"
            // removes the time view from every card.
            switch (dateConfig) {
                case "created_date":
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(BasicUtils.dateFormatter(match.getDateEnterString()));
                    break;
                case "modify_date":
                    holder.time.setVisibility(View.VISIBLE);
                    holder.time.setText(BasicUtils.utcToStringDate(match.getLastModified()));
                    break;
                case "hide_date":
                    holder.time.setVisibility(View.GONE);
                    break;
            }
            holder.jobTitle.setText(match.getJobTitle());

            // The literal text "null" is treated the same as a missing description.
            if (match.getJobDesc() != null && !match.getJobDesc().equals("null")) {
                // The text is parsed as HTML twice, so escaped entities are decoded twice. For
                // example, "&amp;amp;" becomes "&amp;" after the first pass and "&" after the
                // second. toString drops all styling.
                String desc = stripHtml(match.getJobDesc()).toString();
                holder.jobDesc.setText(Html.fromHtml(desc).toString());
            } else
                holder.jobDesc.setText("No Description");

            // String concatenation prints a null city or state as "null".
            holder.jobLocation.setText(match.getJobCity() + " " + match.getJobState());

            // Unread cards get the mint border and read cards the rec border. Both cases then set
            // the same padding, 10dp around the info block and 5dp on top of the next block.
            // Setting a background drawable can replace a view's padding, so the padding is set
            // after it.
            if (!match.isRead()) {
                // setBackground(Drawable) exists only from API 16, so the other branch uses
                // setBackgroundResource.
                if (BasicUtils.checkIfJellyBeanOrLater()) {
                    holder.viewInfo.setBackground(getDrawable(context, R.drawable.bg_rounded_border_mint));
                    holder.viewNext.setBackground(getDrawable(context, R.drawable.bg_rounded_border_mint));
                    holder.viewInfo.setPadding(BasicUtils.convertDpToPixel(10f),
                            BasicUtils.convertDpToPixel(10f),
                            BasicUtils.convertDpToPixel(10f),
                            BasicUtils.convertDpToPixel(10f));
                    holder.viewNext.setPadding(0, BasicUtils.convertDpToPixel(5f), 0, 0);
                } else {
                    holder.viewInfo.setBackgroundResource(R.drawable.bg_rounded_border_mint);
                    holder.viewNext.setBackgroundResource(R.drawable.bg_rounded_border_mint);
                    holder.viewInfo.setPadding(BasicUtils.convertDpToPixel(10f),
                            BasicUtils.convertDpToPixel(10f),
                            BasicUtils.convertDpToPixel(10f),
                            BasicUtils.convertDpToPixel(10f));
                    holder.viewNext.setPadding(0, BasicUtils.convertDpToPixel(5f), 0, 0);
                }
            } else {
                if (BasicUtils.checkIfJellyBeanOrLater()) {
                    holder.viewInfo.setBackground(getDrawable(context, R.drawable.bg_rounded_border_rec));
                    holder.viewNext.setBackground(getDrawable(context, R.drawable.bg_rounded_border_rec));
                } else {
                    holder.viewInfo.setBackgroundResource(R.drawable.bg_rounded_border_rec);
                    holder.viewNext.setBackgroundResource(R.drawable.bg_rounded_border_rec);
                }
                holder.viewInfo.setPadding(BasicUtils.convertDpToPixel(10f),
                        BasicUtils.convertDpToPixel(10f),
                        BasicUtils.convertDpToPixel(10f),
                        BasicUtils.convertDpToPixel(10f));
                holder.viewNext.setPadding(0, BasicUtils.convertDpToPixel(5f), 0, 0);
            }

            // The applied flag is a String. Only the exact text "true" shows the badge, and null
            // or any other value hides it.
            if (match.getJobApplied() != null && match.getJobApplied().equals("true")) {
                holder.frameJobApplied.setVisibility(View.VISIBLE);
            } else {
                holder.frameJobApplied.setVisibility(View.GONE);
            }
            // markAsRead restyles only this holder. The model's isRead is not changed here, so a
            // later bind styles the card from whatever isRead the Match holds.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    markAsRead(holder);
                    jobOpenListener.onJobOpen(match);
                }
            });
        }
    }

    /**
     * The two-argument getDrawable with a theme exists from API 21. A null theme is passed, and
     * older devices fall back to the one-argument form.
     */
    public Drawable getDrawable(Context context, int id) {
        if (BasicUtils.checkIfLollipopOrLater()) {
            return context.getResources().getDrawable(id, null);
        } else {
            return context.getResources().getDrawable(id);
        }
    }

    @Override
    public int getItemCount() {
        return jobList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the marker for a loading row. Every other entry is a job card.
        return jobList.get(position) == null ? VIEW_TYPE_LOADING : VIEW_TYPE_ITEM;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView jobTitle, jobDesc, jobLocation, time;
        FrameLayout frameJobApplied;
        LinearLayout viewInfo;
        RelativeLayout viewNext;

        RelativeLayout rlVideo;

        public TextView tvAppliedStatus;


        ViewHolder(View itemView) {
            super(itemView);
            jobTitle = itemView.findViewById(R.id.job_title);
            jobDesc = itemView.findViewById(R.id.tv_job_desc);
            jobLocation = itemView.findViewById(R.id.tv_job_loc);
            time = itemView.findViewById(R.id.tv_time);
            viewInfo = itemView.findViewById(R.id.view_job_infos);
            viewNext = itemView.findViewById(R.id.view_next);
            frameJobApplied = itemView.findViewById(R.id.frame_job_applied);
            tvAppliedStatus = itemView.findViewById(R.id.tv_applied);
            rlVideo = itemView.findViewById(R.id.rl_video);
        }
    }

    class LoadingViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;

        public LoadingViewHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Converts HTML to styled text with FROM_HTML_MODE_LEGACY on API 24 and later, which is where
     * that overload exists. Older devices use the one-argument call.
     */
    private Spanned stripHtml(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(text);
        }
    }

    /**
     * Applies the same background and padding as the read branch of onBindViewHolder, so a tapped
     * card looks the same before and after a rebind. Both places must be changed together.
     */
    private void markAsRead(ViewHolder holder) {
        if (BasicUtils.checkIfJellyBeanOrLater()) {
            holder.viewInfo.setBackground(getDrawable(context, R.drawable.bg_rounded_border_rec));
            holder.viewNext.setBackground(getDrawable(context, R.drawable.bg_rounded_border_rec));
            holder.viewInfo.setPadding(BasicUtils.convertDpToPixel(10f),
                    BasicUtils.convertDpToPixel(10f),
                    BasicUtils.convertDpToPixel(10f),
                    BasicUtils.convertDpToPixel(10f));
            holder.viewNext.setPadding(0, BasicUtils.convertDpToPixel(5f), 0, 0);

        } else {
            holder.viewInfo.setBackgroundResource(R.drawable.bg_rounded_border_rec);
            holder.viewNext.setBackgroundResource(R.drawable.bg_rounded_border_rec);
            holder.viewInfo.setPadding(BasicUtils.convertDpToPixel(10f),
                    BasicUtils.convertDpToPixel(10f),
                    BasicUtils.convertDpToPixel(10f),
                    BasicUtils.convertDpToPixel(10f));
            holder.viewNext.setPadding(0, BasicUtils.convertDpToPixel(5f), 0, 0);
        }
    }
}
