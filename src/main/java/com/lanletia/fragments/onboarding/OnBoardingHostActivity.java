/*
 * Hosts the onboarding screens, colours the status bar with the accent colour, and makes the
 * newest instance reachable through a static field. On each resume it calls a registered listener
 * so the current onboarding fragment can reload its packets.
 */
package com.lanletia.fragments.onboarding;

import android.os.Build;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.lanletia.R;

public class OnBoardingHostActivity extends AppCompatActivity {
    public OnResumeActivityListener listener;
    public static OnBoardingHostActivity _instance;

    public OnBoardingHostActivity() {
        // Set in the constructor, so it points to the latest instance created; fragments use it
        // for back presses and to register the listener.
        _instance = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setting the status bar colour needs API 21 or higher, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.accent));
        }

        setContentView(R.layout.activity_onboarding_host);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener stays null until OnBoardingFragment registers it, so the first resume may
        // run before any refresh hook exists.
        if(listener!=null)
            listener.onResumeActivity();
    }

    public interface OnResumeActivityListener{
        void onResumeActivity();
    }
}
