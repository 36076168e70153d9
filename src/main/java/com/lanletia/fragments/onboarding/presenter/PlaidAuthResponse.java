/*
 * A Gson model of the token-exchange reply: statusCode is the raw integer as sent, auth holds the
 * PlaidAuth data, identity is a plain string, and errorMessage carries the error text.
 */
package com.lanletia.fragments.onboarding.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.PlaidAuth;

/**
 * Result of exchanging a Plaid public token: the auth data (accounts and ACH numbers) or an error.
 */
public class PlaidAuthResponse {
    @SerializedName("statusCode")
    @Expose
    private int statusCode;
    @SerializedName("auth")
    @Expose
    private PlaidAuth auth;
    @SerializedName("identity")
    @Expose
    private String identity;
    @SerializedName("errorMessage")
    @Expose
    private String errorMessage;

    public int getStatusCode() {
        return statusCode;
    }

    public PlaidAuth getAuth() {
        return auth;
    }

    public String getIdentity() {
        return identity;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
