/*
 * Lists company locations by name and reports a tap on a name by its position. The selected
 * location is tinted grey and the others white, based on each location's isSelected flag, so the
 * caller must update the flags and refresh the list to move the highlight.
 */
package com.lanletia.timesheet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.models.TimeSheetCompanyLocation;

import java.util.List;

public class OfficeLocationAdapter extends RecyclerView.Adapter<OfficeLocationAdapter.ViewHolder> {
    private Context context;
    private List<TimeSheetCompanyLocation> locationList;
    private OnSelectLocationListener listener;

    public OfficeLocationAdapter(Context context, List<TimeSheetCompanyLocation> locationList, OnSelectLocationListener listener) {
        this.context = context;
        this.locationList = locationList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ts_office_location, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        TimeSheetCompanyLocation companyLocation = locationList.get(position);

        holder.tvOfficeLocation.setText(companyLocation.getLocationName());

        // Only the name text is clickable, not the whole row, and it reports the position captured
        // at bind time.
        holder.tvOfficeLocation.setOnClickListener(v -> {
            listener.onSelectLocation(position);
        });

        // Both branches set a colour so a recycled holder never keeps the previous item's
        // highlight.
        if (companyLocation.isSelected()) {
            holder.llOffice.setBackgroundColor(ContextCompat.getColor(context, R.color.grey));
        } else {
            holder.llOffice.setBackgroundColor(ContextCompat.getColor(context, R.color.general_white));
        }
    }

    @Override
    public int getItemCount() {
        return locationList.size();
    }

    /**
     * Receives the adapter position, which the caller maps back into its own list.
     */
    public interface OnSelectLocationListener {
        void onSelectLocation(int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llOffice;
        TextView tvOfficeLocation;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOfficeLocation = itemView.findViewById(R.id.tv_office_location);
            llOffice = itemView.findViewById(R.id.ll_office);
        }
    }
}
