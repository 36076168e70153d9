/*
 * Gson reads phone and message as plain strings exactly as sent; nothing here formats the number
 * or checks the text, and either may be null.
 */
package com.lanletia.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * For an SMS referral: the number and text the user sends from the SMS app.
 */
public class ReferAFriendData {
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("message")
    @Expose
    private String message;

    public String getPhone() {
        return phone;
    }

    public String getMessage() {
        return message;
    }
}
