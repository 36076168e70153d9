/*
 * Gson model of one message: its text and its creation time string.
 */
package com.lanletia.messages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notification message sent to the user.
 */
public class Messages {
    @SerializedName("body")
    @Expose
    private String body;
    @SerializedName("created_at")
    @Expose
    private String createdAt;

    public String getBody() {
        return body;
    }

    /**
     * Null when the server omits created_at; MessagesAdapter then shows an empty date.
     */
    public String getCreatedAt() {
        return createdAt;
    }
}
