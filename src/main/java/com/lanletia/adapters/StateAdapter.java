package com.lanletia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;

import java.util.List;

/**
 * Shows state names; tapping a row passes that exact string to the listener.
 */
public class StateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> stateList;
    private StateAdapterListener listener;

    public interface StateAdapterListener {

        void onSelectState(String state);
    }

    public StateAdapter(List<String> stateList, StateAdapterListener listener) {
        this.stateList = stateList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_city, parent, false);
        return new StateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StateViewHolder stateViewHolder = (StateViewHolder) holder;
        String state = stateList.get(position);

        stateViewHolder.llItem.setOnClickListener((v) -> {
            listener.onSelectState(state);
        });
        stateViewHolder.tvStateName.setText(state);
    }

    @Override
    public int getItemCount() {
        return stateList.size();
    }


    public static class StateViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout llItem;
        private TextView tvStateName;

        public StateViewHolder(View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.view_item);
            tvStateName = itemView.findViewById(R.id.tv_advanced_city_state);
        }
    }
}
