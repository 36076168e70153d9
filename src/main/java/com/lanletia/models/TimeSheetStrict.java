/*
 * Groups three nested rule objects that Gson reads from strictWorkWeek, clockIn and clockOut. Each
 * is null when its key is missing, so callers check before chaining a call such as
 * getClockIn().getTime().
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Strict rules of a location ("strict"): work week, clock-in and clock-out.
 */
public class TimeSheetStrict implements Serializable {

    @SerializedName("strictWorkWeek")
    @Expose
    private StrictWorkWeek strictWorkWeek;
    @SerializedName("clockIn")
    @Expose
    private StrictClockIn clockIn;
    @SerializedName("clockOut")
    @Expose
    private StrictClockOut clockOut;

    public StrictWorkWeek getStrictWorkWeek() {
        return strictWorkWeek;
    }

    public StrictClockIn getClockIn() {
        return clockIn;
    }

    public StrictClockOut getClockOut() {
        return clockOut;
    }
}
