/*
 * Shows alert keywords as a flat list of one-letter section headers and keyword tags, where each
 * entry's getType decides its view kind. Tags flagged as having a match are styled as active and,
 * when tapped, open MatchesFragment for that keyword. All other tags get the disabled background
 * and are disabled. The keywords list, replaceable through setKeywords, is consulted only on a
 * tap, to map the capitalised label back to the stored keyword. MainActivity's instance supplies
 * the resources for the drawables and the fragment manager used to navigate.
 */
package com.lanletia.fragments.alerts_matches;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.models.HeaderItem;
import com.lanletia.models.Item;
import com.lanletia.models.ListItem;

import java.util.ArrayList;
import java.util.List;

public class JobAlertAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListItem> consolidatedList;
    /**
     * Scratch value for the label being bound; it is overwritten on every tag bind, so it only
     * ever holds the most recent label.
     */
    private String alert;
    private List<String> keywords;

    /**
     * Both lists are stored by reference, so later changes the caller makes to them are seen by
     * this adapter.
     */
    public JobAlertAdapter(List<ListItem> list, ArrayList<String> listKeys) {
        this.consolidatedList = list;
        this.keywords = listKeys;
    }

    /**
     * Replaces the list used to resolve taps and redraws every row.
     */
    public void setKeywords(ArrayList<String> listKeys){
        this.keywords = listKeys;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The entry's type must be 0 or 1, because onCreateViewHolder builds a holder only for
        // those two values.
        return consolidatedList.get(position).getType();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return consolidatedList != null ? consolidatedList.size() : 0;
    }

    // View type 0 is a section header, 1 is a keyword tag
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: {
                View v = inflater.inflate(R.layout.section_header, parent, false);
                viewHolder = new HeaderViewHolder(v);
                break;
            }
            case 1: {
                View v = inflater.inflate(R.layout.item_tag, parent, false);
                viewHolder = new ItemViewHolder(v);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0: {
                HeaderItem headerItem = (HeaderItem) consolidatedList.get(position);
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // The header is a single char and is shown as a one-letter string.
                headerViewHolder.tvHeaderTitle.setText(Character.toString(headerItem.getHeader()));
                ViewGroup.LayoutParams layoutParams = headerViewHolder.tvHeaderTitle.getLayoutParams();
                // Flex grow 1 is applied only when the layout manager is a FlexboxLayoutManager;
                // it lets the header stretch into the free space of its flex line.
                if (layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
                    FlexboxLayoutManager.LayoutParams flexboxLp = (FlexboxLayoutManager.LayoutParams) headerViewHolder.tvHeaderTitle.getLayoutParams();
                    flexboxLp.setFlexGrow(1.0f);
                }
                break;
            }

            case 1:
                Item generalItem = (Item) consolidatedList.get(position);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                alert = generalItem.getItemLabel();
                // Upper-cases only the first letter, so "java developer" becomes "Java developer".
                // An empty label would make substring throw.
                alert = alert.substring(0,1).toUpperCase() + alert.substring(1);
                System.out.println("ITEM_LIST: " + alert);
                if (generalItem.isHasMatch()){
                    itemViewHolder.tvItemLabel.setText(alert);
                    itemViewHolder.tvItemLabel.setBackground(MainActivity.getInstance().getResources()
                            .getDrawable(R.drawable.bg_bordered_oblong));
                    itemViewHolder.tvItemLabel.setPadding(15,15,15,15);
                    itemViewHolder.tvItemLabel.setTextSize(14);
                    itemViewHolder.tvItemLabel.setEnabled(true);
                    itemViewHolder.tvItemLabel.setOnClickListener(view -> {
                        // The tapped text is the capitalised label. Comparing lower-cased forms
                        // maps it back to the stored keyword: both "Java developer" and "java
                        // developer" become "java developer".
                        String keyPressed = itemViewHolder.tvItemLabel.getText().toString();
                        // Every keyword that equals the tapped text ignoring case triggers its own
                        // switchTo call with that keyword.
                        for (String key: keywords){
                            if (key.toLowerCase().equals(keyPressed.toLowerCase())){
                                // The bundle marks the request as coming from the alert screen. It
                                // carries the keyword in its stored form, not the capitalised form
                                // shown on screen.
                                Bundle bundle = new Bundle();
                                bundle.putString("FROM_SCREEN","ALERT");
                                bundle.putString("ALERT_KEYWORD",key);
                                MainActivity.getInstance()._fragmentManager.switchTo(MatchesFragment.class, bundle);
                            }
                        }

                    });
                } else{
                    // Uses the same label, padding and text size as an active tag, but with the
                    // disabled background and the view disabled; no click listener is set in this
                    // branch.
                    itemViewHolder.tvItemLabel.setText(alert);
                    itemViewHolder.tvItemLabel.setBackground(MainActivity.getInstance().getResources()
                            .getDrawable(R.drawable.bg_bordered_oblong_disabled));
                    itemViewHolder.tvItemLabel.setPadding(15,15,15,15);
                    itemViewHolder.tvItemLabel.setTextSize(14);
                    itemViewHolder.tvItemLabel.setEnabled(false);
                }
                break;
        }
    }

    protected class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderTitle;

        HeaderViewHolder(View itemView) {
            super(itemView);
            tvHeaderTitle = itemView.findViewById(R.id.section_text);
        }
    }

    protected class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tvItemLabel;

        ItemViewHolder(View itemView) {
            super(itemView);
            tvItemLabel = itemView.findViewById(R.id.title);
        }
    }
}
