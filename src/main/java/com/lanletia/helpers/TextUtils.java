/*
 * Static text helpers for validation, date display, HTML stripping and grouping strings by their
 * first character. The date helpers parse a fixed timestamp layout ending in a literal Z and print
 * it as month/day with a 12-hour clock. getTimeAgo turns an epoch value into a relative phrase and
 * falls back to getDate for older times.
 */
package com.lanletia.helpers;

import android.os.Build;
import android.text.Html;
import android.util.Log;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    public static boolean isValidEmail(String target) {
        String expression = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
        Pattern pattern = Pattern.compile(expression);
        Matcher matcher = pattern.matcher(target);
        return matcher.matches();
    }

    public static boolean isValidPassword(String target) {
        // True only for non-null strings of at least five characters: "abcd" is false and "abcde"
        // is true.
        if (target != null && target.length() > 4) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false as soon as both a letter and a digit have been seen, and true otherwise. So
     * "abc", "123", "" and "--" are all true, while "a1" is false.
     */
    public static boolean isDigitOrLetter(String target) {
        boolean letter = false;
        boolean number = false;
        char[] value = target.toCharArray();
        for (char c : value) {
            if (Character.isDigit(c))
                number = true;
            if (Character.isLetter(c))
                letter = true;
            if ((number && letter) == true)
                return false;
        }
        return true;
    }

    public static String formatDate(String date) {
        Date result = null;
        // No zone is set, so the literal Z is only matched: the time is read and printed in the
        // device's default zone without shifting.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Uses a 12-hour clock with an AM/PM marker. When parsing fails, an empty string is
        // returned.
        return new SimpleDateFormat("MM/dd/yy hh:mm a").format(result);
    }

    public static String formatDateTimeToLocal(String date) {
        Log.d("TIME_ZONE", TimeZone.getDefault().toString());

        Date result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Here the input is read as UTC and printed in the default zone. On a parse error the
        // initial empty string is returned.
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String DateConverted = "";
        try {
            SimpleDateFormat sdfLocal = new SimpleDateFormat("MM/dd/yy hh:mm a");
            sdfLocal.setTimeZone(TimeZone.getDefault());
            result = sdf.parse(date);
            DateConverted = sdfLocal.format(result);
            System.out.println("UTC DATE = " + date + " // TIME ZONE DATE = " + DateConverted);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return DateConverted;

    }

    public static String formatDateCloseRequest(String date) {
        Date result = null;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        try {
            result = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        // Same parsing as formatDate, but the output drops the year.
        return new SimpleDateFormat("MM/dd hh:mm a").format(result);
    }

    /**
     * Constant var to determine when the given date is less than 1 second
     * ago
     */
    private static final int SECOND_MILLIS = 1000;
    /**
     * Constant var to determine when the given date is less than 1 minute
     * ago
     */
    private static final int MINUTE_MILLIS = 60 * SECOND_MILLIS;
    /**
     * Constant var to determine when the given date is less than 1 hour
     * ago
     */
    private static final int HOUR_MILLIS = 60 * MINUTE_MILLIS;
    /**
     * Constant var to determine when the given date is less than 1 day
     * ago
     */
    private static final int DAY_MILLIS = 24 * HOUR_MILLIS;

    /**
     * This method will return the time elapsed
     * since the date passed
     *
     * @param time date time passed
     * @return dateTimeAgo
     */
    public static String getTimeAgo(long time) {
        // The Calendar round trip yields the same millisecond value as the input.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        final Date date = cal.getTime();

        long time2 = date.getTime();
        if (time2 < 1000000000000L) {
            // if timestamp given in seconds, convert to millis
            time2 *= 1000;
        }

        final long now = System.currentTimeMillis();
        // Future times and non-positive ones give null instead of a phrase.
        if (time2 > now || time2 <= 0) {
            return null;
        }

        // TODO: localize
        final long diff = now - time2;
        // Thresholds are checked in order, using integer division. A diff of 150,000 ms gives
        // 150000 / 60000 = 2, so "2 minutes ago"; 3.5 hours gives "3 hours ago". Anything from 48
        // hours up is printed as a date.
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
            // Uses time2, so an input given in seconds is formatted after conversion to millis.
            return getDate(time2, "MM/dd/yy");
        }
    }

    /**
     * Return the date string based
     * on pattern
     *
     * @param time    date to format
     * @param pattern string pattern
     */
    private static String getDate(long time, String pattern) {
        // Uses the default locale and, through Calendar and SimpleDateFormat, the default time
        // zone.
        DateFormat dateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return dateFormat.format(calendar.getTime());
    }

    public static String htmlToString(String stringData){
        // API 24 and later use FROM_HTML_MODE_LEGACY; older versions use the one-argument form.
        // Either way, toString() keeps only the text and drops the markup.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N){
            return Html.fromHtml(stringData, Html.FROM_HTML_MODE_LEGACY).toString();
        }else {
            return Html.fromHtml(stringData).toString();
        }
    }

    public static Map<Character,ArrayList<String>> groupedListByLetter (ArrayList<String> names){
        // A TreeMap orders the groups by char value, so upper-case initials come before lower-case
        // ones: ["bob", "Al", "bea"] gives {A=[Al], b=[bob, bea]}. Names keep their input order
        // within a group. Each name must be non-empty, or charAt(0) throws.
        Map<Character,ArrayList<String>> map = new TreeMap();
        for (String name: names) {
            if (!map.containsKey(name.charAt(0))) {
                map.put(name.charAt(0), new ArrayList<>());
                map.get(name.charAt(0)).add(name);
            }else {
                map.get(name.charAt(0)).add(name);
            }
        }
        return map;
    }

    public static Map<Character,HashMap<String, Boolean>> groupedListByLetterAndBoolean (HashMap<String, Boolean> names){
        Map<Character,HashMap<String , Boolean >> map = new TreeMap();
        for (String key : names.keySet()) {
          // Unboxing means a null value in names throws. The inner HashMap keeps no order among
          // its keys.
          boolean value=  names.get(key);
            if (!map.containsKey(key.charAt(0))) {
                map.put(key.charAt(0), new HashMap<String, Boolean>());
                map.get(key.charAt(0)).put(key, value);
            }else {
                map.get(key.charAt(0)).put(key, value);
            }
        }
        return map;
    }
}
