/*
 * Gson sets the flag from the JSON key verified; when the key is absent, the primitive keeps its
 * default, false.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Whether the user's e-mail address is verified.
 */
public class EmailVerified {
    @SerializedName("verified")
    @Expose
    private boolean verified;

    public boolean getVerified() {
        return verified;
    }
}
