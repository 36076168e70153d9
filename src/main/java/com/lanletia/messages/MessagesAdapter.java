/*
 * RecyclerView adapter that binds each message's body and a relative time to a row inflated from
 * ItemMessagesBinding. It reads straight from the list it was given, so item count and positions
 * follow that list as it stands.
 */
package com.lanletia.messages;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.databinding.ItemMessagesBinding;
import com.lanletia.helpers.Commons;

import java.util.List;

/**
 * Message rows: the body and how long ago it was sent.
 */
public class MessagesAdapter extends RecyclerView.Adapter<MessagesAdapter.MessageViewHolder> {

    /**
     * Held by reference, not copied; after a change to it, the owner has to call a notify method
     * before the rows update.
     */
    private List<Messages> messages;

    public MessagesAdapter(List<Messages> messages) {
        this.messages = messages;
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        return new MessageViewHolder(ItemMessagesBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        Messages message = messages.get(position);
        holder.binding.tvMessage.setText(message.getBody());
        // getTimeAgo cannot parse a missing date
        holder.binding.tvDate.setText(message.getCreatedAt() != null ? Commons.getTimeAgo(message.getCreatedAt()) : "");
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    /**
     * Keeps the binding so that rebinding reaches the row's views without lookups.
     */
    static class MessageViewHolder extends RecyclerView.ViewHolder {
        private ItemMessagesBinding binding;

        MessageViewHolder(ItemMessagesBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
