/*
 * Lists the user's assigned onboarding packets with a completed count, and opens each packet's
 * form. Loading has two steps: the onboarding header gives a title, description and whether
 * packets exist, and only then are packets fetched and added to the shared list the adapter shows.
 * The host activity calls refreshView on every resume, and a flag keeps a second load from
 * starting while one is in progress. A tapped packet is routed by workflow id to the direct
 * deposit screen, to the web view with the packet's own form URL, or to the web view after
 * fetching an authenticated URL.
 */
package com.lanletia.fragments.onboarding;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanletia.R;
import com.lanletia.fragments.onboarding.deposit_form.DirectDepositFormActivity;
import com.lanletia.fragments.onboarding.presenter.OnBoardingPresenter;
import com.lanletia.fragments.onboarding.presenter.OnBoardingResponse;
import com.lanletia.helpers.Commons;
import com.lanletia.models.AssignedPackets;

import java.util.ArrayList;
import java.util.List;

public class OnBoardingFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "OnBoardingFragment";

    private View rootView;

    /**
     * The same list object given to the adapter; it is cleared and refilled in place so the
     * adapter keeps seeing it.
     */
    private List<AssignedPackets> packetsList;

    private NavController navController;
    private OnBoardingPresenter presenter;
    private RecyclerView rvOnBoarding;
    private PacketAdapter adapter;
    private TextView tvTitle;
    private TextView tvDescription;
    private ProgressBar progressBar;
    private TextView tvProgress;
    /**
     * True from the start of a load until a callback ends it; refreshView skips loading while it
     * is true.
     */
    private boolean isRefreshingView = false;

    public OnBoardingFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);
        presenter = new OnBoardingPresenter(rootView.getContext());

        // Views and the adapter's list must exist before refreshView, which hides the list, shows
        // the progress bar and clears packetsList.
        initViews();
        initAdapter();
        refreshView();

        // The host calls this on every resume, so returning from a form reloads the packets; a
        // resume that comes while the first load is still running is ignored by the flag.
        OnBoardingHostActivity._instance.listener = this::refreshView;
    }

    private void refreshView() {
        Log.d(TAG, "refreshView: "+!isRefreshingView);
        // The flag is set to true whether or not a load started, and only the presenter callbacks
        // set it back to false.
        if (!isRefreshingView) {
            rvOnBoarding.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Old packets are dropped before the new request; the adapter is notified only when
            // new packets arrive, while the list is hidden.
            packetsList.clear();
            callOnBoardingPresenter();
        }
        isRefreshingView = true;
    }

    @Override
    public void onClick(View view) {

    }

    private void initViews() {
        MaterialToolbar toolbar = rootView.findViewById(R.id.toolbar);
        tvTitle = rootView.findViewById(R.id.tv_title);
        tvDescription = rootView.findViewById(R.id.tv_desc);
        rvOnBoarding = rootView.findViewById(R.id.rv_onboarding);
        tvProgress = rootView.findViewById(R.id.tv_progress);
        progressBar = rootView.findViewById(R.id.progress_bar);
        LinearLayout llParent = rootView.findViewById(R.id.ll_parent);

        // Alpha 20 of 255 gives the accent colour at about 8% opacity as a light background.
        llParent.setBackgroundColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(rootView.getContext(), R.color.accent), 20));

        // Shows the progress text with 0 and 0 until packets arrive.
        tvProgress.setText(String.format(getString(R.string.onboarding_completed), 0, 0));
        // Back on the toolbar goes through the host's back handling, the same path as the system
        // back button.
        toolbar.setNavigationOnClickListener(view -> OnBoardingHostActivity._instance.onBackPressed());
    }

    private void initAdapter() {
        packetsList = new ArrayList<>();

        // Each packet tap is sent to callGetAuthUrlPresenter for routing by workflow.
        adapter = new PacketAdapter(rootView.getContext(), packetsList, packets -> callGetAuthUrlPresenter(packets));

        rvOnBoarding.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        rvOnBoarding.setAdapter(adapter);
    }

    private void callOnBoardingPresenter() {
        presenter.getOnBoarding(new OnBoardingPresenter.GetOnBoardingListener() {
            @Override
            public void onSuccessGetOnBoarding(OnBoardingResponse onBoarding) {
                tvTitle.setText(onBoarding.getTitle());
                tvDescription.setText(onBoarding.getDescription());
                // Without packets the load ends here, and the list stays hidden and empty.
                if (onBoarding.getHasPacket()) {
                    callAssignedPacketsPresenter();
                }else{
                    isRefreshingView = false;
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailedGetOnBoarding(String msg) {
                isRefreshingView = false;
                progressBar.setVisibility(View.GONE);
                showMsg(msg);
            }
        });
    }

    private void callAssignedPacketsPresenter() {
        presenter.getAssignedPackets(new OnBoardingPresenter.GetAssignedPacketsListener() {
            @Override
            public void onSuccessGetAssignedPackets(List<AssignedPackets> packetsList) {
                if (!isAdded()) return;
                isRefreshingView = false;
                progressBar.setVisibility(View.GONE);
                // An empty or null list ends the load with the list hidden and the progress text
                // unchanged.
                if (packetsList != null && packetsList.size() > 0) {
                    int completed = 0;
                    for (AssignedPackets packets : packetsList) {
                        // Any status other than "active" counts as completed; four packets with
                        // one active show 3 completed of 4.
                        if (!packets.getStatus().equals("active")) {
                            completed++;
                        }
                    }
                    // The parameter hides the field of the same name, so the outer class is named
                    // to fill the adapter's list.
                    OnBoardingFragment.this.packetsList.addAll(packetsList);
                    adapter.notifyDataSetChanged();
                    rvOnBoarding.setVisibility(View.VISIBLE);
                    tvProgress.setText(String.format(getString(R.string.onboarding_completed), completed, packetsList.size()));
                }
            }

            @Override
            public void onFailedGetAssignedPackets(String msg) {
                if (!isAdded()) return;
                isRefreshingView = false;
                progressBar.setVisibility(View.GONE);
                showMsg(msg);
            }
        });
    }

    private void callGetAuthUrlPresenter(AssignedPackets packets) {
        // Only "direct-deposit" and "wotc" skip the authentication request; every other id needs
        // one before a form can open.
        switch (packets.getWorkflowId()) {
            case "direct-deposit":
                startActivity(new Intent(rootView.getContext(), DirectDepositFormActivity.class));
                break;
            case "wotc":
                Bundle bundle = new Bundle();
                // A wotc packet already carries its form URL, so it goes to the web view with no
                // request.
                bundle.putString("form_url", packets.getFormUrl());
                navController.navigate(R.id.action_onBoardingFragment_to_onBoardingWebViewFragment, bundle);
                break;
            default:
                Commons.showProgressDialog(rootView.getContext(), getString(R.string.please_wait));
                // The authenticated URL is passed under the same "form_url" key that
                // OnBoardingWebViewFragment reads.
                presenter.getAuthentication(packets, new OnBoardingPresenter.GetAuthenticationListener() {
                    @Override
                    public void onSuccessGetAuth(String url) {
                        Commons.hideProgressDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("form_url", url);
                        navController.navigate(R.id.action_onBoardingFragment_to_onBoardingWebViewFragment, bundle);
                    }

                    @Override
                    public void onFailedGetAuth(String msg) {
                        Commons.hideProgressDialog();
                        showMsg(msg);
                    }
                });
                break;
        }
    }

    /**
     * Errors are shown in a dialog with an empty title and no action on dismiss.
     */
    private void showMsg(String msg) {
        Commons.displayMaterialAlertDialog(rootView.getContext(), "", msg, true, () -> {

        });
    }
}
