/*
 * Lists break lengths in minutes for the user to pick. When hasOpenBreak is true, the final list
 * entry is shown as the "open break" label instead of a duration, and tapping it calls openBreak
 * instead of onSelectBreakOption.
 */
package com.lanletia.timesheet.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;

import java.util.List;

public class BreakOptionsAdapter extends RecyclerView.Adapter<BreakOptionsAdapter.MyViewHolder> {

    private Context context;
    private List<Integer> breakOptions;
    private OnSelectBreakOptionListener listener;
    private boolean hasOpenBreak;

    // Listener interface for handling break option selection
    public interface OnSelectBreakOptionListener {
        void onSelectBreakOption(Integer breakOption);
        void openBreak();
    }

    /**
     * When hasOpenBreak is true, the caller's list must end with an extra entry standing for the
     * open break; that entry's value is never shown or passed on.
     */
    public BreakOptionsAdapter(Context context, boolean hasOpenBreak, List<Integer> breakOptions, OnSelectBreakOptionListener listener) {
        this.context = context;
        this.breakOptions = breakOptions;
        this.hasOpenBreak = hasOpenBreak;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_break_options, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Integer selectedBreakOption = breakOptions.get(position);

        // The open-break test repeats the display rule below, so the last row's label and click
        // behaviour always agree.
        holder.llParent.setOnClickListener(v -> {
            // Check if the clicked option is the "Open Break" option
            if (hasOpenBreak && position == breakOptions.size() - 1) { // With an open break, the last item is "Open Break"
                listener.openBreak();
            } else {
                listener.onSelectBreakOption(selectedBreakOption);
            }
        });

        // Display the break option text based on whether it is the "Open Break" option or a regular break duration
        if (hasOpenBreak && position == breakOptions.size() - 1) {
            holder.tvBreakOption.setText(context.getString(R.string.open_break));
        } else {
            // A value of 15, for example, is inserted as the text "15" into the mins_break string
            // resource.
            String breakOptionText = String.format(context.getString(R.string.mins_break), selectedBreakOption.toString());
            holder.tvBreakOption.setText(breakOptionText);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the open-break entry, so a list of three durations plus that entry
        // gives four rows.
        return breakOptions.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvBreakOption;
        LinearLayout llParent;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            llParent = itemView.findViewById(R.id.ll_break_option);
            tvBreakOption = itemView.findViewById(R.id.tv_break_option);
        }
    }
}
