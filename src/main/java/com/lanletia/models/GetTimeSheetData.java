/*
 * Gson model of a timesheet, holding the server's timecards, identifiers, status, epoch timestamps
 * and comments, plus client-only fields that are set after parsing. getTimecards sorts the stored
 * list by date each time it is read. getAccountType maps the manager flag onto one of two int
 * constants.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public class GetTimeSheetData implements Serializable {

    @SerializedName("timecards")
    @Expose
    private List<TimeCard> timecards = null;
    @SerializedName("_id")
    @Expose
    private String id;
    @SerializedName("location_id")
    @Expose
    private String locationId;
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The timestamps are boxed Long values, so they are null when their keys are absent, and
     * unboxing them then throws.
     */
    @SerializedName("created_at")
    @Expose
    private Long createdAt;
    @SerializedName("updated_at")
    @Expose
    private Long updatedAt;
    @SerializedName("comments")
    @Expose
    private List<Comment> comments = null;


    /*CUSTOM VARIABLE*/
    private TimeSheetUser timeSheetUser;
    private TimeSheetCompanyLocation location;
    private boolean isManager;
    private boolean isLoadingView;

    public boolean isLoadingView() {
        return isLoadingView;
    }

    public void setLoadingView(boolean loadingView) {
        isLoadingView = loadingView;
    }

    public boolean isManager() {
        return isManager;
    }

    public void setManager(boolean manager) {
        isManager = manager;
    }

    public TimeSheetUser getTimeSheetUser() {
        return timeSheetUser;
    }

    public void setTimeSheetUser(TimeSheetUser timeSheetUser) {
        this.timeSheetUser = timeSheetUser;
    }

    public TimeSheetCompanyLocation getLocation() {
        return location;
    }

    public void setLocation(TimeSheetCompanyLocation location) {
        this.location = location;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(Long updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * The sort mutates the stored list in place on every call, ascending by getDate, so dates 300,
     * 100, 200 come back as 100, 200, 300. Long.compare avoids the overflow of subtracting longs,
     * and the stable sort keeps ties in order. A null or empty list is returned as is.
     */
    public List<TimeCard> getTimecards() {
        if(timecards != null && timecards.size() > 0){
            /*SORTS BY DATE*/
            Collections.sort(timecards, (t1, t2) -> Long.compare(t1.getDate(), t2.getDate()));
        }
        return timecards;
    }

    public void setTimecards(List<TimeCard> timecards) {
        this.timecards = timecards;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }

    /**
     * A true manager flag gives MANAGER_TYPE (2), and otherwise the result is USER_TYPE (1).
     */
    public int getAccountType() {
        if (isManager) {
            return MANAGER_TYPE;
        } else {
            return USER_TYPE;
        }
    }

    /**
     * Status strings are kept next to the account-type ints.
     */
    public static final String APPROVED = "approved";
    public static final String SUBMITTED = "submitted";
    public static final String DENIED = "denied";
    public static final String NEW = "new";

    public static final int USER_TYPE = 1;
    public static final int MANAGER_TYPE = 2;
}
