/*
 * Static helpers for an Android time-sheet app: builders that inflate and show dialogs, input
 * checks, keyboard and progress-dialog control, and many date and time conversions built on
 * SimpleDateFormat, most taking an IANA zone id. The timesheet helpers chain together:
 * getTotalWorkingHours sums getTimeInOutDiff per card, which subtracts getBreakTimeDiff, and the
 * millisecond totals pass through formatElapsedTime to an "H:MM" string. getViolationCount
 * combines getTimeSubmittedDiff with the geofence distance from getKmAway. Two static fields keep
 * the progress dialog and the print-confirmation dialog, so that state is shared by every caller
 * and belongs on the main thread. Several helpers reach the UI through MainActivity.getInstance(),
 * which must be set before they run.
 */
package com.lanletia.helpers;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.VideoActivity;
import com.lanletia.adapters.CityAdapter;
import com.lanletia.adapters.StateAdapter;
import com.lanletia.models.Break;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeSheetCompanyLocation;
import com.lanletia.models.TimeSheetRequiredGeoFencingV2;
import com.lanletia.printer.PdfDocumentAdapter;
import com.lanletia.timesheet.presenter.BodyCoordinate;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Holds only static members and nested interfaces; callers use it without creating an instance.
 */
public class Commons {
    private static final String TAG = "Commons";
    /**
     * The one progress dialog shared by showProgressDialog and hideProgressDialog; each new call
     * replaces it, so only the latest dialog can be hidden.
     */
    private static ProgressDialog pDialog;
    /**
     * Assigned inside the delayed print check so that the OK listener, which is created before the
     * dialog exists, can dismiss the dialog built around it.
     */
    private static Dialog printerDialog;

    // Milliseconds per second
    private static final int SECOND_MILLIS = 1000;
    // Milliseconds per minute
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    // Milliseconds per hour
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    // Milliseconds per day
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * Separator and zero pad that formatElapsedTime uses to build "H:MM:SS".
     */
    private static final char TIME_SEPARATOR = ':';
    private static final char TIME_PADDING = '0';


    /**
     * Reads the first two characters of the OS release string as a float: "10" gives 10.0 and
     * "8.1" gives "8.", which parses as 8.0. A one-character release such as "9" throws
     * StringIndexOutOfBoundsException, and the method returns 0. A prefix that is not numeric also
     * returns 0.
     */
    private static float getAPIVerison() {
        float f = 0f;
        try {
            StringBuilder strBuild = new StringBuilder();
            strBuild.append(Build.VERSION.RELEASE.substring(0, 2));
            f = Float.valueOf(strBuild.toString());
        } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
            Log.e("", "Error retrieving API version" + e.getMessage());
        }
        return f;
    }

    /**
     * Colors the status bar with colorPrimaryDark when getAPIVerison reports 5 or more. The window
     * must draw system bar backgrounds and must not have a translucent status bar, or
     * setStatusBarColor has no visible effect.
     */
    public static void systemBarLolipop(Activity activity) {
        if (Commons.getAPIVerison() >= 5.0) {
            Window window = activity.getWindow();
            // clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // finally change the color
            window.setStatusBarColor(activity.getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Decodes the drawable whose resource id is passed in R and scales it to 100x100 px without
     * filtering. It paints the image over a filled circle on a new 100x100 bitmap. The image is
     * drawn unclipped with an identity matrix, so the circle shows only through the transparent
     * pixels of the source.
     */
    public static Bitmap drawCircle(int R, Context context) {
        Bitmap bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), R), 100, 100, false);
        Bitmap output = Bitmap.createBitmap(100, 100, bitmap.getConfig());
        Canvas c = new Canvas(output);

        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#2196F3"));
        // 100 * 0.5f is 50f for centre x, centre y and radius, so the circle touches all four
        // edges of the output.
        c.drawCircle(100 * 0.5f, 100 * 0.5f, 100 * 0.5f, paint);
        c.drawBitmap(bitmap, new Matrix(), null);
        return output;
    }

    /**
     * Scales dp by densityDpi / 160 and truncates. At 480 dpi, 10 dp gives 10 * 3.0 = 30 px; at
     * 240 dpi, 3 dp gives 4.5, truncated to 4. The metrics come from MainActivity.getInstance(),
     * so that instance must exist.
     */
    public static int convertDpToPixel(float dp) {
        DisplayMetrics dm = MainActivity.getInstance().getResources().getDisplayMetrics();
        return (int) (dp * ((float) dm.densityDpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Shows a Material alert with a warning icon. OK calls listener.onYes() before dismissing, and
     * listener is used without a null check. When YesBtnOnly is false, a Cancel button with a null
     * handler is added, and it only closes the dialog.
     */
    public static void displayAlertDialog(Context context, String title, String message, boolean YesBtnOnly, OnClickDialogListener listener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setIcon(R.drawable.ic_alert_yellow);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            listener.onYes();
            dialog.dismiss();
        });
        if(!YesBtnOnly)
            builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Same flow as displayAlertDialog, but through the AppCompat builder with the
     * MaterialAppCompatAlertDialogStyle theme and no icon. hideCancelBtn set to true leaves only
     * the OK button.
     */
    public static void displayMaterialAlertDialog(Context context, String title, String message, boolean hideCancelBtn, OnClickDialogListener listener) {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context, R.style.MaterialAppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            listener.onYes();
            dialog.dismiss();
        });
        if(!hideCancelBtn)
            builder.setNegativeButton(android.R.string.cancel, null);
        builder.show();
    }

    /**
     * Inflates dialog_message, sets the title to the fixed text "Advance Search" and the body to
     * message, and returns the dialog without showing it. The caller must call show().
     */
    public static Dialog getMessageDialog(Context context, String message, View.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_message, null);
        builder.setView(view).setCancelable(false);

        // btn_ok carries only the caller's listener, and the dialog is not cancelable, so it
        // closes only if that listener dismisses it.
        TextView btnOk = (TextView) view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(listener);

        ((TextView) view.findViewById(R.id.tv_dialog_message_title)).setText("Advance Search");
        ((TextView) view.findViewById(R.id.tv_dialog_message_content)).setText(message);

        // The window background is made transparent after create() so that only the inflated
        // layout is drawn, without the default dialog frame.
        Dialog dialog = builder.create();
        //make dialog's background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Material variant of getMessageDialog using custom_alert_dialog with no title. It is also
     * returned unshown and is not cancelable.
     */
    public static Dialog getCustomAlertDialog(Context context, String message, View.OnClickListener listener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_alert_dialog, null);
        builder.setView(view).setCancelable(false);

        TextView btnOk = view.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(listener);
        ((TextView) view.findViewById(R.id.tv_content)).setText(message);

        Dialog dialog = builder.create();
        //make dialog's background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Shows a non-cancelable notice at once, with companyName placed in tv_content; its button
     * only dismisses it.
     */
    public static void getTimesheetNoClockOut(Context context, String companyName) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_no_clockout, null);
        builder.setView(view).setCancelable(false);

        // show() runs before the views are looked up. This works because the view is already
        // inflated, and the click lambda needs the returned dialog reference.
        AlertDialog dialog = builder.show();
        Button btnSync = view.findViewById(R.id.btn_ok);
        TextView tvContent = view.findViewById(R.id.tv_content);
        tvContent.setText(companyName);

        btnSync.setOnClickListener(v->{
            dialog.dismiss();
        });
    }

    /**
     * Shows a non-cancelable sync prompt at once. Sync calls listener.onSync() and then dismisses;
     * Cancel only dismisses, so the user must tap one of the two buttons to close it.
     */
    public static void showSyncDialogMsg(Context context, SyncTimeSheetDialogListener listener) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_sync_timesheet, null);
        builder.setView(view).setCancelable(false);

        Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btnSync = (Button) view.findViewById(R.id.btn_sync);
        AlertDialog dialog = builder.show();

        //Listener
        btnSync.setOnClickListener(v -> {
            listener.onSync();
            dialog.dismiss();
        });

        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
    }

    /**
     * Fills the selected_office_location_msg resource with locationName through String.format, so
     * the resource needs a matching placeholder. Yes and No clicks go straight to the caller's
     * listeners, which must dismiss the returned, unshown dialog themselves.
     */
    public static Dialog getDialogYesNo(Context context, String locationName,
                                        View.OnClickListener listenerYes, View.OnClickListener listenerNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_yes_no, null);
        builder.setView(view).setCancelable(false);

        TextView tvDialogMsg = (TextView) view.findViewById(R.id.tv_dialog_msg);
        TextView tvYes = (TextView) view.findViewById(R.id.tv_yes);
        TextView tvNo = (TextView) view.findViewById(R.id.tv_no);

        String message = String.format(context.getResources().getString(R.string.selected_office_location_msg), locationName);
        tvDialogMsg.setText(message);

        tvYes.setOnClickListener(listenerYes);
        tvNo.setOnClickListener(listenerNo);

        Dialog dialog = builder.create();
        //make dialog's background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Builds a non-cancelable list picker from dialog_city_selection. Tapping an item calls
     * listener.onCityStateSelected with 0 to mark a city; nothing here dismisses the dialog, so
     * the caller must.
     */
    public static Dialog getCityDialog(Context context, List<String> cityModel, SortCityStateSearchListener listener, View.OnClickListener listenerCancel) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_selection, null);
        builder.setView(view).setCancelable(false);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(context.getText(R.string.city));

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(listenerCancel);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_city_state);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Tells the RecyclerView that its own size does not change with adapter content, which
        // lets it skip some layout passes.
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new CityAdapter(cityModel, item -> {
            listener.onCityStateSelected(0, item);
        }));

        Dialog dialog = builder.create();
        //make dialog's background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Same layout and flow as getCityDialog, with the state_province title and StateAdapter.
     * Selections pass 1, so one shared listener can tell states from cities by its first argument.
     */
    public static Dialog getStateDialog(Context context, List<String> stateModel, SortCityStateSearchListener listener, View.OnClickListener listenerCancel) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_city_selection, null);
        builder.setView(view).setCancelable(false);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText(context.getString(R.string.state_province));

        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(listenerCancel);

        RecyclerView rv = (RecyclerView) view.findViewById(R.id.rv_city_state);
        LinearLayoutManager layoutManager = new LinearLayoutManager(rv.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(layoutManager);
        rv.setAdapter(new StateAdapter(stateModel, item -> {
            listener.onCityStateSelected(1, item);
        }));

        Dialog dialog = builder.create();
        //make dialog's background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Fills access_contact_info with the app name, and no_thanks_msg with the app name and then
     * name, in that order. The buttons go to the given listeners, and the dialog is returned
     * unshown and not cancelable.
     */
    public static Dialog getContactPermissionDialog(Context context, String name,
                                                    View.OnClickListener listenerYes, View.OnClickListener listenerNo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_request_contact_permission, null);
        builder.setView(view).setCancelable(false);

        TextView grantPermission = (TextView) view.findViewById(R.id.tv_grant_permission);
        TextView tvNoThanks = (TextView) view.findViewById(R.id.tv_no_thanks);

        grantPermission.setOnClickListener(listenerYes);
        tvNoThanks.setOnClickListener(listenerNo);

        TextView tvPermissionMsg = (TextView) view.findViewById(R.id.tv_permission_message);
        tvPermissionMsg.setText(String.format(context.getString(R.string.access_contact_info),
                context.getString(R.string.app_name)));

        String noThanksMsg = String.format(context.getString(R.string.no_thanks_msg),
                context.getString(R.string.app_name), name);
        ((TextView) view.findViewById(R.id.tv_no_thanks_message)).setText(noThanksMsg);

        Dialog dialog = builder.create();
        //make dialog's background transparent
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        return dialog;
    }

    /**
     * Validate Email
     */
    public static boolean isValidEmail(String email) {
        final java.util.regex.Pattern pattern = Pattern.compile(
                "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$");
        final java.util.regex.Matcher matcher = pattern.matcher(email);
        return matcher.matches();
    }

    /**
     * Validate Password
     */
    public static boolean isValidPassword(String password) {
        // Accepts any non-null string of five or more characters: "abcd" fails and "abcde" passes.
        if (password != null && password.length() > 4) {
            return true;
        }
        return false;
    }

    /**
     * Returns false as soon as the text has shown both a digit and a letter, and true otherwise.
     * "1234" and "abcd" give true, "ab12" gives false when it reaches '1', and an empty string
     * gives true. A null text throws on toCharArray.
     */
    public static boolean isDigitOrLetter(String text) {
        char[] chars = text.toCharArray();
        boolean hasDigit = false;
        boolean hasLetter = false;

        for (char c : chars) {
            if (Character.isDigit(c)) {    //represents the digit 0 to 9
                hasDigit = true;
            }
            if (Character.isLetter(c)) {
                hasLetter = true;
            }
            if (hasDigit && hasLetter) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if Marshmallow or later
     */
    public static boolean checkIfMarshmallowOrLater() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M;
    }

    /**
     * Show Progress Dialog
     */
    public static void showProgressDialog(Context context, String message) {
        // A dialog that is already showing is dismissed first, so only one is visible at a time.
        // The new dialog is not cancelable, so the back key leaves it up until hideProgressDialog
        // is called.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
        pDialog = new ProgressDialog(context);
        pDialog.setMessage(message);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * Hides Progress Dialog
     */
    public static void hideProgressDialog() {
        // Does nothing when no dialog was ever created or it is already gone; pDialog keeps the
        // dismissed instance.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Hide keyboard on a click of any view
     */
    public static void hideKeyboard() {
        // Uses the focused view of MainActivity.getInstance() for the window token. When no view
        // has focus, nothing is hidden.
        View view = MainActivity.getInstance().getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) MainActivity.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Print msg to standard output
     */
    public static void debugPrinter(String TAG, String msg) {
        // Writes "TAG: msg" to System.out instead of Log; the TAG parameter shadows the class
        // constant.
        System.out.println(TAG + ": " + msg);
    }

    /**
     * Parses the timestamp with the pattern yyyy-MM-dd'T'HH:mm:ss.SSS'Z' in UTC. If parsing fails,
     * date keeps the new Date() from the first line, so the difference is near zero and the result
     * is "just now".
     */
    public static String getTimeAgo(String timeStamp) {
        Date date = new Date();
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            date = formatter.parse(timeStamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long millis = date.getTime();
        // Any value under 10^12 ms is treated as seconds and scaled by 1000. For example, 5 *
        // 10^11 becomes 5 * 10^14, which is after now, so the method returns null.
        if (millis < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            millis *= 1000;
        }

        long now = System.currentTimeMillis();
        // Future and non-positive instants give null, so callers must handle a missing label.
        if (millis > now || millis <= 0) {
            return null;
        }

        // Traces: 30 s gives "just now", 90 s gives "a minute ago", and 45 min gives 2,700,000 /
        // 60,000 = "45 minutes ago". 50 to 89 min gives "an hour ago", and 150 min gives 2 whole
        // hours, "2 hours ago". 24 to 48 h gives "yesterday", and 72 h gives "3 days ago".
        final long diff = now - millis;
        if (diff < MINUTE_MILLIS) {
            return "just now";
        } else if (diff < 2 * MINUTE_MILLIS) {
            return "a minute ago";
        } else if (diff < 50 * MINUTE_MILLIS) {
            return diff / MINUTE_MILLIS + " minutes ago";
        } else if (diff < 90 * MINUTE_MILLIS) {
            return "an hour ago";
        } else if (diff < 24 * HOUR_MILLIS) {
            return diff / HOUR_MILLIS + " hours ago";
        } else if (diff < 48 * HOUR_MILLIS) {
            return "yesterday";
        } else {
            return diff / DAY_MILLIS + " days ago";
        }
    }

    /**
     * Starts VideoActivity with the URL and title under the extras keys "video_url" and
     * "video_title"; the receiver must read those same keys. No FLAG_ACTIVITY_NEW_TASK is added,
     * so context should be an Activity.
     */
    public static void showVideoPlayer(Context context, String url, String title) {
        Intent intent = new Intent(context, VideoActivity.class);
        intent.putExtra("video_url", url);
        intent.putExtra("video_title", title);
        context.startActivity(intent);
    }

    /**
     * Formats the current time to the minute and parses it back in the default zone. It then logs
     * that instant as date text and as a zone abbreviation in two fixed zones. It only writes
     * debug log lines and returns nothing.
     */
    public static void timeZoneTester() throws ParseException {
        SimpleDateFormat sdfTimeZone = new SimpleDateFormat("zzz", Locale.US);
        SimpleDateFormat sdfDate = new SimpleDateFormat("EEE MMM dd, yyyy hh:mm a", Locale.US);

        String currentDateTime = sdfDate.format(new Date());
        // The round trip through a pattern without seconds drops seconds and milliseconds, so the
        // logged instant is the start of the current minute.
        Date date = sdfDate.parse(currentDateTime);

        sdfTimeZone.setTimeZone(TimeZone.getDefault());
        sdfDate.setTimeZone(TimeZone.getDefault());

        sdfTimeZone.setTimeZone(TimeZone.getTimeZone("America/Whitehorse"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("America/Whitehorse"));
        Log.d("asdff", "DATE = " + sdfDate.format(date) + " // TIME ZONE = " + sdfTimeZone.format(date) + " // Location = " + TimeZone.getTimeZone("America/Whitehorse").getDisplayName() + " // America/Whitehorse");

        sdfTimeZone.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        sdfDate.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        Log.d("asdff", "DATE = " + sdfDate.format(date) + " // TIME ZONE = " + sdfTimeZone.format(date) + " // Location = " + TimeZone.getTimeZone("America/Los_Angeles").getDisplayName() + " // America/Los_Angeles");
    }


    /**
     * Returns the short zone name (pattern "zzz", such as "PST" or "PDT") that companyTimeZone
     * uses at jobLocationTime, so daylight-saving changes are reflected. The format-and-parse step
     * uses the same zone both ways, so it keeps the instant. If that step fails, jobDate stays at
     * the current time and the name for now is returned.
     */
    public static String getTimeZoneName(long jobLocationTime, String companyTimeZone) {
        SimpleDateFormat sdfTimeZone = new SimpleDateFormat("zzz", Locale.US);
        SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdfDate.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        sdfTimeZone.setTimeZone(TimeZone.getTimeZone(companyTimeZone));

        Date date = new Date(jobLocationTime);
        Date jobDate = new Date();
        try {
            jobDate = sdfDate.parse(sdfDate.format(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdfTimeZone.format(jobDate);
    }

    /**** METHODS TO PARSE TIMESHEET TIME ****/
    public static String millisToMMMDDYYYY(long millis, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        Date jobDate = new Date(millis);
        return sdf.format(jobDate);
    }

    /**
     * Month abbreviation and two-digit day in companyTimeZone, with no year.
     */
    public static String millisToMMMdd(long millis, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        Date jobDate = new Date(millis);
        return sdf.format(jobDate);
    }

    /**
     * Full English weekday name, such as "Monday", for the instant in companyTimeZone.
     */
    public static String millisToDay(long millis, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        Date jobDate = new Date(millis);
        return sdf.format(jobDate);
    }

    /**
     * 12-hour clock with a zero-padded hour and US AM/PM in companyTimeZone; 13:05 local becomes
     * "01:05 PM".
     */
    public static String millisToTimeAmPm(long millis, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        Date jobDate = new Date(millis);
        return sdf.format(jobDate);
    }

    /**
     * Same output shape as millisToTimeAmPm, but in the device's default zone, so the two differ
     * when the device is in another zone than the company.
     */
    public static String millisToTimeAmPmNoTimeZone(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        return sdf.format(new Date(millis));
    }

    /**
     * 24-hour "HH:mm" in the device's default zone.
     */
    public static String millisToTime24Hrs(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        return sdf.format(new Date(millis));
    }

    /**
     * Parses "HH:mm" and reformats it as "hh:mm a", both in the default zone, so "18:30" becomes
     * "06:30 PM". Any parse failure is printed and the empty string is returned.
     */
    public static String time24HrsTo12HrsFormatter(String time_24hrs) {
        SimpleDateFormat sdf12Hrs = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat sdf24Hrs = new SimpleDateFormat("HH:mm", Locale.US);
        String formattedResult = "";
        try {
            formattedResult = sdf12Hrs.format(sdf24Hrs.parse(time_24hrs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedResult;
    }

    /**
     * The reverse conversion: "06:30 PM" becomes "18:30". Input must use US AM/PM markers, or the
     * parse fails and "" is returned.
     */
    public static String time12HrsTo24HrsFormatter(String time_12hrs) {
        SimpleDateFormat sdf12Hrs = new SimpleDateFormat("hh:mm a", Locale.US);
        SimpleDateFormat sdf24Hrs = new SimpleDateFormat("HH:mm", Locale.US);
        String formattedResult = "";
        try {
            formattedResult = sdf24Hrs.format(sdf12Hrs.parse(time_12hrs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedResult;
    }

    /**
     * The zone is applied to both the parse and the format, so the wall-clock time passes through
     * unchanged; "18:30" still gives "06:30 PM".
     */
    public static String time24HrsTo12HrsFormatterWithTimeZone(String time_24hrs, String companyTimeZone) {
        SimpleDateFormat sdf12Hrs = new SimpleDateFormat("hh:mm a", Locale.US);
        sdf12Hrs.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        SimpleDateFormat sdf24Hrs = new SimpleDateFormat("HH:mm", Locale.US);
        sdf24Hrs.setTimeZone(TimeZone.getTimeZone(companyTimeZone));

        String formattedResult = "";
        try {
            formattedResult = sdf12Hrs.format(sdf24Hrs.parse(time_24hrs));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedResult;
    }

    /**
     * Keeps only the hour and minute of the instant in the default zone. It returns the millis of
     * that clock time on the base day the parser fills in for missing date fields, so two instants
     * on different days with the same local HH:mm give equal values. Seconds are dropped: 09:15:42
     * becomes 09:15.
     */
    public static long millisToTimeOnly(long jobLocationTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        Date jobDate = new Date(jobLocationTime);
        try {
            jobDate = sdf.parse(sdf.format(jobDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jobDate.getTime();
    }

    /**
     * Same as millisToTimeOnly, but the clock time is taken and parsed back in companyTimeZone,
     * giving the company-local HH:mm on the base day in millis.
     */
    public static long millisToTimeOnlyWithTimeZone(long jobLocationTime, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        Date jobDate = new Date(jobLocationTime);
        try {
            jobDate = sdf.parse(sdf.format(jobDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jobDate.getTime();
    }

    /**
     * Hour of day, 0 to 23, in the default zone, obtained by formatting "HH" and parsing the text;
     * 14:07 gives 14.
     */
    public static int millisToHour(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH", Locale.US);
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * Minute, 0 to 59, in the default zone; 14:07 gives 7.
     */
    public static int millisToMinute(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("mm", Locale.US);
        return Integer.parseInt(sdf.format(new Date(millis)));
    }

    /**
     * Long English date with weekday, full month name, two-digit day and four-digit year in
     * companyTimeZone.
     */
    public static String millisToFullDate(long jobLocationTime, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        return sdf.format(new Date(jobLocationTime));
    }

    /**
     * Long date plus 12-hour time, in the device's default zone.
     */
    public static String millisToFullDateTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a", Locale.US);
        return sdf.format(new Date(millis));
    }

    /**
     * Produces exactly the text that fullDateTimeToMillisWith12HrTimeFormat reads, so with the
     * same zone the two round-trip to the minute.
     */
    public static String millisToFullDateTimeWithTimeZone(long millis, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        return sdf.format(new Date(millis));
    }

    /**
     * Puts the literal word "at" between the date and the 12-hour time.
     */
    public static String millisToMonthDateTime(long millis, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy 'at' hh:mm a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date(millis));
    }

    /**
     * Parses "MMM dd, yyyy HH:mm" with English month abbreviations in timeZone. It returns -1 when
     * the text does not parse, so callers must check for that value.
     */
    public static long dateTimeToMillis(String simpleDate, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return sdf.parse(simpleDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Reads the long weekday-date-time form in timeZone and returns -1 on a parse failure.
     */
    public static long fullDateTimeToMillisWith12HrTimeFormat(String simpleDate, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE, MMMM dd, yyyy hh:mm a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        try {
            return sdf.parse(simpleDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }


    /**
     * Cuts the instant to midnight of its day in companyTimeZone by formatting it as "dd/MM/yy"
     * and parsing it back in the same zone. For example, 15:20 company time returns 00:00 of that
     * day, so equal results mean the same company-local day.
     */
    public static long millisToDateOnlyMillis(long jobLocationTime, String companyTimeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yy", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(companyTimeZone));
        Date jobDate = new Date(jobLocationTime);
        try {
            jobDate = sdf.parse(sdf.format(jobDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return jobDate.getTime();
    }

    /**
     * All date fields are fixed (year 0, month 0, and day 0, which the lenient calendar rolls
     * back), so every call lands on the same day. Results can therefore be compared by time of day
     * only, with seconds and milliseconds zeroed.
     */
    public static Date getDate(int hourOfDay, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 0);
        calendar.set(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 0);
        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Minutes from second's clock time forward to first's, wrapping past midnight, using only
     * hours and minutes in the default zone. 10:15 minus 09:50: 15 < 50 gives minuteDiff 60-50+15
     * = 25 and hourDiff -1, then 9 >= 9 adds 1, so the result is 25. 01:00 minus 23:00 gives 0 +
     * (24-23+1)*60 = 120. 10:15 minus 10:50 gives 1405, which is 23 h 25 min.
     */
    public static int getDiff(Date first, Date second) {
        int minuteDiff = 0;
        int hourDiff = 0;
        if (first.getMinutes() >= second.getMinutes()) {
            minuteDiff = first.getMinutes() - second.getMinutes();
        } else {
            minuteDiff = (60 - second.getMinutes()) + first.getMinutes();
            hourDiff = -1;
        }


        if (first.getHours() + hourDiff >= second.getHours()) {
            hourDiff += first.getHours() - second.getHours();
        } else {
            hourDiff += (24 - second.getHours()) + first.getHours();
        }
        return minuteDiff + (hourDiff * 60);
    }


    /**** HELPER: GET VIOLATIONS ****/
    public static int getViolationCount(String type, long timeSubmitted, long timeFinished, BodyCoordinate cLoc, TimeSheetCompanyLocation location) {
        int totalViolationCount = 0;
        /*** TIME SUBMITTED***/
        HashMap<Long, Long> hashMap = getTimeSubmittedDiff(timeSubmitted, timeFinished);
        /*** KM AWAY ***/
        TimeSheetRequiredGeoFencingV2 geofencePref = location.getRequiredGeoFencingV2();
        boolean shouldGetKm;
        switch (type) {
            case "time_in":
            case "break_in":
                shouldGetKm = geofencePref.getClockIn();
                break;
            case "time_out":
            case "break_out":
                shouldGetKm = geofencePref.getClockOut();
                break;
            default:
                shouldGetKm = false;
        }

        if (shouldGetKm) {
            HashMap<String, Integer> hashMapKm = getKmAway(cLoc, location);
            String key = "";
            if (hashMapKm != null) {
                // getKmAway always puts exactly one entry in its map, so this loop just picks that
                // key, whatever unit it names.
                for (String k : hashMapKm.keySet()) {
                    key = k;
                }
                // Zero or negative means inside the radius or on its edge, so only a positive
                // distance in any unit counts.
                if (!key.isEmpty() && hashMapKm.get(key) > 0) {
                    totalViolationCount++;
                }
            }
        }


        /*** IF violations! ***/
        for (Long hourDif : hashMap.keySet()) {
            // The key is whole hours and the value is whole minutes of the same difference, both
            // truncated toward zero. Submitting 30 s before timeFinished gives 0 and 0, which is
            // no violation; 7 min after gives 0 and 7, and 2 min before gives 0 and -2, each of
            // which counts one.
            Long minuteDiff = hashMap.get(hourDif);
            if (!(hourDif == 0 && minuteDiff < 5 && minuteDiff >= 0)) {
                totalViolationCount++;
            }
        }
        return totalViolationCount;
    }

    /**
     * Returns a one-entry map from whole hours to total whole minutes of timeSubmitted minus
     * timeFinished, both truncated toward zero. 125 min after gives {2=125}; 90 s before gives
     * -90,000 / 60,000 = -1, so {0=-1}.
     */
    public static HashMap<Long, Long> getTimeSubmittedDiff(long timeSubmitted, long timeFinished) {
        Date d1 = new Date(timeSubmitted);
        Date d2 = new Date(timeFinished);

        long diff = d1.getTime() - d2.getTime();
        long totalHours = diff / (60 * 60 * 1000);
        long totalMinutes = diff / (60 * 1000);

        HashMap<Long, Long> hashMap = new HashMap<>();
        hashMap.put(totalHours, totalMinutes);

        return hashMap;
    }

    /**
     * Setting the calendars' zone does not change their instants, and getTime() returns the same
     * millis, so the result equals getTimeSubmittedDiff for the same arguments.
     */
    public static HashMap<Long, Long> getTimeSubmittedDiffWithTimeZone(long timeSubmitted, long timeFinished, String timeZone) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeZone(TimeZone.getTimeZone(timeZone));
        cal1.setTimeInMillis(timeSubmitted);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeZone(TimeZone.getTimeZone(timeZone));
        cal2.setTimeInMillis(timeFinished);

        Date d1 = cal1.getTime();
        Date d2 = cal2.getTime();

        long diff = d1.getTime() - d2.getTime();
        long totalHours = diff / (60 * 60 * 1000);
        long totalMinutes = diff / (60 * 1000);

        HashMap<Long, Long> hashMap = new HashMap<>();
        hashMap.put(totalHours, totalMinutes);

        return hashMap;
    }

    /**
     * Turns the signed difference timeSubmitted minus timeFinished into a localized label,
     * reporting only the largest whole unit.
     */
    public static String getTimeSubmittedDifference(Context context, long timeSubmitted, long timeFinished) {

        Date d1 = new Date(timeSubmitted);
        Date d2 = new Date(timeFinished);

        long diff = d1.getTime() - d2.getTime();

        long days = diff / (24 * 60 * 60 * 1000);
        long totalHours = diff / (60 * 60 * 1000);
        long totalMinutes = diff / (60 * 1000);
        String result = days + ":" + totalHours + ":" + totalMinutes;

        // Under 5 minutes late counts as on time; otherwise report the largest whole unit
        if (days == 0 && totalHours == 0 && totalMinutes < 5 && totalMinutes >= 0) {
            // Zero whole minutes, which includes any gap under one minute in either direction,
            // gives the "none" string. 1 to 4 minutes after timeFinished gives min_late with that
            // count.
            if (totalMinutes == 0)
                result = context.getString(R.string.none);
            else
                result = String.format(context.getString(R.string.min_late), totalMinutes);
        } else if (timeSubmitted < timeFinished) {
            // Submitting before timeFinished makes every unit zero or negative, and the largest
            // nonzero one is shown as a positive count. 130 min before gives totalHours -2, so
            // hr_late with 2; 3 min before gives min_late with 3.
            if (days < 0)
                result = String.format(context.getString(R.string.day_late), Math.abs(days));
            else if (totalHours < 0)
                result = String.format(context.getString(R.string.hr_late), Math.abs(totalHours));
            else
                result = String.format(context.getString(R.string.min_late), Math.abs(totalMinutes));
        } else if (timeSubmitted > timeFinished) {
            // Reached when the submission is 5 minutes or more after timeFinished. 2 days after
            // gives day_early with 2, 3 h after gives hr_early with 3, and 20 min after gives
            // min_early with 20.
            if (days > 0)
                result = String.format(context.getString(R.string.day_early), Math.abs(days));
            else if (totalHours > 0)
                result = String.format(context.getString(R.string.hr_early), Math.abs(totalHours));
            else
                result = String.format(context.getString(R.string.min_early), Math.abs(totalMinutes));
        }

        return result;
    }


    /**
     * Returns one entry, keyed "meter", "km" or "mi", holding the distance beyond the geofence
     * radius. The value is negative when inside it, and the method returns null when there is no
     * user coordinate or no geofence. The unit defaults to km when no radius format is set.
     */
    public static HashMap<String, Integer> getKmAway(BodyCoordinate cLoc, TimeSheetCompanyLocation location) {
        // The radius format is read with its own null checks, so a location without geofencing
        // reaches the null return below instead of failing here; location itself must be non-null.
        String radiusForm;
        if (location.getGeofencing() != null && location.getGeofencing().getRadiusFormat() != null
                && !location.getGeofencing().getRadiusFormat().isEmpty()) {
            radiusForm = location.getGeofencing().getRadiusFormat();
        } else {
            radiusForm = "km";
        }

        Log.d(TAG, "getKmAway: USERCOORD = " + cLoc);
        if(cLoc == null || location.getGeofencing() == null)
            return null;

        // A Location with an empty provider name serves only as a holder for coordinates so that
        // distanceTo can be used.
        Location startPoint = new Location("");
        startPoint.setLatitude(cLoc.getLatitude());
        startPoint.setLongitude(cLoc.getLongitude());

        Location endPoint = new Location("");
        endPoint.setLatitude(location.getGeofencing().getLatitude());
        endPoint.setLongitude(location.getGeofencing().getLongitude());

        // distance outside the geofence radius
        float distanceInMeters = startPoint.distanceTo(endPoint);
        double radius = location.getGeofencing().getRadius();
        // meter and km come from the same gap and both truncate toward zero. A distance of 2,750 m
        // with radius 500 gives meter 2250 and km 2; 300 m with radius 500 gives meter -200 and km
        // 0.
        int meter = (int) (distanceInMeters - radius);
        int km = (int) ((distanceInMeters - radius) / 1000);


        Log.d(TAG, "getKmAway: Radius Form = " + radiusForm + "\n"
                + "radius: " + radius + "\n"
                + "meter: " + meter + "\n" +
                "km = " + km);
        HashMap<String, Integer> hashMap = new HashMap<>();
        if (radiusForm.equals("mi")) {
            // Miles are computed from the already truncated km, so any gap under 1000 m gives 0
            // miles. A 2,250 m gap gives km 2, 1.24 miles, and "mi"=1. A 1,400 m gap gives km 1,
            // 0.62 miles (below 0.9), and "km"=1. A 600 m gap gives "meter"=600.
            double miles = km * 0.621371;
            Log.d(TAG, "mi: " + miles);

            if (miles < 0.9) {
                Log.d(TAG, "km: " + km);
                if (km < 1) {
                    Log.d(TAG, "meter: " + meter);
                    hashMap.put("meter", meter);
                } else
                    hashMap.put("km", km);
            } else {
                if (miles < 1) {
                    Log.d(TAG, "mi: 1");
                    hashMap.put("mi", 1);
                } else {
                    // Larger values are truncated: km 5 gives 3.1 miles, stored as "mi"=3.
                    int mi = (int) miles;
                    Log.d(TAG, "mi: " + mi);
                    hashMap.put("mi", mi);
                }
            }


        } else {
            // For "km" or any format other than "mi", a gap under 1 km is reported in meters,
            // including negative values inside the fence; 3,400 m gives "km"=3.
            if (km < 1)
                hashMap.put("meter", meter);
            else
                hashMap.put("km", km);
        }

        return hashMap;
    }

    /**
     * Uses a factor of 1.6 and rounds to the nearest whole km: 3 miles gives 4.8, so 5, and 0.3
     * miles gives 0.48, so 0.
     */
    public static long milesToKm(double miles) {
        Double d = 1.6 * miles;

        return Math.round(d);
    }

    /**
     * Parses "HH:mm" in the default zone onto the parser's base day, so results compare directly
     * with millisToTimeOnly output. Returns -1 when the text does not parse.
     */
    public static long timeToMillis(String simpleDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.US);
        try {
            return sdf.parse(simpleDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Current wall-clock time in timeZone as "hh:mm a".
     */
    public static String getCurrentTime(String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat("hh:mm a", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date());
    }


    /**
     * Worked time in ms is timeOut minus timeIn, minus total break time. 8 h on the clock with
     * breaks of 30 and 15 min gives 28,800,000 - 2,700,000 = 26,100,000 ms, which is 7:15. The
     * result is negative when timeOut is before timeIn.
     */
    public static long getTimeInOutDiff(long timeIn, long timeOut, List<Break> breaks) {
        Date d1 = new Date(timeIn);
        Date d2 = new Date(timeOut);

        long breakDiff = getBreakTimeDiff(breaks);

        Log.d(TAG, "getTimeInOutDiff: " + breakDiff);

        long diff = d2.getTime() - d1.getTime();

        if (breakDiff != 0)
            diff = diff - breakDiff;

        return diff;
    }

    /**
     * Truncates to whole seconds, formats as "H:MM:SS", and keeps the first two fields: 26,100,000
     * ms gives "7:15:00" and then "7:15". Seconds are dropped, not rounded.
     */
    public static String getWorkingHours(long timeIn, long timeOut, List<Break> breaks) {
        long diff = getTimeInOutDiff(timeIn, timeOut, breaks);

        long seconds = diff / 1000;

        String convertTime = formatElapsedTime(seconds);

        String[] tokens = convertTime.split(":");
        String result = tokens[0] + ":" + tokens[1];

        return result;
    }

    /**
     * Same "H:MM" shaping for total break length; 45 minutes of breaks gives "0:45".
     */
    public static String getBreakTime(List<Break> breaks) {
        long diff = getBreakTimeDiff(breaks);

        long seconds = diff / 1000;

        String convertTime = formatElapsedTime(seconds);

        String[] tokens = convertTime.split(":");
        String result = tokens[0] + ":" + tokens[1];

        return result;
    }

    /**
     * Each break runs from its getBreakOut time to its getBreakIn time, and the method sums
     * breakIn minus breakOut. A null or empty list gives 0; every listed break needs both times
     * set, since they are read without null checks.
     */
    public static long getBreakTimeDiff(List<Break> breaks) {
        long diffBreak = 0;
        if (breaks != null && breaks.size() > 0) {
            for (Break b : breaks) {
                Date d1 = new Date(b.getBreakOut().getTime());
                Date d2 = new Date(b.getBreakIn().getTime());

                diffBreak += (d2.getTime() - d1.getTime());
            }
        }
        return diffBreak;
    }

    /**
     * Adds worked time over the cards that have both timeIn and timeOut, skipping open cards, and
     * formats the sum as "H:MM". A null list, an empty list or a zero total gives "0:00". Hours
     * are not capped: 7:15 plus 8:50 gives "16:05", and 30 h shows as "30:00".
     */
    public static String getTotalWorkingHours(List<TimeCard> timeCards) {
        long totalWorkingHours = 0;
        if (timeCards != null && timeCards.size() > 0) {
            for (TimeCard t : timeCards) {
                if (t.getTimeIn() != null && t.getTimeOut() != null)
                    totalWorkingHours += getTimeInOutDiff(t.getTimeIn().getTime(), t.getTimeOut().getTime(), t.getBreaks());
            }
        } else
            return "0" + ":" + "00";

        if (totalWorkingHours == 0)
            return "0" + ":" + "00";

        long seconds = totalWorkingHours / 1000;

        String convertTime = formatElapsedTime(seconds);

        String[] tokens = convertTime.split(":");
        String result = tokens[0] + ":" + tokens[1];

        return result;
    }


    /**
     * Splits seconds into hours, minutes and seconds: 3725 gives 1 h, 2 min and 5 s, so "1:02:05".
     * Hours are not padded and can exceed 24.
     */
    public static String formatElapsedTime(long totalSec) {
        long seconds = 0, minutes = 0, hours = 0;
        if (totalSec >= 3600) {
            hours = totalSec / 3600;
            totalSec -= hours * 3600;
        }
        if (totalSec >= 60) {
            minutes = totalSec / 60;
            totalSec -= minutes * 60;
        }
        seconds = totalSec;
        return formatElapsedTime(hours, minutes, seconds);
    }

    /**
     * Builds each two-digit field from its tens and ones digits, so minutes and seconds must stay
     * within 0 to 59 for the tens position to be a digit character.
     */
    public static String formatElapsedTime(long hours, long minutes, long seconds) {
        StringBuilder sb = new StringBuilder(8);
        sb.append(hours).append(TIME_SEPARATOR);

        if (minutes < 10)
            sb.append(TIME_PADDING);
        else
            sb.append(toDigitChar(minutes / 10));

        sb.append(toDigitChar(minutes % 10)).append(TIME_SEPARATOR);

        if (seconds < 10)
            sb.append(TIME_PADDING);
        else
            sb.append(toDigitChar(seconds / 10));

        sb.append(toDigitChar(seconds % 10));

        return sb.toString();
    }

    /**
     * Maps 0 to 9 onto '0' to '9' by offsetting from '0'.
     */
    private static char toDigitChar(long digit) {
        return (char) ('0' + digit);
    }
/**** END OF METHODS TO PARSE TIMESHEET TIME ****/

    public interface OnClickDialogListener {
        /**
         * Runs from the OK button of displayAlertDialog and displayMaterialAlertDialog, before the
         * dialog is dismissed.
         */
        void onYes();
    }

    public interface SyncTimeSheetDialogListener {
        /**
         * Runs when Sync is tapped in showSyncDialogMsg, before the dialog is dismissed.
         */
        void onSync();
    }


    /**
     * Writes bitmap as PNG into a "signature" folder under the app's external cache dir and
     * returns the full path, or "" on IOException. PNG is lossless, so the quality value of 100 is
     * ignored. An existing file with the same name is overwritten.
     */
    public static String storeBitMapImage(Context context, Bitmap bitmap, String imgFileName) {
        File wallpaperDirectory = new File(context.getExternalCacheDir() + "/signature/");
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            // The mkdirs result is not checked; if the folder is still missing, opening the stream
            // throws FileNotFoundException, which is an IOException, so "" is returned.
            wallpaperDirectory.mkdirs();
        }

        try {
            String mImagePath = wallpaperDirectory.toString() + File.separator + imgFileName;

            FileOutputStream fo = new FileOutputStream(mImagePath);
            BufferedOutputStream bo = new BufferedOutputStream(fo);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bo);
            // flush then close pushes the buffered bytes out, and closing the buffered stream also
            // closes the FileOutputStream beneath it.
            bo.flush();
            bo.close();
            return mImagePath;
        }
        catch (IOException e1) {
            Log.w("TAG", "Error saving image file: " + e1.getMessage());
            return "";
        }
    }

    /**
     * Fires ACTION_VIEW for the parsed URL so an app that handles its scheme opens it. If no app
     * handles it, startActivity throws ActivityNotFoundException, which is not caught here.
     */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    /**
     * Hands the PDF at pdfFilePath to the system print framework through PdfDocumentAdapter, with
     * "Document" as the job label. One second later it checks once whether the job completed, and
     * only then shows a message dialog; a job still running at that point gets no message. Any
     * exception while starting is printed and swallowed.
     */
    public static void pdfPrint(Context context, PrintManager printManager, String jobName, String pdfFilePath) {
        try {
            PrintDocumentAdapter printAdapter = new PdfDocumentAdapter(context, jobName, pdfFilePath);

            PrintJob job = printManager.print("Document", printAdapter,
                    new PrintAttributes.Builder().build());

            // new Handler() binds to the calling thread's looper, so this must run on a thread
            // that has one, such as the main thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (job.isCompleted()) {
                        printerDialog = Commons.getMessageDialog(context, jobName + " successfully printed.", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // printerDialog is read when OK is tapped, by which time the
                                // assignment above has already stored this dialog.
                                printerDialog.dismiss();
                            }
                        });
                        printerDialog.show();
                    }
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Whole kilometres, truncated toward zero: 1,999 m gives 1 and -500 m gives 0.
     */
    public static int getKm(double meters) {
        return (int) (meters / 1000);
    }

}
