/*
 * Write-only Gson request body: callers set the company id, user id and keyword list, and Gson
 * sends them as "company_id", "user_id" and "keywords". Fields that are never set stay null.
 */
package com.lanletia.fragments.alerts_matches.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the user matches request (/api/user/matches).
 */
public class JobMatchesBody {
    @SerializedName("company_id")
    @Expose
    private String companyId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("keywords")
    @Expose
    private List<String> keywords;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }
}
