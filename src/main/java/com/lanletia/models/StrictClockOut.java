/*
 * Read-only pair filled by Gson; enabled stays false when its key is missing, and time is kept as
 * an unparsed string, null when absent.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Strict clock-out rule: later clock-outs are moved back to the "HH:mm" time.
 */
public class StrictClockOut implements Serializable {

    @SerializedName("enabled")
    @Expose
    private boolean enabled;
    @SerializedName("time")
    @Expose
    private String time;

    public boolean isEnabled() {
        return enabled;
    }

    public String getTime() {
        return time;
    }
}
