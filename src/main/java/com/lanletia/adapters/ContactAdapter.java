/*
 * Adapts a list of Contact objects to a ListView, showing each contact's name in an item_contacts
 * row. Rows are recycled: the view binding is stored as the root view's tag when a row is inflated
 * and read back when convertView is reused.
 */
package com.lanletia.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lanletia.databinding.ItemContactsBinding;
import com.lanletia.models.Contact;

import java.util.List;

/**
 * Office names for the contacts screen's ListView (item_contacts).
 */
public class ContactAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    private List<Contact> contacts;

    public ContactAdapter(Activity activity, List<Contact> contacts) {
        this.activity = activity;
        this.contacts = contacts;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Contact getItem(int position) {
        return contacts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemContactsBinding binding;
        if (convertView == null) {
            binding = ItemContactsBinding.inflate(activity.getLayoutInflater(), parent, false);
            // Keeping the binding in the tag lets a recycled row skip looking its views up again.
            binding.getRoot().setTag(binding);
        } else {
            binding = (ItemContactsBinding) convertView.getTag();
        }

        binding.tvContactName.setText(contacts.get(position).getName());

        return binding.getRoot();
    }
}
