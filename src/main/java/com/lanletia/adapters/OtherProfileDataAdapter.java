/*
 * Shows each entry of a profile map as one "Title: value" line, in the map's insertion order.
 * Entries with a null or empty value are collapsed to zero size, but they still count as rows.
 */
package com.lanletia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class OtherProfileDataAdapter extends RecyclerView.Adapter<OtherProfileDataAdapter.ViewHolder> {

    /**
     * The constructor takes a LinkedHashMap, so iteration order is insertion order. That order is
     * what ties each adapter position to one entry.
     */
    private Map<String, String> list;

    public OtherProfileDataAdapter(LinkedHashMap<String, String> list) {
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_other_profile_data, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // walk the map in insertion order to reach the entry at this position
        int i = 0;
        // Each bind walks the map from the start, so binding position n visits n+1 entries.
        for (Map.Entry<String, String> data : list.entrySet()) {
            if (position == i) {
                // Underscores become spaces, then only the first letter is upper-cased. For
                // example, "FIRST_NAME" becomes "First name". An empty key would make substring(0,
                // 1) throw.
                String key = data.getKey().replaceAll("_", " ");
                String title = key.substring(0, 1).toUpperCase()
                        + key.substring(1).toLowerCase();
                String value = data.getValue();
                // Hidden rows get 0x0 layout params, and visible rows get full-width params back,
                // because the same holder may have been collapsed for an earlier entry.
                if (value != null && !value.isEmpty()) {
                    holder.itemView.setVisibility(View.VISIBLE);
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(params);
                    holder.tvData.setText(title + ": " + value);
                } else {
                    holder.itemView.setVisibility(View.GONE);
                    RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(0, 0);
                    holder.itemView.setLayoutParams(params);
                }
                break;
            }
            i++;
        }
    }

    @Override
    public int getItemCount() {
        // Counts empty entries too, since they are still bound as collapsed rows.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvData;

        public ViewHolder(View itemView) {
            super(itemView);
            tvData = itemView.findViewById(R.id.tv_data);
        }
    }
}
