/*
 * Holds one worker entry that Gson reads from JSON, putting the snake_case keys into the private
 * fields. There are no setters, a key the reply omits leaves its field null, and Serializable lets
 * the object travel through Java serialization.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A timesheet worker as listed for a manager: user id, full name and email.
 */
public class TimeSheetUser implements Serializable {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("full_name")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;

    public String getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }
}
