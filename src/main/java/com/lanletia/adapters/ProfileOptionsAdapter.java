/*
 * Shows a single-choice list of ProfileOption radio buttons. Tapping an option marks it selected,
 * reports its text with recyclerviewPosition to the listener, clears every other option, and
 * redraws all rows. On each bind the radio button's checked state is set from the model's
 * isSelected.
 */
package com.lanletia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.models.ProfileOption;

import java.util.List;

public class ProfileOptionsAdapter extends RecyclerView.Adapter<ProfileOptionsAdapter.ViewHolder> {
    private List<ProfileOption> list;
    /**
     * Fixed at construction and only passed back to the listener, so the caller can tell which
     * adapter sent an option.
     */
    private int recyclerviewPosition;
    private OnSelectItemListener listener;
    public ProfileOptionsAdapter(int recyclerviewPosition, List<ProfileOption> list, OnSelectItemListener listener) {
        this.list = list;
        this.listener = listener;
        this.recyclerviewPosition = recyclerviewPosition;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_profile_update_option, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder vh, int position) {
        final ProfileOption item = list.get(position);
        vh.tvItem.setText(item.getOption());
        vh.tvItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called before the other options are cleared, so during the
                // callback a previously chosen option may still read as selected.
                item.setSelected(true);
                vh.tvItem.setSelected(true);
                listener.onSelectItem(item.getOption(), recyclerviewPosition);
                for (int i = 0; i < list.size(); i++) {
                    // Uses the position from this bind. notifyDataSetChanged rebinds every row, so
                    // each listener gets a fresh position after any tap.
                    if (i != position) {
                        list.get(i).setSelected(false);
                    }
                }
                notifyDataSetChanged();
            }
        });

        // Set from the model on every bind, because recycled radio buttons keep their last checked
        // state.
        if (item.isSelected()) {
            vh.tvItem.setChecked(true);
        } else {
            vh.tvItem.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RadioButton tvItem;

        public ViewHolder(View itemView) {
            super(itemView);
            tvItem = itemView.findViewById(R.id.tv_option);
        }
    }

    public interface OnSelectItemListener {
        void onSelectItem(String name, int recyclerviewPosition);
    }
}
