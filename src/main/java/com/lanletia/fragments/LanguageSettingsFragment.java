/*
 * Lets the user switch the app between English and Spanish. A tap on either label opens a
 * confirmation dialog, and only its confirm callback saves the choice under "language_key",
 * applies it through Lingver and restarts the app at SplashActivity. MainActivity is finished
 * after the restart intent is sent, so the screens are rebuilt under the new locale.
 */
package com.lanletia.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.SplashActivity;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.PreferenceHelper;
import com.yariksoffice.lingver.Lingver;

public class LanguageSettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * The inflated root, kept for its context and for finding views in onViewCreated and restart.
     */
    private View v;
    private PreferenceHelper preferenceHelper;


    public LanguageSettingsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_language_settings, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.language));
        preferenceHelper = PreferenceHelper.getInstance(v.getContext());
        TextView tvEnglish = (TextView) v.findViewById(R.id.tv_english);
        TextView tvSpanish = (TextView) v.findViewById(R.id.tv_spanish);
        tvEnglish.setOnClickListener(this);
        tvSpanish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_english:
                restart(true);
                break;
            case R.id.tv_spanish:
                restart(false);
                break;

        }
    }

    private void restart(boolean english) {
        // Nothing changes until the dialog's callback runs, so cancelling leaves the language as
        // it was.
        Commons.displayAlertDialog(v.getContext(), getString(R.string.switching_language), getString(R.string.switching_lang_msg), true, () -> {
                if(english) {
                    // The code is saved to preferences as well as applied to Lingver, as "en" or
                    // "es" in both.
                    preferenceHelper.save("language_key", "en");
                    Lingver.getInstance().setLocale(v.getContext(), "en");
                } else {
                    preferenceHelper.save("language_key", "es");
                    Lingver.getInstance().setLocale(v.getContext(), "es");
                }
                // Starts over at SplashActivity and then finishes MainActivity, so no screen keeps
                // the old locale.
                Intent intent = new Intent(v.getContext(), SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                MainActivity.getInstance().finish();
        });
    }
}
