/*
 * Gson model of one company office. It has setters, so the same object can be filled from JSON or
 * built by hand, plus an extra flag for selection in a list.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An office of the company (an element of Company.company_details); also stored in TBL_CONTACTS.
 */
public class Contact {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Filled from the JSON key address_second.
     */
    @SerializedName("address_second")
    @Expose
    private String addressTwo;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;
    /**
     * Kept as the text sent, with any formatting intact.
     */
    @SerializedName("phone")
    @Expose
    private String phone;
    /**
     * Latitude and longitude stay strings as sent, so any numeric use needs a parse that can fail
     * on empty or non-numeric text.
     */
    @SerializedName("latitude")
    @Expose
    private String geoLat;
    @SerializedName("longitude")
    @Expose
    private String geoLong;
    /**
     * Filled from the url key.
     */
    @SerializedName("url")
    @Expose
    private String websiteUrl;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Raw timestamp string; nothing here parses or compares it.
     */
    @SerializedName("updated_at")
    @Expose
    private String updatedAt;
    /**
     * An int rather than a boolean, so the server value is kept as sent; it reads 0 when the key
     * is missing.
     */
    @SerializedName("is_corporate_office")
    @Expose
    private int isCorporateOffice;
    // Picked in the office list; app-side only.
    private boolean isSelected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressTwo() {
        return addressTwo;
    }

    public void setAddressTwo(String addressTwo) {
        this.addressTwo = addressTwo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getGeoLat() {
        return geoLat;
    }

    public void setGeoLat(String geoLat) {
        this.geoLat = geoLat;
    }

    public String getGeoLong() {
        return geoLong;
    }

    public void setGeoLong(String geoLong) {
        this.geoLong = geoLong;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public void setWebsiteUrl(String websiteUrl) {
        this.websiteUrl = websiteUrl;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public int getIsCorporateOffice() {
        return isCorporateOffice;
    }

    public void setIsCorporateOffice(int isCorporateOffice) {
        this.isCorporateOffice = isCorporateOffice;
    }

    /**
     * The getter is named isSelected and the setter setSelected, following JavaBean naming for
     * booleans.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * False for every object Gson creates, since the JSON carries no such key; only this setter
     * changes it.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
