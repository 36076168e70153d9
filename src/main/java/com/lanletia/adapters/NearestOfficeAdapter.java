/*
 * Lists office contacts in a RecyclerView, each with a radio button whose check comes from the
 * contact's isSelected. Tapping an office that is not selected passes that Contact to
 * onSelectLocation. The adapter never changes isSelected itself, so the check shown on the next
 * bind depends on what the callback's handler does to the list.
 */
package com.lanletia.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.R;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Contact;

import java.util.List;

public class NearestOfficeAdapter extends RecyclerView.Adapter<NearestOfficeAdapter.ViewHolder> {
    private List<Contact> list;
    private OnCheckChanged callback;
    private Context context;

    public NearestOfficeAdapter(Context context, List<Contact> list, OnCheckChanged callback) {
        this.list = list;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearest_office, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Contact contact = list.get(position);
        PreferenceHelper.getInstance(context);
        holder.tvOfficeName.setText(contact.getName());
        holder.tvContact.setText(contact.getPhone());
        // Concatenation prints any null address, city, state or zip as "null".
        holder.tvAddress.setText(contact.getAddress() + " " + contact.getAddressTwo());
        holder.tvCityStatesZip.setText(contact.getCity() + ", " + contact.getState() + ", " + contact.getZip());

        // The checked state is set on every bind, because recycled holders keep the previous row's
        // state.
        holder.cb.setChecked(contact.isSelected());
        // The selected office has no listener, so tapping it again sends nothing. The listener
        // must be cleared explicitly, or a recycled holder would keep another contact's listener.
        if (contact.isSelected()) {
            holder.cb.setOnClickListener(null);
        } else {
            holder.cb.setOnClickListener(view -> callback.onSelectLocation(contact));

        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvOfficeName, tvContact, tvAddress, tvCityStatesZip;
        RadioButton cb;

        public ViewHolder(View view) {
            super(view);
            cb = view.findViewById(R.id.checkb);
            tvOfficeName = view.findViewById(R.id.tv_office_name);
            tvContact = view.findViewById(R.id.tv_contact);
            tvAddress = view.findViewById(R.id.tv_address);
            tvCityStatesZip = view.findViewById(R.id.tv_city_states_zip);
        }
    }

    public interface OnCheckChanged {
        void onSelectLocation(Contact contact);
    }
}
