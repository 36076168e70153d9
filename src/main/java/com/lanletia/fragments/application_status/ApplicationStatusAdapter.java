/*
 * Binds one card per job application in a RecyclerView, showing its title, applied date,
 * last-update text and a combined city and state line. Each card also holds a nested three-column
 * grid of the application's status steps, drawn by ApplicationStatusTypeAdapter. The fragment owns
 * the list reference and passes it in. filterList swaps in a different list and redraws every row.
 */
package com.lanletia.fragments.application_status;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;

import java.util.List;

public class ApplicationStatusAdapter extends RecyclerView.Adapter<ApplicationStatusAdapter.ViewHolder> {

    private Context context;
    /**
     * This is the same list object the fragment passes in, so items the fragment adds show up once
     * it calls notifyDataSetChanged. filterList replaces it.
     */
    private List<ApplicationStatusResponse> list;

    public ApplicationStatusAdapter(Context context, List<ApplicationStatusResponse> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_application_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplicationStatusResponse response = list.get(position);
        holder.tvJobTitle.setText(response.getJobTitle());
        holder.tvAppliedDate.setText(response.getAppliedDate());
        // A null or empty update time still writes the bare label, so a recycled row never keeps
        // the previous item's text.
        if (response.getApplyUpdatedAt() != null && !response.getApplyUpdatedAt().isEmpty()) {
            holder.tvLastUpdated.setText("Last Updated: "+response.getApplyUpdatedAt());
        } else {
            holder.tvLastUpdated.setText("Last Updated: ");
        }

        // Only the first location entry is shown, and a null or empty location list clears the
        // row.
        if (response.getJobStatesCity() != null && response.getJobStatesCity().size() > 0) {
            JobStatesCity city = response.getJobStatesCity().get(0);
            StringBuilder cityState = new StringBuilder();

            if (city.getJobCity() != null && !city.getJobCity().isEmpty())
                cityState.append(city.getJobCity());

            // The separator is added only when both parts are present. City A with state B gives
            // "A, B", state B alone gives "B", and city A alone gives "A".
            if (!cityState.toString().isEmpty() && city.getJobState() != null && !city.getJobState().isEmpty()) {
                cityState.append(", ");
                cityState.append(city.getJobState());
            } else if (city.getJobState() != null && !city.getJobState().isEmpty())
                cityState.append(city.getJobState());

            if (!cityState.toString().isEmpty())
                holder.tvJobStatesCity.setText(cityState.toString());
            else
                holder.tvJobStatesCity.setText("");
        } else {
            holder.tvJobStatesCity.setText("");
        }

        // Uses the first status index, or 0 when the list is missing or empty. With 0, the type
        // adapter can only match a step by its status id.
        int statusIndex = response.getStatusIndex() != null && response.getStatusIndex().size() > 0 ? response.getStatusIndex().get(0) : 0;
        // A new nested adapter and grid layout manager are built on every bind, so a recycled row
        // never shows another item's steps.
        ApplicationStatusTypeAdapter typeAdapter = new ApplicationStatusTypeAdapter(statusIndex, response.getStatus(), response.getStatuses());
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        holder.rvTypes.setLayoutManager(layoutManager);
        holder.rvTypes.setAdapter(typeAdapter);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RecyclerView rvTypes;
        TextView tvJobTitle, tvJobStatesCity, tvAppliedDate, tvLastUpdated;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rvTypes =  itemView.findViewById(R.id.rv_application_status_type);
            tvJobTitle =  itemView.findViewById(R.id.tv_job_title);
            tvJobStatesCity =  itemView.findViewById(R.id.tv_job_state_city);
            tvAppliedDate =  itemView.findViewById(R.id.tv_applied_date);
            tvLastUpdated =  itemView.findViewById(R.id.tv_last_updated);
        }
    }

    /**
     * Replaces the backing list with the given one and redraws all rows. The fragment passes a
     * freshly built filtered list here.
     */
    public void filterList(List<ApplicationStatusResponse> list) {
        this.list = list;
        notifyDataSetChanged();
    }
}
