/*
 * Gson model of the apply reply. A body without "success" parses as false, which ApplyNowActivity
 * treats as a rejected application.
 */
package com.lanletia.applynow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the apply-by-email call (v2/mail/send).
 */
public class ApplyJobResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
