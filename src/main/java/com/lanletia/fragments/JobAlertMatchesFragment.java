/*
 * Only adds the child when the frame is empty, so after recreation the restored MatchesFragment is
 * reused with the arguments it already has. The back icon and its label both return to
 * JobAlertFragment through MainActivity's fragment manager. The action bar is hidden again on
 * every resume and shown again on destroy, with enableViews switched to match.
 */
package com.lanletia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.alerts_matches.MatchesFragment;

/**
 * Hides the action bar and hosts a MatchesFragment for one alert, passing on FROM_SCREEN and
 * ALERT_KEYWORD.
 */
public class JobAlertMatchesFragment extends Fragment implements View.OnClickListener {
    public static final String TAG = "com.lanletia.fragments.JobAlertMatchesFragment";
    String FROM_SCREEN, ALERT_KEYWORD;
    FrameLayout frameAlertMatches;
    Fragment alertMatchesFragment;
    FragmentTransaction transaction;
    private ImageView ivBackToJobList;
    private TextView tvBackToJobList;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_job_alert_matches, container, false);
        MainActivity.getInstance().getSupportActionBar().hide();
        frameAlertMatches = view.findViewById(R.id.frame_job_alert_matches);
        ivBackToJobList = (ImageView) view.findViewById(R.id.iv_back_job_alert);
        tvBackToJobList = (TextView) view.findViewById(R.id.tv_back_job_alert);
        ivBackToJobList.setOnClickListener(this);
        tvBackToJobList.setOnClickListener(this);
        alertMatchesFragment = getChildFragmentManager().findFragmentById(R.id.frame_job_alert_matches);
        // findFragmentById returns the child the manager restored, so addMatches is true only when
        // none exists yet.
        boolean addMatches = alertMatchesFragment == null;
        if (addMatches) {
            alertMatchesFragment = new MatchesFragment();
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            FROM_SCREEN = bundle.getString("FROM_SCREEN");
            ALERT_KEYWORD = bundle.getString("ALERT_KEYWORD");
        }
        // Built every time, but only attached to a newly created child. Without arguments, both
        // keys are put as null.
        Bundle bd = new Bundle();
        bd.putString("FROM_SCREEN", FROM_SCREEN);
        bd.putString("ALERT_KEYWORD", ALERT_KEYWORD);
        if (addMatches) {
            alertMatchesFragment.setArguments(bd);
        }
        transaction = getChildFragmentManager().beginTransaction();
        if (addMatches) {
            transaction.add(R.id.frame_job_alert_matches, alertMatchesFragment).commit();
        }
        return view;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_job_alert:
            case R.id.tv_back_job_alert:
                // Null arguments are passed for the alert list screen.
                MainActivity.getInstance()._fragmentManager.switchTo(JobAlertFragment.class, null);
                break;
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hiding here as well covers returning to this screen after another screen has shown the
        // bar.
        MainActivity.getInstance().getSupportActionBar().hide();
        MainActivity.getInstance().enableViews(true);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        MainActivity.getInstance().getSupportActionBar().show();
        MainActivity.getInstance().enableViews(false);
        transaction.remove(alertMatchesFragment);
    }
}
