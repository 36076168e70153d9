/*
 * A Gson model of the link-token reply: the raw statusCode integer and the token string used to
 * start the bank connection flow.
 */
package com.lanletia.fragments.onboarding.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A Plaid Link token to open the bank connection flow.
 */
public class PlaidCreateLinkTokenResponse {
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("linkToken")
    @Expose
    private String linkToken;

    public int getStatusCode() {
        return statusCode;
    }

    public String getLinkToken() {
        return linkToken;
    }
}
