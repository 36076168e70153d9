/*
 * Request body that callers fill through setters and Gson writes out under snake_case keys, with
 * JobSearchIn and JobAdvanceSearch nested as objects. Only jobSearchIn has a getter, so a caller
 * can read back the field flags and change them after setting.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of the job search request (/api/jobs/search).
 */
public class JobSearchBody {
    @SerializedName("company_id")
    @Expose
    private String companyId;
    // Comma-separated keywords.
    @SerializedName("keywords")
    @Expose
    private String keywords;
    /**
     * page and perPage are primitives, so an unset page is written as 0 rather than being left
     * out.
     */
    @SerializedName("page")
    @Expose
    private int page;
    @SerializedName("per_page")
    @Expose
    private int perPage;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("location_state")
    @Expose
    private String locationState;
    @SerializedName("job_search_in")
    @Expose
    private JobSearchIn jobSearchIn;
    /**
     * Nested under advance_search, so the nested object's own sort_by travels inside it, apart
     * from the top-level sort below.
     */
    @SerializedName("advance_search")
    @Expose
    private JobAdvanceSearch jobAdvanceSearch;
    /**
     * A second sort key at the top level; the body can carry both this and the nested sort_by at
     * once.
     */
    @SerializedName("sort")
    @Expose
    private String sort;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPerPage(int perPage) {
        this.perPage = perPage;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public void setLocationState(String locationState) {
        this.locationState = locationState;
    }

    /**
     * Returns the same instance given to setJobSearchIn, so changes made through it show in this
     * body.
     */
    public JobSearchIn getJobSearchIn() {
        return jobSearchIn;
    }

    public void setJobSearchIn(JobSearchIn jobSearchIn) {
        this.jobSearchIn = jobSearchIn;
    }

    public void setJobAdvanceSearch(JobAdvanceSearch jobAdvanceSearch) {
        this.jobAdvanceSearch = jobAdvanceSearch;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
