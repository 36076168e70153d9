/*
 * Gson writes the list under the "body" key, with each BodyUpdateTimeCard as its own object.
 * getBody returns the same list that was set, not a copy.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Batch of punches inserted or changed on the device, sent in one request.
 */
public class SyncTimeCardsBody {

    @SerializedName("body")
    @Expose
    private List<BodyUpdateTimeCard> body;

    public List<BodyUpdateTimeCard> getBody() {
        return body;
    }

    public void setBody(List<BodyUpdateTimeCard> body) {
        this.body = body;
    }
}
