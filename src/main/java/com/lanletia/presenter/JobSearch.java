/*
 * Holds one job from the search results as Gson reads it, with every field kept as the raw string
 * the server sends; postedAt is not parsed into a date here, and fields the reply omits stay null.
 */
package com.lanletia.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A job from the external job search.
 */
public class JobSearch {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("url")
    @Expose
    private String url;
    @SerializedName("postedAt")
    @Expose
    private String postedAt;
    @SerializedName("location")
    @Expose
    private String location;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getPostedAt() {
        return postedAt;
    }

    public String getLocation() {
        return location;
    }
}
