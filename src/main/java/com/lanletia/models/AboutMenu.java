/*
 * Plain holder for one drawer sub-menu row, filled by one of two constructors.
 */
package com.lanletia.models;

import android.graphics.drawable.Drawable;

/**
 * A drawer sub-menu entry: either a local entry with a drawable icon, or a server "about menu"
 * entry with an icon URL and a website address. isSubMenu 1 means it goes under a parent.
 */
public class AboutMenu {
    private String menuName;
    private Drawable icon;
    private String iconUrl;
    private String websiteAddress;
    private int isSubMenu;
    /**
     * Set by neither constructor; it stays 0 until setCount is called.
     */
    private int count;

    /**
     * Local entry: iconUrl and websiteAddress stay null.
     */
    public AboutMenu(String menuName, Drawable icon, int isSubMenu) {
        this.menuName = menuName;
        this.icon = icon;
        this.isSubMenu = isSubMenu;
    }

    /**
     * Server entry: icon stays null, so any image for this row has to come from iconUrl.
     */
    public AboutMenu(String menuName, String websiteAddress, String iconUrl, int isSubMenu) {
        this.menuName = menuName;
        this.websiteAddress = websiteAddress;
        this.iconUrl = iconUrl;
        this.isSubMenu = isSubMenu;
    }

    public String getMenuName() {
        return menuName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getWebsiteAddress() {
        return websiteAddress;
    }

    public int getIsSubMenu() {
        return isSubMenu;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
