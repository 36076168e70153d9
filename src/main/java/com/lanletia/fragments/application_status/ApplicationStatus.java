/*
 * A Gson model of one status step: Gson fills each field from the JSON key named in
 * @SerializedName, and nothing else sets the fields, so they are read only through the getters.
 */
package com.lanletia.fragments.application_status;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One step of an application's status track (e.g. applied, interviewed).
 */
public class ApplicationStatus {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("index")
    @Expose
    private int index;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIndex() {
        return index;
    }
}
