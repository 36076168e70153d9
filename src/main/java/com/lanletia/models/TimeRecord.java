/*
 * Holder with no JSON mapping that is filled through setters; timeIn, timeOut and breakTime all
 * start null, and nothing here stops more than one of them from being set.
 */
package com.lanletia.models;

import java.io.Serializable;

/**
 * One row of the time card screen: a clock-in, a clock-out or one half of a break, with the
 * submitted time of that punch. Built on the device, never parsed from JSON.
 */
public class TimeRecord implements Serializable {

    private TimeIn timeIn;
    private TimeOut timeOut;
    private Break breakTime;
    /**
     * Held on the row itself, separate from any submitted value inside timeIn or timeOut, and 0
     * until set.
     */
    private long submitted;

    public TimeIn getTimeIn() {
        return timeIn;
    }

    public void setTimeIn(TimeIn timeIn) {
        this.timeIn = timeIn;
    }

    public TimeOut getTimeOut() {
        return timeOut;
    }

    public void setTimeOut(TimeOut timeOut) {
        this.timeOut = timeOut;
    }

    public Break getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Break breakTime) {
        this.breakTime = breakTime;
    }

    public long getSubmitted() {
        return submitted;
    }

    public void setSubmitted(long submitted) {
        this.submitted = submitted;
    }
}
