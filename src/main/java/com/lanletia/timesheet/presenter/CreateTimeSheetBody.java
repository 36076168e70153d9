/*
 * Write-only request body: the caller fills it through the three setters, and Gson sends user_id,
 * location_id and the list of day dates under "date". Any field left unset stays null.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Request body for creating a timesheet: the timesheet user, the location and one date (epoch
 * millis) per working day.
 */
public class CreateTimeSheetBody {

    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("date")
    @Expose
    private List<Long> date;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public void setDate(List<Long> date) {
        this.date = date;
    }
}
