/*
 * Edit mode of the alert keyword list: headers reuse AlertAdapter's holder and layout, while
 * keyword rows use a layout with a checkbox. Checking a box marks the Item selected, adds its
 * shown label to selectedItems, hides the checkbox and label, and reports the label to
 * OnRemoveKeywordListener. Unchecking marks the Item unselected and drops the label again. Items
 * already selected are bound hidden, and getKeywords returns the collected labels rather than the
 * keywords passed in.
 */
package com.lanletia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.lanletia.R;
import com.lanletia.models.HeaderItem;
import com.lanletia.models.Item;
import com.lanletia.models.ListItem;

import java.util.ArrayList;
import java.util.List;

public class EditAlertAdapter extends AlertAdapter {
    private OnRemoveKeywordListener listener;
    /**
     * Holds the same list reference as the superclass, whose own field is private.
     */
    public List<String> keywords;
    /**
     * Labels as they are shown, so capitalised: a keyword "nurse" is stored as "Nurse".
     */
    public List<String> selectedItems;
    /**
     * Kept here because AlertAdapter's list is private; both fields point at the same list.
     */
    private List<ListItem> consolidatedList;


    public EditAlertAdapter(List<ListItem> consolidatedList, ArrayList<String> keywords, OnRemoveKeywordListener listener) {
        super(consolidatedList, keywords);
        this.consolidatedList = consolidatedList;
        this.selectedItems = new ArrayList<>();
        this.keywords = keywords;
        this.listener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflate = LayoutInflater.from(parent.getContext());

        View v;

        switch (viewType) {
            case 0:
                v = inflate.inflate(R.layout.section_header, parent, false);
                viewHolder = new AlertAdapter.HeaderViewHolder(v);
                break;
            case 1:
                v = inflate.inflate(R.layout.item_edit_alert, parent, false);
                // item_edit_alert must contain both title and cb_remove, because the parent holder
                // reads the background of title.
                viewHolder = new EditAlertAdapter.ItemViewHolder(v);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                HeaderItem header = (HeaderItem) consolidatedList.get(position);
                AlertAdapter.HeaderViewHolder headerViewHolder = (AlertAdapter.HeaderViewHolder) holder;
                headerViewHolder.tvHeaderTitle.setText(Character.toString(header.getHeader()));
                if (headerViewHolder.tvHeaderTitle.getLayoutParams() instanceof FlexboxLayoutManager.LayoutParams) {
                    FlexboxLayoutManager.LayoutParams layoutParams = (FlexboxLayoutManager.LayoutParams) headerViewHolder.tvHeaderTitle.getLayoutParams();
                    layoutParams.setFlexGrow(1f);
                }
                break;

            case 1:
                Item generalItem = (Item) consolidatedList.get(position);
                ItemViewHolder generalViewHolder = (ItemViewHolder) holder;
                String label = generalItem.getItemLabel();
                // Upper-cases the first character, turning "nurse" into "Nurse"; an empty label
                // throws StringIndexOutOfBoundsException here.
                label = label.substring(0, 1).toUpperCase() + label.substring(1);
                generalViewHolder.tvItemLabel.setText(label);

                // Cleared before the checked state is restored, so that setting it on a recycled
                // holder does not fire the previous row's listener, which would add a label and
                // report a removal.
                generalViewHolder.checkBox.setOnCheckedChangeListener(null);
                // A selected item keeps its row but shows neither the checkbox nor the label.
                generalViewHolder.checkBox.setVisibility(generalItem.isSelected() ? View.GONE : View.VISIBLE);
                generalViewHolder.tvItemLabel.setVisibility(generalItem.isSelected() ? View.GONE : View.VISIBLE);
                if (generalItem.isSelected()) {
                    generalViewHolder.checkBox.setChecked(true);
                } else generalViewHolder.checkBox.setChecked(false);

                generalViewHolder.checkBox.setChecked(generalItem.isSelected());
                generalViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        generalItem.setSelected(true);

                        if (isChecked) {
                            generalItem.setSelected(true);
                            selectedItems.add(String.valueOf(generalViewHolder.tvItemLabel.getText()));
                            generalViewHolder.checkBox.setVisibility(View.GONE);
                            generalViewHolder.tvItemLabel.setVisibility(View.GONE);
                            // The listener gets the capitalised label, not the raw item label.
                            listener.onRemoveKeyword(generalViewHolder.tvItemLabel.getText().toString());
                        } else {
                            generalItem.setSelected(false);
                            // Removes only the first equal entry.
                            selectedItems.remove(String.valueOf(generalViewHolder.tvItemLabel.getText()));
                        }
                    }
                });
                break;

        }

    }

    /**
     * Returns the live selectedItems list itself, not the keywords given to the constructor.
     */
    public List<String> getKeywords() {
        return selectedItems;
    }

    /**
     * Adds the checkbox to the parent's holder, whose constructor still sets up tvItemLabel and
     * defaultBackground.
     */
    private class ItemViewHolder extends AlertAdapter.ItemViewHolder {
        CheckBox checkBox;

        ItemViewHolder(View view) {
            super(view);
            checkBox = (CheckBox) view.findViewById(R.id.cb_remove);
        }
    }

    public interface OnRemoveKeywordListener {
        void onRemoveKeyword(String keyword);
    }


}
