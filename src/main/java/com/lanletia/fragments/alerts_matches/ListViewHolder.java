/*
 * Binds one job match into a child row of an expandable list, choosing which parts show from the
 * match's fields. The constructor looks up each view once. bind then sets visibility, text, border
 * style and click handlers on every call, so a recycled row keeps nothing from its earlier match
 * except where a case leaves a view untouched. Clicks are not handled here: after the row's border
 * switches to the rec style, they pass to the adapter's OnSelectItemListener with the group and
 * child positions.
 */
package com.lanletia.fragments.alerts_matches;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ChildViewHolder;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.models.Match;

class ListViewHolder extends ChildViewHolder {

    private RelativeLayout rlLoading;
    private TextView jobTitle;
    private TextView jobDesc;
    private TextView jobLocation;
    private TextView time;
    private LinearLayout viewInfo;
    private LinearLayout viewNext;
    private FrameLayout frameJobApplied;
    private TextView tvAppliedStatus;
    private RelativeLayout rlVideo;


    public ListViewHolder(View itemView) {
        super(itemView);

        rlLoading = itemView.findViewById(R.id.rl_loading);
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

    /**
     * dateMode must be non-null, since switching on a null String throws NullPointerException.
     * match is read without checks. The click handlers call listener without a null check.
     */
    public void bind(final int groupPosition, final int childPosition, String dateMode, final Context activity, final Match match, final ExpandableMatchesAdapter.OnSelectItemListener listener) {

        // The video row shows only for a non-null, non-empty URL, and null and "" both hide it.
        // The click handler reads the URL and title from the match when it fires.
        if (match.getVideoUrl() != null) {
            if (!match.getVideoUrl().isEmpty()) {
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(v -> {
                    listener.onOpenVideo(match.getVideoUrl(), match.getVideoTitle());
                });
            } else {
                rlVideo.setVisibility(View.GONE);
            }
        } else {
            rlVideo.setVisibility(View.GONE);
        }

        // The loading overlay is hidden on every bind.
        rlLoading.setVisibility(View.GONE);

        // Only the three listed modes change the time view, and any other value leaves its
        // visibility and text as the last bind set them. "created_date" formats the entry date
        // string, and "modify_date" converts the UTC last-modified value.
        switch (dateMode) {
            case "created_date":
                time.setVisibility(View.VISIBLE);
                time.setText(BasicUtils.dateFormatter(match.getDateEnterString()));
                break;
            case "modify_date":
                time.setVisibility(View.VISIBLE);
                time.setText(BasicUtils.utcToStringDate(match.getLastModified()));
                break;
            case "hide_date":
                time.setVisibility(View.GONE);
                break;
        }

        jobTitle.setText(match.getJobTitle());

        // The description is parsed as HTML twice: the first pass turns markup into text, and the
        // second decodes entities that were escaped inside the markup. For example
        // "&amp;lt;b&amp;gt;" becomes "&lt;b&gt;" and then "<b>".
        String jobDescctiption = "";

        // A null description and the literal text "null" both count as missing and show "No
        // Description".
        if (match.getJobDesc() != null && !match.getJobDesc().equals("null")) {

            jobDescctiption = stripHtml(match.getJobDesc()).toString();

            CharSequence sequence = Html.fromHtml(jobDescctiption);

            // toString drops any spans, so the row shows plain text without styling.
            jobDesc.setText(sequence.toString());
        } else {
            jobDesc.setText("No Description");
        }


        // Java string concatenation writes a null city or state as "null": city "Austin" with a
        // null state shows "Austin null".
        jobLocation.setText(match.getJobCity() + " " + match.getJobState());

        // Unread matches get the mint border, and read ones take the rec border from
        // setBgToUnread. Padding is set after each background because a background drawable with
        // its own padding can replace the view's padding.
        if (!match.isRead()) {

            // setBackground needs Jelly Bean, so older releases take the resource id instead.
            if (BasicUtils.checkIfJellyBeanOrLater()) {
                rlVideo.setBackground(getDrawable(activity, R.drawable.bg_rounded_border_mint));
                rlVideo.setPadding(BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5));
                viewInfo.setBackground(getDrawable(activity, R.drawable.bg_rounded_border_mint));
                viewNext.setBackground(getDrawable(activity, R.drawable.bg_rounded_border_mint));
                viewInfo.setPadding(BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10));
                viewNext.setPadding(0, BasicUtils.convertDpToPixel(5), 0, 0);
            } else {
                rlVideo.setBackgroundResource(R.drawable.bg_rounded_border_mint);
                rlVideo.setPadding(BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5));
                viewInfo.setBackgroundResource(R.drawable.bg_rounded_border_mint);
                viewNext.setBackgroundResource(R.drawable.bg_rounded_border_mint);
                viewInfo.setPadding(BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10));
                viewNext.setPadding(0, BasicUtils.convertDpToPixel(5), 0, 0);
            }

        } else {

            setBgToUnread(activity);

        }

        // The applied badge shows only when the value is exactly the string "true", and null or
        // any other text hides it.
        if (match.getJobApplied() != null) {
            if (match.getJobApplied().equals("true")) {
                frameJobApplied.setVisibility(View.VISIBLE);
            } else {
                frameJobApplied.setVisibility(View.GONE);
            }

        } else {
            frameJobApplied.setVisibility(View.GONE);
        }


        // Both areas restyle the row before notifying the listener, so the border changes at once
        // without waiting for a rebind. Listeners are replaced on each bind, so the captured match
        // and positions are always those of the latest bind.
        viewInfo.setOnClickListener(v -> {

            setBgToUnread(activity);

            listener.onClickJob(match, groupPosition, childPosition);
        });

        viewNext.setOnClickListener(v -> {

            setBgToUnread(activity);

            listener.onClickJob(match, groupPosition, childPosition);
        });

    }

    /**
     * Applies the rec border with the same paddings as the mint style, so switching styles does
     * not shift the layout. That is 5dp all round the video row, 10dp round the info area, and 5dp
     * only on top of the next area.
     */
    private void setBgToUnread(Context activity) {
        if (BasicUtils.checkIfJellyBeanOrLater()) {
            rlVideo.setBackground(getDrawable(activity, R.drawable.bg_rounded_border_rec));
            rlVideo.setPadding(BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5));
            viewInfo.setBackground(getDrawable(activity, R.drawable.bg_rounded_border_rec));
            viewNext.setBackground(getDrawable(activity, R.drawable.bg_rounded_border_rec));
            viewInfo.setPadding(BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10));
            viewNext.setPadding(0, BasicUtils.convertDpToPixel(5), 0, 0);
        } else {
            rlVideo.setBackgroundResource(R.drawable.bg_rounded_border_rec);
            rlVideo.setPadding(BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5), BasicUtils.convertDpToPixel(5));
            viewInfo.setBackgroundResource(R.drawable.bg_rounded_border_rec);
            viewNext.setBackgroundResource(R.drawable.bg_rounded_border_rec);
            viewInfo.setPadding(BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10), BasicUtils.convertDpToPixel(10));
            viewNext.setPadding(0, BasicUtils.convertDpToPixel(5), 0, 0);
        }
    }

    /**
     * Converts HTML to styled text, using the legacy mode on Nougat and later, where the
     * one-argument form is deprecated.
     */
    private Spanned stripHtml(String html) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }

    }


    /**
     * Loads a drawable from the context's resources. On Lollipop and later it uses the overload
     * that takes a theme, passing null so no theme is applied.
     */
    public Drawable getDrawable(Context context, int drawableId) {
        Drawable drawable;
        if (BasicUtils.checkIfLollipopOrLater()) {
            drawable = context.getResources().getDrawable(drawableId, null);

        } else {
            drawable = context.getResources().getDrawable(drawableId);
        }

        return drawable;
    }
}
