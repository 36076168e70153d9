/*
 * Groups matches under one job title as a parent row for the expandable RecyclerView library. The
 * read and unread counts it carries come from the caller and are not computed from the list.
 */
package com.lanletia.models;

import com.bignerdranch.expandablerecyclerview.model.Parent;

import java.util.List;

public class Matches implements Parent<Match> {
    private String jobTitle;
    private List<Match> listOfMatches;
    private boolean isSelected;
    private int unreadCount;
    private int readCount;

    /**
     * The parameter order is read then unread, the opposite of the field order, so swapping the
     * arguments silently swaps the counts.
     */
    public Matches(String jobTitle, int read, int unread, List<Match> listOfMatches) {
        this.jobTitle = jobTitle;
        this.listOfMatches = listOfMatches;
        this.unreadCount = unread;
        this.readCount = read;
    }

    public int getReadCount() {
        return readCount;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    /**
     * Only the unread count can be changed after construction. Nothing here updates it when a
     * child's read flag changes, so callers must keep it in step.
     */
    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getJobTitle() {
        return jobTitle;
    }

    public List<Match> getListOfMatches() {
        return listOfMatches;
    }

    /**
     * Returns the same list as getListOfMatches, so the library and callers share one list.
     */
    @Override
    public List<Match> getChildList() {
        return listOfMatches;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

}
