/*
 * Same shape as TimeSheetEnforceGeoLocationV2: Gson fills two boolean flags from clockIn and
 * clockOut, each false when its key is absent.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Whether a device location is required for clock-in/break end and for clock-out/break start.
 */
public class TimeSheetRequiredGeoFencingV2 implements Serializable {

    @SerializedName("clockIn")
    @Expose
    private boolean clockIn;
    @SerializedName("clockOut")
    @Expose
    private boolean clockOut;

    public boolean getClockIn() {
        return clockIn;
    }

    public boolean getClockOut() {
        return clockOut;
    }
}
