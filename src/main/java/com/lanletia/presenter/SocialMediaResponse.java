/*
 * Gson model for the social-media reply, mapping the JSON keys success, data and message onto
 * three fields with getters and setters.
 */
package com.lanletia.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SocialMediaResponse {
    @SerializedName("success")
    @Expose
    private Boolean success;

    @SerializedName("data")
    @Expose
    private SocialMediaData socialMediaData;

    @SerializedName("message")
    @Expose
    private String errorMessage;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public SocialMediaData getData() {
        return socialMediaData;
    }

    public void setData(SocialMediaData socialMediaData) {
        this.socialMediaData = socialMediaData;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
