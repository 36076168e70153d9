/*
 * Envelope read by Gson with a success flag and a data object whose fields list holds the
 * questions. Callers reach them through getData().getFields(), and each step is null when its key
 * is missing.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The company's extra profile questions.
 */
public class ProfileSettingsResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private Data data;

    public boolean getSuccess() {
        return success;
    }

    public Data getData() {
        return data;
    }

    /**
     * Static, so Gson can build it without an enclosing response instance.
     */
    public static class Data {
        @SerializedName("fields")
        @Expose
        private List<ProfileSettingsField> fields;

        public List<ProfileSettingsField> getFields() {
            return fields;
        }
    }
}
