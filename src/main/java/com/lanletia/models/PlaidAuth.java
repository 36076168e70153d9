/*
 * Gson fills accounts and the nested numbers.ach list; these are separate lists, linked only by
 * account id. institutionName and identity have no Gson annotations and are set through their
 * setters. Every nested type implements Serializable, which Java serialization of the whole graph
 * needs, because one non-serializable element makes the write fail.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Plaid auth data of the connected bank: its accounts and their ACH numbers. The institution
 * name and identity are set by the app; the object travels in a Bundle as "plaid_auth".
 */
public class PlaidAuth implements Serializable {
    @SerializedName("accounts")
    @Expose
    private List<PlaidAccount> accounts;
    @SerializedName("numbers")
    @Expose
    private Numbers numbers;
    private String institutionName;
    private String identity;

    public List<PlaidAccount> getAccounts() {
        return accounts;
    }

    public Numbers getNumbers() {
        return numbers;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Static, so Gson can create it without an enclosing PlaidAuth instance; it holds the ACH
     * entries found at the JSON path numbers.ach.
     */
    public static class Numbers implements Serializable {
        @SerializedName("ach")
        @Expose
        private List<PlaidAch> ach;

        public List<PlaidAch> getAch() {
            return ach;
        }
    }
}
