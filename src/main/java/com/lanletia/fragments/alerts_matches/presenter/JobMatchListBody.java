/*
 * Write-only Gson request body: callers fill it through the setters, and Gson reads the fields
 * under their snake_case names. For example, advanceSearch is sent as the nested "advance_search"
 * object. Fields that are never set stay null.
 */
package com.lanletia.fragments.alerts_matches.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.AdvanceSearch;

import java.util.List;

/**
 * Body of the job matches count request: the user's alert keywords and the advanced-search filters.
 */
public class JobMatchListBody {
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("keywords")
    @Expose
    private List<String> keywords;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("advance_search")
    @Expose
    private AdvanceSearch advanceSearch;
    /**
     * A single state string, unlike the keyword list.
     */
    @SerializedName("location_state")
    @Expose
    private String locationState;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAdvanceSearch(AdvanceSearch advanceSearch) {
        this.advanceSearch = advanceSearch;
    }

    public void setLocationState(String locationState) {
        this.locationState = locationState;
    }
}
