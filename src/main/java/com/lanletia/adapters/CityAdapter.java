/*
 * Shows a list of city names, one row each, and passes the tapped row's name to
 * CityAdapterListener.onSelectCity.
 */
package com.lanletia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> cityList;
    /**
     * Receives the same string the row shows; it must be non-null before any row is tapped.
     */
    private CityAdapterListener listener;

    public interface CityAdapterListener {

        void onSelectCity(String city);
    }

    public CityAdapter(List<String> cityList, CityAdapterListener listener) {
        this.cityList = cityList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // There is a single view type, so viewType is ignored.
        View view = inflater.inflate(R.layout.item_city, parent, false);
        viewHolder = new CityViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityViewHolder citytViewHolder = (CityViewHolder) holder;
        String city = cityList.get(position);

        // Replaced on each bind so that a recycled row reports the city at its current position.
        citytViewHolder.llItem.setOnClickListener((v) -> {
            listener.onSelectCity(city);
        });
        citytViewHolder.tvCityName.setText(city);

    }

    @Override
    public int getItemCount() {
        // cityList must not be null; unlike AlertAdapter, there is no empty fallback here.
        return cityList.size();
    }


    public static class CityViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private TextView tvCityName;

        public CityViewHolder(View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.view_item);
            tvCityName = itemView.findViewById(R.id.tv_advanced_city_state);
        }
    }
}
