/*
 * Wraps one private SharedPreferences file, named from the package name plus a string resource,
 * behind a lazily created singleton. The typed save methods each open their own editor and call
 * apply(). The getters return fixed defaults when a key is absent. clearPrefs wipes the file
 * through the editor created at construction. The string constants are the key names callers pass
 * in.
 */
package com.lanletia.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanletia.R;

import java.util.Set;

public class PreferenceHelper {
    /**
     * Key names for this file. TOTAL_JOB_COUNT has the same text as the intent extra key in
     * JobsListRequestService, but here it names a stored value.
     */
    public static final String COMPANY_ID = "com.lanletia.helpers.COMPANY_ID";
    public static final String USER_ID = "com.lanletia.helpers.USER_ID";
    public static final String FIREBASE_TOKEN = "com.lanletia.helpers.FIREBASE_TOKEN";
    public static final String JOB_DATE_CONFIG = "job_list_date_config";
    public static final String ENGLISH = "en";
    public static final String SPANISH = "es";
    public static final String LANGUAGE_KEY = "language_key";
    public static final String DATE_MILLIS = "com.lanletia.fragments.DATE_IN_MS";
    public static final String FIRST_TIME_OPENED_PROFILE_PAGE = "FIRST_TIME_OPENED_PROFILE_PAGE";
    public static final String REFER_US_MENU = "refer_us_menu";
    public static final String IS_SHOW_APPLICATION_STATUS_MENU = "is_show_application_status_menu";
    public static final String FETCH_JOB_COUNT = "fetch_job_count";
    public static final String HAS_NEW_JOBS = "has_new_jobs";
    public static final String TOTAL_JOB_COUNT = "total_job_count";
    public static final String TWITTER_LINK = "twitter_link";
    public static final String FACEBOOK_LINK = "facebook_link";
    public static final String LINKEDIN_LINK = "linked_in_link";
    public static final String IG_LINK = "instagram_link";
    public static final String NEAREST_OFFICE = "nearest_office";
    public static final String TWILIO_NUMBER = "twilio_number";
    public static final String IS_SHOW_JOB_DESCRIPTION = "is_show_job_description";
    public static final String HAS_NEW_MATCHES = "has_new_matches";
    public static final String REFER_NOW_INTRO_TEXT = "refer_now_intro_text";
    public static final String HIDE_ON_BOARD_PROFILE = "hide_on_board_profile";
    public static final String CONTACT_PERMISSION = "contact_permission";
    public static final String SORT_BY_KEY = "sort_by_key";
    public static final String NOTIF_COUNTER = "notif_counter";
    public static final String IS_FIRST_FETCH = "IS_FIRST_FETCH";
    public static final String SELECTED_NEAREST_OFFICE_ID = "selected_nearest_office";
    public static final String SELECTED_OFFICE_PHONE = "selected_office_phone";
    public static final String IS_REQUEST_JOB_LISTS_FINISH = "IS_REQUEST_JOB_LISTS_FINISH";
    public static final String SELECTED_OFFICE_EMAIL = "selected_office_email";
    public static final String IS_SHOW_NEAREST_JOB = "IS_SHOW_NEAREST_JOB";
    public static final String SELECTED_STATE_OFFICE = "state_office";
    public static final String USER_CREATED = "user_already_created";
    public static final String SELECTED_OFFICE_WEBSITE_URL = "SELECTED_OFFICE_WEBSITE_URL";


    /**
     * Static, so they are shared across the class; the private constructor sets them once.
     */
    private static SharedPreferences.Editor editor;
    private static PreferenceHelper instance;
    private static SharedPreferences preferences;

    /**
     * Built on the first call only; any Context passed in later calls is ignored.
     */
    public static PreferenceHelper getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceHelper(context);
        return instance;
    }

    private PreferenceHelper(Context context) {

        preferences = context.getSharedPreferences(context.getPackageName() + "."
                        + context.getResources().getString(R.string.shared_prefs_key),
                Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * Checks whether {@link SharedPreferences} contains a value for
     * the specified key
     *
     * @param key to search for
     * @return true if preferences contains value for the specified key
     */
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void save(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after the save sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public void save(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void save(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void save(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public void save(String key, Set<String> set) {
        preferences.edit().putStringSet(key, set).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }

    public void clearPrefs() {
        // commit() blocks until the cleared state is written, unlike the apply() used by the save
        // methods.
        editor.clear();
        editor.commit();
    }


    // getters
    public String getString(String key) {
        // Null when the key is missing; use contains() to tell that case apart from a stored
        // value.
        return preferences.getString(key, null);
    }

    public Long getLong(String key) {
        // Returns a boxed Long that is never null here. A missing key gives 0, so a stored 0 and
        // no value look the same.
        return preferences.getLong(key, 0L);
    }

    public int getInt(String key) {
        // 0 when the key is absent.
        return preferences.getInt(key, 0);
    }

    public boolean getBoolean(String key) {
        // false when the key is absent.
        return preferences.getBoolean(key, false);
    }

}
