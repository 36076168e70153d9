/*
 * Renders the steps of one application's status as grid cells. Each cell shows the step name in
 * either a positive or a negative layout. A step is positive if it is named "applied", if its id
 * equals the current status id, or if the current status index is nonzero and at least the step's
 * own index.
 */
package com.lanletia.fragments.application_status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;

import java.util.List;

public class ApplicationStatusTypeAdapter extends RecyclerView.Adapter<ApplicationStatusTypeAdapter.ViewHolder> {

    List<ApplicationStatus> list;
    /**
     * Comes from the application's first status index. A value of 0 turns off the index
     * comparison.
     */
    int statusIndex;
    /**
     * The current status id. When it is null or empty, every step except "applied" is drawn as
     * negative.
     */
    String statusId;

    public ApplicationStatusTypeAdapter(int statusIndex, String statusId, List<ApplicationStatus> list) {
        this.statusIndex = statusIndex;
        this.statusId = statusId;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_status_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplicationStatus response = list.get(position);

        // An "applied" step, in any letter case, is positive whatever the current status is.
        if (response.getName().toLowerCase().equals("applied")) {
            // Both layouts are set on every bind because recycled holders keep their earlier
            // visibility.
            holder.llPositiveStatus.setVisibility(View.VISIBLE);
            holder.llNegativeStatus.setVisibility(View.GONE);
            holder.tvPositiveStatus.setText(response.getName());
        } else {
            if (statusId != null && !statusId.isEmpty()) {
                // For example, statusIndex 3 makes steps with index 3 or lower positive and a step
                // with index 4 negative. With statusIndex 0, only the step whose id matches
                // statusId is positive.
                if (response.getId().equals(statusId) ||
                        (statusIndex != 0 && statusIndex >= response.getIndex())) {
                    holder.llPositiveStatus.setVisibility(View.VISIBLE);
                    holder.llNegativeStatus.setVisibility(View.GONE);
                    holder.tvPositiveStatus.setText(response.getName());
                } else {
                    holder.llPositiveStatus.setVisibility(View.GONE);
                    holder.llNegativeStatus.setVisibility(View.VISIBLE);
                    holder.tvNegativeStatus.setText(response.getName());
                }
            } else {
                holder.llPositiveStatus.setVisibility(View.GONE);
                holder.llNegativeStatus.setVisibility(View.VISIBLE);
                holder.tvNegativeStatus.setText(response.getName());
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {


        TextView tvPositiveStatus, tvNegativeStatus;
        LinearLayout llPositiveStatus, llNegativeStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPositiveStatus = itemView.findViewById(R.id.tv_postive_status);
            llPositiveStatus = itemView.findViewById(R.id.ll_positive_status);
            tvNegativeStatus = itemView.findViewById(R.id.tv_negative_status);
            llNegativeStatus = itemView.findViewById(R.id.ll_negative_status);
        }
    }
}
