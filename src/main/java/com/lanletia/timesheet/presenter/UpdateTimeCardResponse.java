/*
 * Gson reads only the "success" flag. If the key is missing, the flag keeps the primitive default
 * of false.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the time card update, reset and sync calls.
 */
public class UpdateTimeCardResponse {

    @SerializedName("success")
    @Expose
    private boolean success;

    public boolean getSuccess() {
        return success;
    }
}
