/*
 * A Gson model of the onboarding status reply: the success flag, whether packets are assigned, and
 * the title and description text to show, each read through a getter.
 */
package com.lanletia.fragments.onboarding.presenter;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The user's onboarding status: whether packets are assigned, with the screen's title and
 * description.
 */
public class OnBoardingResponse {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("hasPacket")
    @Expose
    private boolean hasPacket;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;

    public boolean getSuccess() {
        return success;
    }

    public boolean getHasPacket() {
        return hasPacket;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
