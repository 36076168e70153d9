/*
 * Mutable punch that Gson maps under time, submitted and coordinate, with setters so a punch can
 * be built up before it is sent.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.timesheet.presenter.BodyCoordinate;

import java.io.Serializable;

/**
 * Clock-in punch of a time card: the punched time and the time it was submitted (epoch millis),
 * and the employee coordinate sent with it.
 */
public class TimeIn implements Serializable {

    /**
     * A boxed Long, so a punch without a time holds null, and unboxing it into a long throws
     * NullPointerException; submitted, by contrast, is a primitive long that reads 0 when absent.
     */
    @SerializedName("time")
    @Expose
    private Long time;
    @SerializedName("submitted")
    @Expose
    private long submitted;
    /**
     * Null when the JSON has no coordinate key or when setCoordinate is never called.
     */
    @SerializedName("coordinate")
    @Expose
    private BodyCoordinate coordinate;

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    public long getSubmitted() {
        return submitted;
    }

    public void setSubmitted(long submitted) {
        this.submitted = submitted;
    }

    public BodyCoordinate getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(BodyCoordinate coordinate) {
        this.coordinate = coordinate;
    }
}
