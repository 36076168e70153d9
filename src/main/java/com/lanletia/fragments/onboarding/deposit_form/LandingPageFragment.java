/*
 * Starts bank linking through Plaid Link and passes the linked accounts to the accounts screen.
 * Tapping connect asks the presenter for a link token and opens Link with it. The result comes
 * back in onActivityResult, where the LinkResultHandler routes it to its success or exit lambda.
 * On success, the institution name is kept in a field and the public token is exchanged through
 * the presenter. The returned PlaidAuth gets that name and is passed to the next destination under
 * "plaid_auth". Entering details manually skips Plaid and navigates with no arguments.
 */
package com.lanletia.fragments.onboarding.deposit_form;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.plaid.link.Plaid;
import com.plaid.link.configuration.LinkTokenConfiguration;
import com.plaid.link.result.LinkAccount;
import com.plaid.link.result.LinkError;
import com.plaid.link.result.LinkResultHandler;
import com.plaid.link.result.LinkSuccessMetadata;
import com.lanletia.R;
import com.lanletia.databinding.FragmentDepositFormLandingPageBinding;
import com.lanletia.fragments.onboarding.presenter.OnBoardingPresenter;
import com.lanletia.helpers.Commons;
import com.lanletia.models.PlaidAuth;

import kotlin.Unit;

public class LandingPageFragment extends Fragment {

    private FragmentDepositFormLandingPageBinding binding;
    private NavController navController;

    final private String TAG = "LandingPageFragTAG";

    /**
     * Both lambdas return Unit.INSTANCE because the handler takes Kotlin function types, which
     * Java code must satisfy with a Unit return.
     */
    private final LinkResultHandler linkResultHandler = new LinkResultHandler(
            linkSuccess -> {
                String publicToken = linkSuccess.getPublicToken();
                LinkSuccessMetadata metadata = linkSuccess.getMetadata();
                for (LinkAccount account : metadata.component2()) {
                    String s1 = account.getId();
                    String s2 = account.getName();
                    String s3 = account.getMask();
                    account.getSubtype();
                }

                String id = metadata.getInstitution().getId();
                // Stored in a field because the access-token callback runs later and needs it to
                // label the PlaidAuth.
                institutionName = metadata.getInstitution().getName();

                // call presenter to exchange the public token to access token.
                callGetPlaidAccountsPresenter(publicToken);

                return Unit.INSTANCE;
            },
            linkExit -> {
                LinkError error = linkExit.getError();
                // A null error means Link was closed without a failure, so no message is shown.
                if (error == null) {
                    return Unit.INSTANCE;
                }
                String errorMsg = error.getErrorMessage();
                String displayMsg = error.getDisplayMessage();
                linkExit.getMetadata();

                Log.d(TAG, "ERROR MESSAGE = " + errorMsg);

                Toast.makeText(binding.getRoot().getContext(), errorMsg, Toast.LENGTH_LONG).show();

                return Unit.INSTANCE;
            }
    );

    private OnBoardingPresenter presenter;

    private String institutionName;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDepositFormLandingPageBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        init();
    }

    private void init() {
        presenter = new OnBoardingPresenter(binding.getRoot().getContext());

        binding.btnConnectToBank.setOnClickListener(view -> {
            callCreateLinkTokenPresenter();
        });

        binding.btnEnterManually.setOnClickListener(view -> {
            navController.navigate(R.id.action_landingPageFragment_to_depositFormAccountDetailsFragment);
        });
    }

    /**
     * Plaid.create builds the Link handler on the application context, and open launches it from
     * this fragment. Its result therefore returns through this fragment's onActivityResult.
     */
    private void initPlaid(String link_token) {
        LinkTokenConfiguration configuration = new LinkTokenConfiguration.Builder().token(link_token).build();

        Plaid
                .create(getActivity().getApplication(), configuration)
                .open(LandingPageFragment.this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        // The handler reports whether the result belonged to Plaid Link. When it did, the handler
        // has already run one of the lambdas above.
        boolean isHandled = linkResultHandler.onActivityResult(requestCode, resultcode, data);

        if(isHandled) {
            Log.d(TAG, "handled by LinkResultHandler");
        }
    }

    /**
     * The progress dialog is hidden in both callbacks, so every outcome of the request closes it.
     */
    private void callCreateLinkTokenPresenter() {
        Commons.showProgressDialog(binding.getRoot().getContext(), getString(R.string.please_wait));
        presenter.createLinkToken(new OnBoardingPresenter.OnCreateLinkTokenListener() {
            @Override
            public void onSuccessCreateToken(String link_token) {
                Commons.hideProgressDialog();
                initPlaid(link_token);
            }

            @Override
            public void onFailedCreateToken(String msg) {
                Commons.hideProgressDialog();
                Toast.makeText(binding.getRoot().getContext(), msg, Toast.LENGTH_LONG).show();
            }

        });

    }

    /**
     * Receives the public token from Link, which the presenter sends off to be exchanged.
     */
    private void callGetPlaidAccountsPresenter(String publicKey) {
        Commons.showProgressDialog(binding.getRoot().getContext(), getString(R.string.please_wait));

        presenter.getPlaidAccessToken(publicKey, new OnBoardingPresenter.OnGetAccessTokenListener() {
            @Override
            public void onSuccessGetAccessToken(PlaidAuth plaidAuth) {
                Commons.hideProgressDialog();
                Bundle b = new Bundle();
                // institutionName was set in the success lambda before this request started, so it
                // is already available here.
                plaidAuth.setInstitutionName(institutionName);
                b.putSerializable("plaid_auth", plaidAuth);
                navController.navigate(R.id.action_landingPageFragment_to_depositFormAccounts, b);
            }

            @Override
            public void onFailedGetAccessToken(String msg) {
                Commons.hideProgressDialog();
                showMsgDialog(msg);
            }
        });

    }

    /**
     * Shows the message with an empty title and a callback that does nothing.
     */
    private void showMsgDialog(String msg) {
        Commons.displayMaterialAlertDialog(binding.getRoot().getContext(), "", msg, true, () -> {
        });
    }

}
