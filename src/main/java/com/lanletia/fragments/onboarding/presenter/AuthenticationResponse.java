/*
 * A Gson model of the reply for opening one packet step: success tells whether formUrl holds the
 * address or msg holds the error text.
 */
package com.lanletia.fragments.onboarding.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The authenticated form URL of an onboarding packet step, or an error message.
 */
public class AuthenticationResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("formUrl")
    @Expose
    private String formUrl;
    @SerializedName("msg")
    @Expose
    private String msg;

    public boolean getSuccess() {
        return success;
    }

    public String getFormUrl() {
        return formUrl;
    }

    public String getMsg() {
        return msg;
    }
}
