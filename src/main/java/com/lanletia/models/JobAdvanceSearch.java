/*
 * Adds one sort key, which Gson writes and reads as sort_by, to whatever filter fields
 * AdvanceSearch declares.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Advanced-search filters chosen in AdvancedSearchFragment, with the sort; passed between screens
 * under the bundle key "advance_search" and sent inside the job search body.
 */
public class JobAdvanceSearch extends AdvanceSearch {
    @SerializedName("sort_by")
    @Expose
    private String sortBy;

    public String getSortBy() {
        return sortBy;
    }

    public void setSortBy(String sortBy) {
        this.sortBy = sortBy;
    }
}
