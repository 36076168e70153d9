/*
 * Lists the bank accounts from a Plaid auth result. When one is tapped, it navigates to the
 * account details screen with that account. The PlaidAuth arrives serialized in the fragment
 * arguments. Each account is paired with its ACH entry by account id before the adapter is built,
 * and only accounts that have an ACH entry are listed.
 */
package com.lanletia.fragments.onboarding.deposit_form;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanletia.R;
import com.lanletia.databinding.FragmentDepositFormAccountsBinding;
import com.lanletia.fragments.onboarding.deposit_form.adapter.DepositFormAccountAdapter;
import com.lanletia.models.PlaidAccount;
import com.lanletia.models.PlaidAch;
import com.lanletia.models.PlaidAuth;

import java.util.ArrayList;
import java.util.List;

public class DepositFormAccountsFragment extends Fragment {

    private FragmentDepositFormAccountsBinding binding;
    private NavController navController;

    private PlaidAuth plaidAuth;
    /**
     * Holds the accounts that matched an ACH entry, in ACH order. The adapter keeps a reference to
     * this same list.
     */
    private List<PlaidAccount> accounts;
    private DepositFormAccountAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDepositFormAccountsBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);
        // The key must match the one LandingPageFragment uses when it navigates here.
        plaidAuth = (PlaidAuth) getArguments().getSerializable("plaid_auth");

        binding.tvInstitutionName.setText(plaidAuth.getInstitutionName());

        init();
    }

    private void init() {
        accounts = new ArrayList<>();
        // This must run before the adapter is created, because the adapter reads each account's
        // ACH entry when it binds a row.
        setPlaidAccountAchNumber();

        adapter = new DepositFormAccountAdapter(accounts, account -> {
            Bundle bundle = new Bundle();
            // Identity is added only when present, so the next screen finds the key missing rather
            // than holding null.
            if(plaidAuth.getIdentity() != null) {
                bundle.putString("identity", plaidAuth.getIdentity());
            }
            bundle.putString("bank_name", plaidAuth.getInstitutionName());
            bundle.putSerializable("plaid_account", account);
            navController.navigate(R.id.action_depositFormAccounts_to_depositFormAccountDetailsFragment, bundle);
        });

        binding.rvAccounts.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext()));
        binding.rvAccounts.setAdapter(adapter);
    }

    /**
     * For each ACH entry, takes the first account with the same account id, attaches the entry to
     * it and appends it. Example: ACH ids [A, C] with accounts [A, B, C] give [A, C], and B is
     * dropped. Two ACH entries with the same id add that account twice.
     */
    private void setPlaidAccountAchNumber() {
        for(PlaidAch plaidAch : plaidAuth.getNumbers().getAch()) {
            for(PlaidAccount account : plaidAuth.getAccounts()) {
                if(plaidAch.getAccountId().equals(account.getAccountId())) {
                    Log.d("asdff", account.getName());
                    account.setPlaidAch(plaidAch);
                    accounts.add(account);
                    break;
                }
            }
        }
    }

}
