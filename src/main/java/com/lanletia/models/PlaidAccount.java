/*
 * Gson fills the account id, name and subtype, while plaidAch has no Gson annotations and is
 * attached through setPlaidAch. Because the class is Serializable, an account can travel together
 * with its attached ACH numbers.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A bank account from Plaid; plaidAch is attached by the app after matching the account id.
 */
public class PlaidAccount implements Serializable {
    /**
     * Accepts both accountId and account_id on input; Gson writes only the primary name,
     * accountId.
     */
    @SerializedName(value = "accountId", alternate = {"account_id"})
    @Expose
    private String accountId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("subtype")
    @Expose
    private String subtype;
    private PlaidAch plaidAch;

    public String getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getSubtype() {
        return subtype;
    }

    public PlaidAch getPlaidAch() {
        return plaidAch;
    }

    public void setPlaidAch(PlaidAch plaidAch) {
        this.plaidAch = plaidAch;
    }
}
