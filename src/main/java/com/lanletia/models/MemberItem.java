/*
 * Only the keywords array is mapped here; Gson leaves the list null when the response has no
 * keywords key.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The member record of the user: alert keywords, profile answers and e-mail verification.
 */
public class MemberItem {
    @SerializedName("keywords")
    @Expose
    private List<String> keywords;

    public List<String> getKeywords() {
        return keywords;
    }
}
