/*
 * RecyclerView adapter for ContactsAndEmails rows. Each row shows the text after the first colon
 * of the item's contact value. Every bind sets a click listener that hands the bound item to
 * OnSelectContactEmailsListener.
 */
package com.lanletia.contacts;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.databinding.ItemEmailContactsBinding;
import com.lanletia.models.ContactsAndEmails;

import java.util.List;

/**
 * Rows of DialogContacts: one contact's e-mails ("email:…") and mobile number ("mobile:…"),
 * shown without the prefix. A tap reports the row.
 */
public class ContactsEmailAdapter extends RecyclerView.Adapter<ContactsEmailAdapter.ContactEmailViewHolder> {

    /**
     * Held by reference, so changes to the caller's list appear only after a notify call.
     */
    private List<ContactsAndEmails> contactsEmailsList;
    private OnSelectContactEmailsListener listener;

    public interface OnSelectContactEmailsListener {
        void onSelectContactEmails(ContactsAndEmails contactsAndEmails);
    }

    public ContactsEmailAdapter(List<ContactsAndEmails> contactsEmailsList, OnSelectContactEmailsListener listener) {
        this.contactsEmailsList = contactsEmailsList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ContactEmailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContactEmailViewHolder(ItemEmailContactsBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ContactEmailViewHolder holder, int position) {
        ContactsAndEmails item = contactsEmailsList.get(position);
        String value = item.getContactEmail();
        // Example: "email:x@y" shows "x@y". A value with no colon gives indexOf -1, so
        // substring(0) shows the whole value; a null value throws.
        holder.binding.tvContactName.setText(value.substring(value.indexOf(':') + 1));
        // The listener is set again on every bind, so a recycled holder reports the item it
        // currently shows.
        holder.binding.llContacts.setOnClickListener(v -> listener.onSelectContactEmails(item));
    }

    @Override
    public int getItemCount() {
        return contactsEmailsList.size();
    }

    static class ContactEmailViewHolder extends RecyclerView.ViewHolder {
        /**
         * Kept in the holder so binding a row does not look its views up again.
         */
        private ItemEmailContactsBinding binding;

        ContactEmailViewHolder(ItemEmailContactsBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
