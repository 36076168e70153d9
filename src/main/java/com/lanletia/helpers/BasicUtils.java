/*
 * A static helper class that is never instantiated. It groups system checks, intents, text
 * helpers, date formatting and analytics logging, and several methods simply pass through to
 * Commons, TextUtils or MapUtils. The state table is built once when the class loads, and all
 * three date helpers go through formatServerDate, differing only in the time zone used to read the
 * input. The public search flags are mutable shared state read and written from outside the class.
 */
package com.lanletia.helpers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.google.android.gms.maps.model.LatLng;
import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.models.AnalyticLogs;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public final class BasicUtils {

    /**
     * The fields a keyword search looks in. They are set by the checkboxes of the job list search
     * and start all selected, like the checkboxes.
     */
    public static boolean isID = true;
    public static boolean isTitle = true;
    public static boolean isCity = true;
    public static boolean isState = true;
    public static boolean isDesc = true;

    // Formats the backend sends dates in, tried in this order.
    private static final String[] SERVER_DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ss'Z'", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
    /**
     * "MMM" gives the month name in the device locale, because the formatter is built with
     * Locale.getDefault().
     */
    private static final String DISPLAY_DATE_PATTERN = "MMM dd, yyyy";

    /**
     * One map holds both directions: abbreviation to name, and uppercase name to abbreviation.
     */
    private static final Map<String, String> STATES = new HashMap<>();

    static {
        String[][] states = {{"AL", "Alabama"}, {"AK", "Alaska"}, {"AZ", "Arizona"}, {"AR", "Arkansas"},
                {"CA", "California"}, {"CO", "Colorado"}, {"CT", "Connecticut"}, {"DE", "Delaware"},
                {"DC", "District of Columbia"}, {"FL", "Florida"}, {"GA", "Georgia"}, {"HI", "Hawaii"},
                {"ID", "Idaho"}, {"IL", "Illinois"}, {"IN", "Indiana"}, {"IA", "Iowa"}, {"KS", "Kansas"},
                {"KY", "Kentucky"}, {"LA", "Louisiana"}, {"ME", "Maine"}, {"MD", "Maryland"},
                {"MA", "Massachusetts"}, {"MI", "Michigan"}, {"MN", "Minnesota"}, {"MS", "Mississippi"},
                {"MO", "Missouri"}, {"MT", "Montana"}, {"NE", "Nebraska"}, {"NV", "Nevada"},
                {"NH", "New Hampshire"}, {"NJ", "New Jersey"}, {"NM", "New Mexico"}, {"NY", "New York"},
                {"NC", "North Carolina"}, {"ND", "North Dakota"}, {"OH", "Ohio"}, {"OK", "Oklahoma"},
                {"OR", "Oregon"}, {"PA", "Pennsylvania"}, {"PR", "Puerto Rico"}, {"RI", "Rhode Island"},
                {"SC", "South Carolina"}, {"SD", "South Dakota"}, {"TN", "Tennessee"}, {"TX", "Texas"},
                {"UT", "Utah"}, {"VT", "Vermont"}, {"VA", "Virginia"}, {"WA", "Washington"},
                {"WV", "West Virginia"}, {"WI", "Wisconsin"}, {"WY", "Wyoming"}};
        for (String[] state : states) {
            STATES.put(state[0], state[1]);
            // The names are stored in upper case, so a lookup after toUpperCase matches any case.
            // Abbreviations have two letters and names more, so the two kinds of key never
            // collide.
            STATES.put(state[1].toUpperCase(Locale.US), state[0]);
        }
    }

    /**
     * The private constructor means the class is never instantiated and is used only through its
     * static members.
     */
    private BasicUtils() {
    }

    /*
     * Versions
     */

    public static boolean checkIfJellyBeanOrLater() {
        // True on API level 16 and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean checkIfLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean checkIfMarshmallowOrLater() {
        // Passes straight through to Commons.
        return Commons.checkIfMarshmallowOrLater();
    }

    /*
     * Screen
     */

    /**
     * Colors the status bar with colorPrimaryDark from Lollipop on.
     */
    public static void systemBarLollipop(Activity activity) {
        // Both flag changes are needed for setStatusBarColor to take effect: the window must draw
        // the system bar backgrounds and must not use a translucent status bar.
        if (checkIfLollipopOrLater()) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    public static void setActionBar(ActionBar actionBar, ColorDrawable colorDrawable) {
        actionBar.setBackgroundDrawable(colorDrawable);
    }

    /**
     * Converts dp to pixels with the device density, for example 10 dp at 480 dpi gives 30 px.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        // DENSITY_DEFAULT is 160, and the cast truncates, so 1.5 dp at 480 dpi gives 4.5 and
        // returns 4. The system resources supply the screen's own density, not a scaled app
        // context.
        return (int) (dp * ((float) dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * The dialog is returned unshown and cannot be cancelled, so the back button does not close
     * it; the caller must call show and later dismiss.
     */
    public static ProgressDialog progressDialog(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        return progressDialog;
    }

    /*
     * Keyboard
     */

    /**
     * Hides the keyboard of the view focused in MainActivity.
     */
    public static void hideKeyboard() {
        // Passes straight through to Commons.
        Commons.hideKeyboard();
    }

    public static void hideKeyboard(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // This uses the field's window token, so it works whatever view has the focus, as long as
        // the field is attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /*
     * Network and location
     */

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // This is false when there is no active network, as well as when the active one is not
        // connected.
        return networkInfo != null && networkInfo.isConnected();
    }

    public static boolean isEnabledGPS(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // This reports only whether the GPS provider is switched on, not whether a fix is
        // available.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * True when location from Wi-Fi and mobile networks (the network provider) is enabled.
     */
    public static boolean isWiFiEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /*
     * Intents
     */

    /**
     * Calls the number directly; the callers check the CALL_PHONE permission first.
     */
    public static void callOfficeIntent(Activity activity, String phoneNumber) {
        // ACTION_CALL places the call without a confirmation screen, and the number is put into
        // the tel: URI exactly as given.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);
    }

    public static void emailIntent(Activity activity, String message, String email, String subject) {
        // The mailto: data with SENDTO limits the choice to email apps, and the chooser is shown
        // with no title.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, message);
        activity.startActivity(Intent.createChooser(intent, null));
    }

    /**
     * Opens the website; an address without a scheme is opened as http.
     */
    public static void visitWebsiteIntent(Context context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Opens the maps directions from origin to destination. Without an origin the maps app starts
     * from the current location.
     */
    public static void getDirectionIntent(Activity activity, LatLng origin, LatLng destination) {
        String url;
        if (origin != null) {
            url = MapUtils.getDirectionsURL(origin, destination);
        } else {
            // For example, a destination of 30.2, -97.7 gives "...maps?daddr=30.2,-97.7". The
            // destination must not be null on either branch.
            url = "http://maps.google.com/maps?daddr=" + destination.latitude + "," + destination.longitude;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    /**
     * Saves the company's number (twilio_number preference) as a phone contact named after the
     * app. Needs the WRITE_CONTACTS permission.
     */
    public static void insertContact(Activity activity) {
        String phone = PreferenceHelper.getInstance(activity).getString(PreferenceHelper.TWILIO_NUMBER);
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Null account type and name make this a contact that is not tied to any sync account.
        operations.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                .build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME, activity.getString(R.string.app_name))
                .build());
        operations.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                .withValueBackReference(ContactsContract.Data.RAW_CONTACT_ID, 0)
                .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, phone)
                .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK)
                .build());
        try {
            activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, operations);
        } catch (RemoteException | OperationApplicationException e) {
            // On failure the stack trace is printed and the caller is not told, so the contact is
            // silently not added.
            e.printStackTrace();
        }
    }

    /*
     * Text
     */

    public static boolean isValidEmail(String email) {
        // Passes straight through to TextUtils.
        return TextUtils.isValidEmail(email);
    }

    /**
     * Android's own formatter with US numbers, "5125550111" gives "(512) 555-0111": the 14
     * characters the edit-profile dialog asks of a phone number.
     */
    public static TextWatcher defaultPhoneNumberFormattingTextWatcher(EditText editText) {
        // A new watcher is returned on each call; it takes effect only once added to a field with
        // addTextChangedListener.
        return new PhoneNumberFormattingTextWatcher("US");
    }

    /**
     * Converts a US state abbreviation to its name and a state name to its abbreviation, for
     * example "CA" gives "California" and "California" gives "CA". Anything else is returned as is.
     */
    public static String getState(String state) {
        // state must not be null, and surrounding spaces are trimmed before the lookup. For
        // example, " ca " gives "California", and "texas" gives "TX". An unmatched value comes
        // back untrimmed, as given.
        String converted = STATES.get(state.trim().toUpperCase(Locale.US));
        return converted != null ? converted : state;
    }

    /*
     * Dates
     */

    /**
     * Formats the date a job was entered (dateenter_strg), for example "2021-03-04" gives
     * "Mar 04, 2021". A value in an unknown format is returned unchanged.
     */
    public static String dateFormatter(String date) {
        // Reading the input in the device zone keeps a date-only value on the same calendar day;
        // for example, "2021-03-04" stays "Mar 04, 2021".
        return formatServerDate(date, TimeZone.getDefault());
    }

    /**
     * Formats a UTC date of the backend (the job's lastmodified) as a date in the device zone.
     */
    public static String utcToStringDate(String date) {
        // For example, "2021-03-05T02:00:00.000Z" read as UTC and shown on a device at UTC-5 is
        // 21:00 the previous evening, so it gives "Mar 04, 2021".
        return formatServerDate(date, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Formats the updated_at date of a career resource; it is shown in the last_updated text.
     */
    public static String carrerResDateFormatter(String date) {
        return formatServerDate(date, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Returns null for null input; otherwise it returns the first successful parse formatted in
     * the device zone, or the input unchanged when no pattern fits.
     */
    private static String formatServerDate(String date, TimeZone sourceZone) {
        if (date == null) {
            return null;
        }
        // The longer patterns must come first, because parse(String) accepts a matching prefix and
        // would let "yyyy-MM-dd" match every value and drop the time.
        for (String pattern : SERVER_DATE_PATTERNS) {
            // A new parser is built per pattern and call, since each carries its own time zone and
            // SimpleDateFormat is not thread-safe.
            SimpleDateFormat parser = new SimpleDateFormat(pattern, Locale.US);
            // Non-lenient parsing rejects impossible fields such as month 13 instead of rolling
            // them over into the next year.
            parser.setLenient(false);
            parser.setTimeZone(sourceZone);
            try {
                Date parsed = parser.parse(date);
                return new SimpleDateFormat(DISPLAY_DATE_PATTERN, Locale.getDefault()).format(parsed);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return date;
    }

    /*
     * Analytics
     */

    /**
     * Stores one action ("alerts", "matches") with the current UTC time in
     * TBL_JOB_ALERTS_MATCHES_ANALYTICS; MainActivity sends the stored rows to the backend.
     */
    public static void analyticLog(String action) {
        // The timestamp uses the same layout as the first server pattern, in UTC, for example
        // "2021-03-04T10:15:30.000Z".
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timeStamp = formatter.format(new Date());
        AppController.getInstance().getDBAccess().storeAnalyticLogs(new AnalyticLogs(timeStamp, action));
    }
}
