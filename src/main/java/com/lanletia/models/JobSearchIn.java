/*
 * Five independent flags, each written under its own key. There are only setters, so the flags are
 * read back only through serialization.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Which job fields the keywords are searched in.
 */
public class JobSearchIn {
    /**
     * A primitive boolean, so a fresh instance writes false for this and every other flag until
     * its setter is called.
     */
    @SerializedName("title")
    @Expose
    private boolean title;
    @SerializedName("reference")
    @Expose
    private boolean reference;
    @SerializedName("city")
    @Expose
    private boolean city;
    @SerializedName("description")
    @Expose
    private boolean description;
    @SerializedName("state")
    @Expose
    private boolean state;

    public void setTitle(boolean title) {
        this.title = title;
    }

    public void setReference(boolean reference) {
        this.reference = reference;
    }

    public void setCity(boolean city) {
        this.city = city;
    }

    public void setDescription(boolean description) {
        this.description = description;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
