/*
 * Three independent read-only fields that nothing here ties together, so a caller reads success
 * first and then institutionName or message, either of which is null when its key is missing.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The bank found for a routing number, or a message when the number is invalid.
 */
public class PrimaryInstitution {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("institutionName")
    @Expose
    private String institutionName;
    @SerializedName("message")
    @Expose
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public String getMessage() {
        return message;
    }
}
