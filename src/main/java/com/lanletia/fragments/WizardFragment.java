/*
 * Supplies one page of a three-page wizard: newInstance stores the page index in the arguments
 * bundle, onCreate reads it back into position, and onCreateView inflates the layout for that
 * index and raises it with an elevation.
 */
package com.lanletia.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.lanletia.R;

public class WizardFragment extends Fragment {

    private int position;
    private LinearLayout layout;
    private TextView icon;
    View rootView;

    private static final String ARG_POSITION = "position";

    /**
     * Keeping the index in the arguments bundle means the framework hands it back when it
     * recreates the fragment.
     */
    public static WizardFragment newInstance(int position) {
        WizardFragment loginFragment = new WizardFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_POSITION, position);
        loginFragment.setArguments(args);

        return loginFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getArguments().getInt(ARG_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Index 0 gives fragment_wizard, 1 gives fragment_wizard_screen_b and 2 gives
        // fragment_wizard_screen_c.
        switch (position) {
            case 0: {
                rootView = inflater.inflate(R.layout.fragment_wizard, container, false);
            }
            break;

            case 1: {
                rootView = inflater.inflate(R.layout.fragment_wizard_screen_b, container,
                        false);
            }
            break;

            case 2: {
                rootView = inflater.inflate(R.layout.fragment_wizard_screen_c, container, false);
            }
            break;
        }
        // ViewCompat.setElevation takes pixels, so 50 is not scaled for screen density.
        ViewCompat.setElevation(rootView, 50);
        return rootView;
    }


}
