/*
 * Immutable triple set once by the constructor; nothing here checks that unread stays within count
 * or that either is non-negative.
 */
package com.lanletia.models;

/**
 * Match count of one keyword (job title): total and unread matches.
 */
public class JobCountUnread {
    private String job;
    private int count;
    private int unread;

    public JobCountUnread(String job, int count, int unread) {
        this.job = job;
        this.count = count;
        this.unread = unread;
    }

    public String getJob() {
        return job;
    }

    public int getCount() {
        return count;
    }

    public int getUnread() {
        return unread;
    }
}
