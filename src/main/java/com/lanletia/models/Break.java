/*
 * Gson model pairing the two punches of one break.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One break of a time card: its start (break_out) and its end (break_in), the end being null
 * while the break is open.
 */
public class Break implements Serializable {

    /**
     * Also set through setters when a break is built in the app, not only by Gson.
     */
    @SerializedName("break_out")
    @Expose
    private BreakOut breakOut;
    @SerializedName("break_in")
    @Expose
    private BreakIn breakIn;

    public BreakOut getBreakOut() {
        return breakOut;
    }

    public void setBreakOut(BreakOut breakOut) {
        this.breakOut = breakOut;
    }

    public BreakIn getBreakIn() {
        return breakIn;
    }

    public void setBreakIn(BreakIn breakIn) {
        this.breakIn = breakIn;
    }
}
