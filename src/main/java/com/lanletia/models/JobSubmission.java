/*
 * Read-only data that Gson fills from token, url, showBtn and menuName; showBtn stays false when
 * its key is missing, and the strings stay null.
 */
package com.lanletia.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The job submission (request staff) link: whether to show it, its menu name, URL and token.
 */
public class JobSubmission {
    @SerializedName("token")
    @Expose
    private String token;
    @SerializedName("url")
    @Expose
    private String url;
    /**
     * The JSON key is camelCase showBtn, unlike the snake_case keys of other models, so a rename
     * must keep this key.
     */
    @SerializedName("showBtn")
    @Expose
    private boolean showBtn;
    @SerializedName("menuName")
    @Expose
    private String menuName;

    public String getToken() {
        return token;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShowBtn() {
        return showBtn;
    }

    public String getMenuName() {
        return menuName;
    }
}
