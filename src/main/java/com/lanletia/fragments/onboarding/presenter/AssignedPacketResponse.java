/*
 * A Gson model of the assigned-packets reply: a success flag plus the packet list, which is null
 * when the data key is absent.
 */
package com.lanletia.fragments.onboarding.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanletia.models.AssignedPackets;

import java.util.List;

/**
 * The onboarding packets assigned to the user.
 */
public class AssignedPacketResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("data")
    @Expose
    private List<AssignedPackets> data;

    public boolean getSuccess() {
        return success;
    }

    public List<AssignedPackets> getData() {
        return data;
    }
}
