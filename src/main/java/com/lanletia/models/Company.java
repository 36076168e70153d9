/*
 * Gson model of a company record that maps JSON keys to fields through plain accessors. Only
 * getContactList adds behaviour.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Company {
    @SerializedName("_id")
    @Expose
    private String _ID;
    @SerializedName("name")
    @Expose
    private String companyName;
    @SerializedName("company_id")
    @Expose
    private String companyID;
    @SerializedName("channel")
    @Expose
    private String companyChannel;
    /**
     * created_at is kept as the raw string, and nothing in this class parses it.
     */
    @SerializedName("created_at")
    @Expose
    private String companyCreatedAt;
    @SerializedName("twilio_sms_number")
    @Expose
    private String twilioSmsNumber;
    /**
     * The JSON key company_details fills this list of Contact, and getContactList below guards it
     * against null.
     */
    @SerializedName("company_details")
    @Expose
    private ArrayList<Contact> contactList;
    @SerializedName("show_nearest_jobs")
    @Expose
    private boolean isShowNearestJob;
    /**
     * Gson builds instances through this no-argument constructor, so fields missing from the JSON
     * keep their Java defaults.
     */
    public Company() {
    }

    public boolean isShowNearestJob() {
        return isShowNearestJob;
    }

    public void setShowNearestJob(boolean showNearestJob) {
        isShowNearestJob = showNearestJob;
    }

    /**
     * A null list is replaced once by an empty one stored in the field, so callers can iterate
     * without a null check. Anything they add stays in this object and is not lost in a throwaway
     * list.
     */
    public ArrayList<Contact> getContactList() {
        if (contactList == null) {
            contactList = new ArrayList<>();
        }
        return contactList;
    }

    public void setContactList(ArrayList<Contact> contactList) {
        this.contactList = contactList;
    }

    public String getTwilioSmsNumber() {
        return twilioSmsNumber;
    }

    public void setTwilioSmsNumber(String twilioSmsNumber) {
        this.twilioSmsNumber = twilioSmsNumber;
    }

    public String get_ID() {
        return _ID;
    }

    public void set_ID(String _ID) {
        this._ID = _ID;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCompanyChannel() {
        return companyChannel;
    }

    public void setCompanyChannel(String companyChannel) {
        this.companyChannel = companyChannel;
    }

    public String getCompanyCreatedAt() {
        return companyCreatedAt;
    }

    public void setCompanyCreatedAt(String companyCreatedAt) {
        this.companyCreatedAt = companyCreatedAt;
    }
}
