/*
 * The adapter stores the list reference it is given rather than a copy. Changes to that list
 * appear only after the owner calls a notify method. Each row is a view binding that the holder
 * keeps. A bind sets the text, both icons and the click handler afresh, so a recycled row never
 * keeps a previous packet's state.
 */
package com.lanletia.fragments.onboarding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.databinding.ItemAssignedPacketsBinding;
import com.lanletia.models.AssignedPackets;

import java.util.List;

/**
 * Assigned onboarding packets: the name, with a check mark once the packet is no longer
 * "active" and an empty circle while it is. A tap passes the packet to the listener.
 */
public class PacketAdapter extends RecyclerView.Adapter<PacketAdapter.PacketViewHolder> {

    private Context context;
    private List<AssignedPackets> packetsList;
    private OnSelectPacketListener listener;

    public interface OnSelectPacketListener {
        void onSelectPacket(AssignedPackets packets);
    }

    public PacketAdapter(Context context, List<AssignedPackets> packetsList, OnSelectPacketListener listener) {
        this.context = context;
        this.packetsList = packetsList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PacketViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent for its layout params but with attachToParent set to false,
        // because RecyclerView attaches the row itself.
        return new PacketViewHolder(ItemAssignedPacketsBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PacketViewHolder holder, int position) {
        AssignedPackets packets = packetsList.get(position);
        // The match is exact and case-sensitive, so a null status or "Active" counts as not active
        // and shows the check mark.
        boolean isActive = "active".equals(packets.getStatus());

        holder.binding.tvPacket.setText(packets.getName());
        // Both icons are set on every bind because holders are reused; setting only one could
        // leave a stale icon from an earlier row.
        holder.binding.ivCheck.setVisibility(isActive ? View.GONE : View.VISIBLE);
        holder.binding.ivCircle.setVisibility(isActive ? View.VISIBLE : View.GONE);
        // The lambda captures this position's packet, and the listener given to the constructor
        // must not be null or the tap throws.
        holder.binding.llParent.setOnClickListener(v -> listener.onSelectPacket(packets));
    }

    @Override
    public int getItemCount() {
        return packetsList.size();
    }

    static class PacketViewHolder extends RecyclerView.ViewHolder {
        private ItemAssignedPacketsBinding binding;

        PacketViewHolder(ItemAssignedPacketsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
