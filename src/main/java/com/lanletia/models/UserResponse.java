/*
 * Gson maps the reply's success flag and member_item object here; a missing success reads as false
 * and a missing member_item as null, so check both.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the user info call (app/user/info).
 */
public class UserResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("member_item")
    @Expose
    private MemberItem memberItem;

    public boolean getSuccess() {
        return success;
    }

    public MemberItem getMemberItem() {
        return memberItem;
    }
}
