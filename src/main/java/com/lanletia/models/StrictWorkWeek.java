/*
 * A single string, not a boolean, despite the key name enabled; callers compare its value, which
 * is null when the key is missing.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Strict work week setting; enabled is a mode string, "user-defined" lets workers pick their
 * own dates.
 */
public class StrictWorkWeek implements Serializable {

    @SerializedName("enabled")
    @Expose
    private String enabled;

    public String getEnabled() {
        return enabled;
    }
}
