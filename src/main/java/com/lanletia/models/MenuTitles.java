/*
 * Implements the expandable RecyclerView library's Parent, so the drawer can show the AboutMenu
 * children beneath each entry. The constructor fixes the title, both icons and the children, while
 * webUrl, counter and hasUpdates are set later through setters. isInitiallyExpanded always returns
 * false, so every entry starts collapsed.
 */
package com.lanletia.models;

import android.graphics.drawable.Drawable;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

/**
 * A drawer parent entry. The icon is a local drawable or, when that is null, the remote
 * subMenuIcon URL; webUrl is set for entries that open a web page.
 */
public class MenuTitles implements Parent<AboutMenu> {
    private String title;
    private Drawable icon;
    private String subMenuIcon;
    private List<AboutMenu> childList;
    private String webUrl;
    /**
     * Starts at 0 and changes only through setCounter; nothing here limits its range.
     */
    private int counter;
    private boolean hasUpdates;

    public MenuTitles(String title, Drawable icon, String subMenuIcon, List<AboutMenu> childList) {
        this.title = title;
        this.icon = icon;
        this.subMenuIcon = subMenuIcon;
        this.childList = childList;
    }

    public String getTitle() {
        return title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getSubMenuIcon() {
        return subMenuIcon;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        this.counter = counter;
    }

    public boolean isHasUpdates() {
        return hasUpdates;
    }

    public void setHasUpdates(boolean hasUpdates) {
        this.hasUpdates = hasUpdates;
    }

    @Override
    public List<AboutMenu> getChildList() {
        return childList;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }
}
