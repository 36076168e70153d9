/*
 * Binds a list of Plaid accounts to rows showing the name, subtype and ACH account number. A
 * tapped row's account is reported to an optional listener. The list is stored by reference, so
 * the rows reflect the caller's list once the adapter is notified.
 */
package com.lanletia.fragments.onboarding.deposit_form.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.databinding.ItemDepositFormAccountBinding;
import com.lanletia.models.PlaidAccount;

import java.util.List;

public class DepositFormAccountAdapter extends RecyclerView.Adapter<DepositFormAccountAdapter.ViewHolder> {

    private List<PlaidAccount> list;
    private OnSelectAccountListener listener;

    public DepositFormAccountAdapter(List<PlaidAccount> list, @Nullable final OnSelectAccountListener listener) {
        this.list = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDepositFormAccountBinding binding = ItemDepositFormAccountBinding.inflate(LayoutInflater.from(parent.getContext()));
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PlaidAccount account = list.get(position);

        holder.tvName.setText(account.getName());
        holder.tvSubType.setText(account.getSubtype());
        // Reads the ACH entry attached by DepositFormAccountsFragment, which lists only accounts
        // it has given one.
        holder.tvAchAccount.setText(account.getPlaidAch().getAccount());

        // The click handler captures this row's account, so a recycled holder gets a fresh
        // listener on each bind.
        holder.llAccount.setOnClickListener(view -> {
            // The listener is declared @Nullable, so a tap does nothing when none is set.
            if (listener != null) {
                listener.onSelectAccount(account);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    

    /**
     * Keeps the row's views from the binding so that binding a row needs no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName, tvSubType, tvAchAccount;
        private LinearLayout llAccount;

        public ViewHolder(ItemDepositFormAccountBinding binding){
            super(binding.getRoot());

            tvName = binding.tvName;
            tvSubType = binding.tvSubType;
            tvAchAccount = binding.tvAchAccount;
            llAccount = binding.llAccount;
        }
    }

    /**
     * Called with the account of the tapped row.
     */
    public interface OnSelectAccountListener{
        void onSelectAccount(PlaidAccount data);
    }

}
