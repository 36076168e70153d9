/*
 * Gson model of the city and state reply. success parses as false when absent, and either list is
 * null when its key is missing. The getters return the parsed lists themselves.
 */
package com.lanletia.fragments.advance_search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The company's job states and cities for the advanced search pickers.
 */
public class GetCityStateResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("state")
    @Expose
    private List<String> state;
    @SerializedName("city")
    @Expose
    private List<String> city;

    public boolean getSuccess() {
        return success;
    }

    public List<String> getState() {
        return state;
    }

    public List<String> getCity() {
        return city;
    }
}
