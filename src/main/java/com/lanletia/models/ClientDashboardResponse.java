/*
 * Gson model of the dashboard response: a success flag and the dashboard object.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Response of the client dashboard call.
 */
public class ClientDashboardResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("clientDashboard")
    @Expose
    private ClientDashboard clientDashboard;

    public boolean getSuccess() {
        return success;
    }

    /**
     * Null when the key is absent, even if success is true.
     */
    public ClientDashboard getClientDashboard() {
        return clientDashboard;
    }
}
