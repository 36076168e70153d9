/*
 * Runs the app's startup chain behind the splash screen and then opens either the onboarding
 * wizard or the main screen. The steps are chained through callbacks and AsyncTask completions: an
 * optional client dashboard fetch, an optional refer-a-friend config fetch, an apply-now message
 * config fetch, an office location lookup, a phone number fetch and an app settings request, and
 * finally a delayed redirect. Each step starts the next from its callback, so they run strictly in
 * that order. The clientDashboard and isFirstLaunch fields carry state from the early steps to the
 * redirect, and a failed location lookup is the only step that stops the chain.
 */
package com.lanletia;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.AppSettingsResponse;
import com.lanletia.models.ClientDashboard;
import com.lanletia.models.Company;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;
import com.lanletia.network.Consts;
import com.lanletia.presenter.AppSettingsPresenter;
import com.lanletia.presenter.ClientDashboardPresenter;
import com.lanletia.presenter.LocationPresenter;
import com.yariksoffice.lingver.Lingver;

import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

public class SplashActivity extends AppCompatActivity {

    TimerTask task;
    /**
     * Raw preference value read in onCreate. It is null when nothing was ever stored, and
     * redirectToMain may overwrite it with "true". Only null or exactly "true" sends the user to
     * the wizard.
     */
    private String isFirstLaunch;

    private Bundle notifBundle;
    /**
     * Set by the dashboard success callback and read by the redirect timer task. It stays null
     * when there is no user or email, when the fetch fails or when the result is null.
     */
    private ClientDashboard clientDashboard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        try {
            Commons.timeZoneTester();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        notifBundle = getIntent().getExtras();
        Consts.NEW_APP_LAUNCH = true;
        Lingver lingver = Lingver.getInstance();
        Log.d("splash_act", "LANGUAGE = " + lingver.getLanguage());

        PreferenceHelper pref = PreferenceHelper.getInstance(this);
        // The key is built the same way as FIRST_LAUNCH in WizardActivity, which writes "false"
        // there once a user is created. Changing the prefix here alone would make every launch
        // read null and go to the wizard.
        String firstLaunchKey = "resource1" + getString(R.string.prefs_key_first_launch);
        isFirstLaunch = pref.getString(firstLaunchKey);

        // Starts the asynchronous chain, so onCreate returns and the window setup below runs
        // before any step completes.
        getClientDashboard();

        if(BasicUtils.checkIfLollipopOrLater()) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            BasicUtils.systemBarLollipop(SplashActivity.this);
        } else {

            BasicUtils.systemBarLollipop(SplashActivity.this);
        }
    }

    private void getClientDashboard() {

        User currentUser = AppController.getInstance().getDBAccess().getUser();

        // The dashboard is requested only for a stored user with a non-empty email; otherwise the
        // chain skips straight to the next step.
        if (currentUser != null && currentUser.getEmail() != null && !currentUser.getEmail().isEmpty()) {

            ClientDashboardPresenter clientDashboardPresenter = new ClientDashboardPresenter(SplashActivity.this, currentUser.getEmail(), new ClientDashboardPresenter.OnGetClientDashboardListener() {
                @Override
                public void onSuccessGetClientDashboard(ClientDashboard clientDashboard) {

                    if (clientDashboard != null) {

                        SplashActivity.this.clientDashboard = clientDashboard;
                        Log.d("splash_act", "Success get client dashboard = " + clientDashboard.getCompanyName());

                    } else {

                        Log.d("splash_act", "Success get client dashboard = null");
                    }

                    // Success, failure and no-connection all continue to getReferIntroConfig, so a
                    // dashboard problem never blocks startup.
                    getReferIntroConfig();
                }

                @Override
                public void onFailedGetClientDashboard(String errorMsg) {

                    Log.d("splash_act", errorMsg);
                    getReferIntroConfig();
                }

                @Override
                public void onNoInternetConnection() {

                    getReferIntroConfig();
                }
            });
        } else {

            getReferIntroConfig();
        }
    }

    private void checkIfNearestOfficeIsShown() {

        // The company returned on success is not used; the lookup only gates the rest of the
        // chain.
        LocationPresenter locationPresenter = new LocationPresenter();
        locationPresenter.getLocation(new LocationPresenter.LocationPresenterListener() {
            @Override
            public void onSuccessGetLocation(Company company) {
                getTwilioNumber();
            }

            @Override
            public void onFailedGetLocation(String errorMsg) {
                // This is the one failure that ends startup: the message is shown and the splash
                // closes without opening any other screen.
                errorMsg += " while getting office locations";
                Toast.makeText(SplashActivity.this, errorMsg, Toast.LENGTH_LONG).show();
                finish();
            }
        });
    }

    private void redirectToMain() {

        PreferenceHelper pref = PreferenceHelper.getInstance(SplashActivity.this);
        String userId = pref.getString("com.lanletia.helpers.USER_ID.resource1");

        // A stored first-launch flag with no user id means the earlier setup never finished. Prefs
        // are wiped and the wizard is forced. Example: flag "false" and user id "" leads to a
        // prefs clear, isFirstLaunch becomes "true", and the wizard opens.
        if (isFirstLaunch != null) {

            if (userId == null || userId.isEmpty()) {
                pref.clearPrefs();
                isFirstLaunch = "true";
            }
        }


        // The screen is chosen inside the task so that it sees the final isFirstLaunch and
        // clientDashboard values. The splash is finished after starting either screen.
        task = new TimerTask() {
            public void run() {

                Intent intent;
                if (isFirstLaunch != null) {

                    if (isFirstLaunch.equals("true")) {
                        intent = new Intent(SplashActivity.this, WizardActivity.class);
                    } else {
                        intent = new Intent(SplashActivity.this, MainActivity.class);
                        Bundle bundle = new Bundle();

                        // Notification extras are forwarded only when they carry a
                        // "notification_type" key.
                        if (notifBundle != null && notifBundle.containsKey("notification_type")) {
                            intent.putExtras(notifBundle);
                        }

                        intent.putExtras(bundle);

                        if (clientDashboard != null) {
                            intent.putExtra("client_dashboard", clientDashboard);
                        }
                    }

                    startActivity(intent);

                } else {
                    intent = new Intent(SplashActivity.this, WizardActivity.class);
                    startActivity(intent);
                }

                finish();
            }
        };
        Timer timer = new Timer();
        // A single run after 1000 ms, on the Timer's own thread rather than the main thread.
        timer.schedule(task, 1000);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AppController.activityResumed();
    }

    private void getTwilioNumber() {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {

                // This runs off the main thread. The result is stored in onPostExecute exactly as
                // returned.
                String twilioNumber = APIConnections.getTwilioNumber();
                return twilioNumber;
            }

            @Override
            protected void onPostExecute(String response) {

                PreferenceHelper prefHelper = PreferenceHelper.getInstance(SplashActivity.this);
                prefHelper.save("twilio_number", response);

                // Both outcomes lead to redirectToMain; the settings response itself is not used
                // here.
                AppSettingsPresenter appSettingsPresenter = new AppSettingsPresenter(SplashActivity.this, new AppSettingsPresenter.OnGetAppSettingsListener() {
                    @Override
                    public void onSuccessGetAppSettings(AppSettingsResponse appSettingsResponse) {
                        redirectToMain();
                    }

                    @Override
                    public void onFailedGetAppSettings(String errorMsg) {
                        redirectToMain();
                    }
                });
            }
        }.execute();
    }

    private void getApplyNowMsgConfig() {

        // The config call's result is not used here. onPostExecute moves on to the office check
        // once the background call has returned.
        final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                APIConnections.getApplyNowMessageConfig();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                checkIfNearestOfficeIsShown();
            }
        };

        task.execute();
    }

    private void getReferIntroConfig() {

        // With no network, the refer-a-friend config fetch is skipped and startup continues
        // immediately.
        if (BasicUtils.isNetworkAvailable(SplashActivity.this)) {

            final AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {

                    APIConnections.getApplyNowReferAFriendConfig(SplashActivity.this);
                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {

                    initApp();
                }
            };

            task.execute();

        } else {

            initApp();
        }
    }

    /**
     * The chain enters the apply-now config stage from here, whether or not the refer config was
     * fetched.
     */
    private void initApp() {

        getApplyNowMsgConfig();
    }
}
