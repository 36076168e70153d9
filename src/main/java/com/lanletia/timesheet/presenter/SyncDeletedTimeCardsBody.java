/*
 * Only a setter exists: the caller builds the list of string maps, and Gson writes it under "body"
 * with each map as a JSON object whose values are all strings.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * Batch of punches to reset on the server, each a map of timecard_id, type and break_index.
 */
public class SyncDeletedTimeCardsBody {

    @SerializedName("body")
    @Expose
    private List<HashMap<String, String>> body;

    public void setBody(List<HashMap<String, String>> body) {
        this.body = body;
    }
}
