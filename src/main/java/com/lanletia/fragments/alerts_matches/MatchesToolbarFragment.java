/*
 * Hides the activity's action bar and hosts a MatchesFragment in a frame of its own layout,
 * passing on the FROM_SCREEN and ALERT_KEYWORD arguments it was given. Tapping either back view
 * switches the main activity to JobAlertFragment.
 */
package com.lanletia.fragments.alerts_matches;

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

public class MatchesToolbarFragment extends Fragment implements View.OnClickListener {

    FragmentTransaction transaction;
    Fragment alertMatchesFragment;

    String FROM_SCREEN;
    String ALERT_KEYWORD;

    private TextView tvBackToJobList;
    private ImageView ivBackToJobList;

    FrameLayout frameAlertMatches;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        View view = inflater.inflate(R.layout.fragment_job_alert_matches, container, false);
        MainActivity.getInstance().getSupportActionBar().hide();

        frameAlertMatches = view.findViewById(R.id.frame_job_alert_matches);

        ivBackToJobList = view.findViewById(R.id.iv_back_job_alert);
        tvBackToJobList = view.findViewById(R.id.tv_back_job_alert);

        ivBackToJobList.setOnClickListener(this);
        tvBackToJobList.setOnClickListener(this);

        // A new MatchesFragment is built on every view creation, but it is added only when the
        // check below finds the frame empty.
        alertMatchesFragment = new MatchesFragment();

        Bundle bundle = getArguments();

        // Without arguments both keys keep their earlier values, null on first creation, and are
        // forwarded as they are.
        if (bundle != null) {
            FROM_SCREEN = bundle.getString("FROM_SCREEN");
            ALERT_KEYWORD = bundle.getString("ALERT_KEYWORD");
        }

        Bundle bundle1 = new Bundle();
        bundle1.putString("FROM_SCREEN", FROM_SCREEN);
        bundle1.putString("ALERT_KEYWORD", ALERT_KEYWORD);

        alertMatchesFragment.setArguments(bundle1);

        // The child fragment is added only when the child manager has not already restored one.
        if (getChildFragmentManager().findFragmentById(R.id.frame_job_alert_matches) == null) {
            transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.frame_job_alert_matches, alertMatchesFragment).commit();
        }

        return view;
    }

    @Override
    public void onClick(View v) {

        // The image and the text act as one back button, and null is passed as the arguments for
        // JobAlertFragment.
        switch (v.getId()) {
            case R.id.iv_back_job_alert:
            case R.id.tv_back_job_alert:

                MainActivity.getInstance()._fragmentManager.switchTo(JobAlertFragment.class, null);
                break;
        }
    }
}
