/*
 * Gson fills seven weekday flags from the short JSON keys, and each getter returns one flag
 * unchanged. A key the server omits leaves that day false, so the day counts as non-working.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Working days of a location ("workweek"), one flag per weekday: m, tu, w, th, f, sa, su.
 */
public class WorkWeek implements Serializable {

    @SerializedName("m")
    @Expose
    private boolean m;
    @SerializedName("tu")
    @Expose
    private boolean tu;
    @SerializedName("w")
    @Expose
    private boolean w;
    @SerializedName("th")
    @Expose
    private boolean th;
    @SerializedName("f")
    @Expose
    private boolean f;
    @SerializedName("sa")
    @Expose
    private boolean sa;
    @SerializedName("su")
    @Expose
    private boolean su;

    /**
     * Getter names repeat the JSON keys, e.g. getTh() returns th and getSu() returns su.
     */
    public boolean getM() {
        return m;
    }

    public boolean getTu() {
        return tu;
    }

    public boolean getW() {
        return w;
    }

    public boolean getTh() {
        return th;
    }

    public boolean getF() {
        return f;
    }

    public boolean getSa() {
        return sa;
    }

    public boolean getSu() {
        return su;
    }
}
