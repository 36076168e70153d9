/*
 * Gson fills the success flag and the "data" array of GetTimeSheetData items. getData returns that
 * list as parsed, and it is null when the key is missing.
 */
package com.lanletia.timesheet.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.GetTimeSheetData;

import java.util.List;

/**
 * Response listing timesheets (also used for the archive pages).
 */
public class GetTimeSheetResponse {

    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private List<GetTimeSheetData> data;

    public boolean getSuccess() {
        return success;
    }

    public List<GetTimeSheetData> getData() {
        return data;
    }
}
