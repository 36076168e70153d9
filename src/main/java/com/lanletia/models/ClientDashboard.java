/*
 * Gson model of the user's client dashboard: the company name and the person's first and last
 * names.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Client (employer) dashboard info of the user; passed to MainActivity as the
 * "client_dashboard" extra.
 */
public class ClientDashboard implements Serializable {
    @SerializedName("companyName")
    @Expose
    private String companyName;
    @SerializedName("firstname")
    @Expose
    private String firstname;
    @SerializedName("lastname")
    @Expose
    private String lastname;

    public String getCompanyName() {
        return companyName;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }
}
