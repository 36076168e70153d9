// Stand-in for the Lingver library (com.yariksoffice.lingver), which no registry serves: keeps the
// app's chosen language in SharedPreferences and applies it (Locale.setDefault plus the resources'
// Configuration) to the application, to every activity as it is created and to the given context.
package com.yariksoffice.lingver;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import java.util.Locale;

public class Lingver {

    private static final String PREFS_NAME = "lingver_preferences";
    private static final String KEY_LANGUAGE = "language";

    private static Lingver instance;

    private final Application application;
    private final SharedPreferences preferences;
    private Locale locale;

    private Lingver(Application application, Locale locale) {
        this.application = application;
        this.preferences = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.locale = locale;
    }

    /** Restores the saved language, or the device language when none was chosen yet. */
    public static Lingver init(Application application) {
        return init(application, Locale.getDefault().getLanguage());
    }

    /** Restores the saved language, or defaultLanguage when none was chosen yet. */
    public static Lingver init(Application application, String defaultLanguage) {
        // A new Application (as each Robolectric test makes) replaces the previous instance.
        SharedPreferences prefs = application.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String language = prefs.getString(KEY_LANGUAGE, defaultLanguage);
        final Lingver lingver = new Lingver(application, new Locale(language));
        // A second init replaces the instance here, whereas the library's init throws
        // IllegalStateException once it is already initialized.
        instance = lingver;

        lingver.apply(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                lingver.apply(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        // A system configuration change (rotation, system language) would reset the locale.
        application.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                lingver.apply(lingver.application);
            }

            @Override
            public void onLowMemory() {
            }
        });
        return lingver;
    }

    public static Lingver getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Lingver.init(Application) must be called first (Application.onCreate)");
        }
        return instance;
    }

    public String getLanguage() {
        return locale.getLanguage();
    }

    /** Saves the language and switches the application and the given context to it. */
    public void setLocale(Context context, String language) {
        // Only a language string is accepted here, whereas the library's setLocale also takes a
        // country and variant or a Locale, and it offers a follow-system-locale option.
        locale = new Locale(language);
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
        apply(application);
        if (context != application) {
            apply(context);
        }
    }

    @SuppressWarnings("deprecation")
    private void apply(Context context) {
        Locale.setDefault(locale);
        updateResources(context.getResources());
        Context appContext = context.getApplicationContext();
        if (appContext != null && appContext != context) {
            updateResources(appContext.getResources());
        }
    }

    @SuppressWarnings("deprecation")
    private void updateResources(Resources resources) {
        Configuration config = new Configuration(resources.getConfiguration());
        config.setLocale(locale);
        config.setLayoutDirection(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
}
