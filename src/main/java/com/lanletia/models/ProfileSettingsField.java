/*
 * Read-only question definition filled by Gson: slug, name and type are plain strings, and type is
 * what decides whether the list of choices applies.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An extra profile question from the profile settings endpoint; type is "text", "radio" or "list".
 */
public class ProfileSettingsField {
    @SerializedName("slug")
    @Expose
    private String slug;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * The choice strings of the question, kept in JSON order; the list is null when the response
     * has no list key, so callers check it before iterating.
     */
    @SerializedName("list")
    @Expose
    private List<String> list;
    // Read as a string; a JSON boolean comes through as "true"/"false".
    @SerializedName("required")
    @Expose
    private String required;

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public List<String> getList() {
        return list;
    }

    public String getRequired() {
        return required;
    }
}
