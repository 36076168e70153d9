/*
 * Read-only rule that Gson fills from enabled, time, allowEarly and gracePeriod; when their keys
 * are missing, the flags stay false and gracePeriod stays 0.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Strict clock-in rule: the "HH:mm" start time, whether earlier punches are snapped to it
 * (allowEarly), and the grace period in minutes otherwise.
 */
public class StrictClockIn implements Serializable {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    /**
     * Kept as the raw string; nothing here parses or checks the HH:mm format, and it is null when
     * the key is missing.
     */
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("allowEarly")
    @Expose
    private boolean allowEarly;
    /**
     * An int count of minutes; a missing key reads as 0.
     */
    @SerializedName("gracePeriod")
    @Expose
    private int gracePeriod;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTime() {
        return time;
    }

    public boolean isAllowEarly() {
        return allowEarly;
    }

    public int getGracePeriod() {
        return gracePeriod;
    }
}
