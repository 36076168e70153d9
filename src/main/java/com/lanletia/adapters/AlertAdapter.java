/*
 * Shows a RecyclerView list that mixes one-letter section headers (view type 0) with keyword tags
 * (view type 1), taking each row's type from its ListItem. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder casts the same list entry to HeaderItem or Item. Each time
 * a tag is bound, the local database is asked how many jobs match its keyword. Tags with matches,
 * or flagged as having one, can be tapped and open JobAlertMatchesFragment with that keyword; the
 * rest are drawn disabled.
 */
package com.lanletia.adapters;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.JobAlertMatchesFragment;
import com.lanletia.models.HeaderItem;
import com.lanletia.models.Item;
import com.lanletia.models.ListItem;

import java.util.ArrayList;
import java.util.List;

public class AlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Labels that are allowed to open the matches screen. The constructor stores the caller's list
     * itself, so later changes to it affect taps on rows already bound.
     */
    private List<String> keywords;
    /**
     * One entry per row. getType must give 0 for HeaderItem entries and 1 for Item entries,
     * because both the holder choice and the casts in onBindViewHolder rely on it.
     */
    private List<ListItem> consolidatedList;

    public AlertAdapter(List<ListItem> consolidatedList, ArrayList<String> keywords) {
        this.consolidatedList = consolidatedList;
        this.keywords = keywords;
    }

    @Override
    public int getItemViewType(int position) {
        return consolidatedList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so getItemViewType is never asked for a position.
        return consolidatedList != null ? consolidatedList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());
        View v;

        switch (viewType) {
            case 0:
                v = inflate.inflate(R.layout.section_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
                break;
            case 1:
                v = inflate.inflate(R.layout.item_tag, parent, false);
                viewHolder = new ItemViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        switch (holder.getItemViewType()) {

            case 0:
                HeaderItem header =( HeaderItem) consolidatedList.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header is a single char, turned here into a one-letter string.
                headerViewHolder.tvHeaderTitle.setText(Character.toString(header.getHeader()));
                // Applies only under a FlexboxLayoutManager, where flex grow 1 lets the header
                // take the leftover width of its flex line.
                if (headerViewHolder.tvHeaderTitle.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                    FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) headerViewHolder.tvHeaderTitle.getLayoutParams();
                    layoutParams.setFlexGrow(1f);
                }
                break;
            case 1:
                Item item = (Item) consolidatedList.get(position);
                ItemViewHolder generalViewHolder = (ItemViewHolder) holder;

                String alert = item.getItemLabel();
                generalViewHolder.tvItemLabel.setText(alert);

                System.out.println("ITEM_LIST: " + alert);

                // The label is passed as all four arguments, and the query runs again on every
                // bind of this row.
                int matchCount = AppController.getInstance().getDBAccess().getMatchJobsCount(alert, alert, alert, alert);

                // Keywords without matching jobs are shown disabled
                if (matchCount > 0 || item.isHasMatch()) {
                    // The click listener is set only in this branch, and the disabled styling only
                    // in the other; a recycled holder keeps whichever listener it had before, while
                    // this branch restores the original background and enabled state.
                    generalViewHolder.tvItemLabel.setBackground(generalViewHolder.defaultBackground);
                    generalViewHolder.tvItemLabel.setEnabled(true);
                    generalViewHolder.tvItemLabel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Compares the shown text, which equals alert, against keywords; a
                            // label missing from that list makes the tap do nothing.
                            if (keywords.contains(generalViewHolder.tvItemLabel.getText().toString())) {
                                Bundle args = new Bundle();
                                // FROM_SCREEN and ALERT_KEYWORD travel as fragment arguments
                                // through the activity's fragment manager.
                                args.putString("FROM_SCREEN", "ALERT");
                                args.putString("ALERT_KEYWORD", alert);
                                MainActivity.getInstance()._fragmentManager.switchTo(JobAlertMatchesFragment.class, args);
                            }
                        }
                    });

                } else {
                    generalViewHolder.tvItemLabel.setBackground(MainActivity.getInstance().getResources().getDrawable(R.drawable.bg_bordered_oblong_disabled));
                    // setPadding takes pixels and setTextSize(float) takes sp, so this gives 15 px
                    // on each side and 14 sp text.
                    generalViewHolder.tvItemLabel.setPadding(15, 15, 15, 15);
                    generalViewHolder.tvItemLabel.setTextSize(14);
                    generalViewHolder.tvItemLabel.setEnabled(false);
                }
                break;

        }
    }

    /**
     * Protected so that EditAlertAdapter can build and reuse it for its own headers.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderTitle = (TextView) itemView.findViewById(R.id.section_text);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemLabel;
        Drawable defaultBackground;


        ItemViewHolder(View itemView) {
            super(itemView);
            tvItemLabel = (TextView) itemView.findViewById(R.id.title);
            // Captured once at inflation, before any bind can swap in the disabled drawable.
            defaultBackground = tvItemLabel.getBackground();
        }
    }
}
