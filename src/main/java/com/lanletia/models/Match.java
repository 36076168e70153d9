/*
 * Extends Job with its own read flag and with two static comparators that order matches by that
 * flag.
 */
package com.lanletia.models;

public class Match extends Job {

    /**
     * isRead and setRead are overridden to use this field, so reads and writes made through a
     * Match go to this flag.
     */
    private boolean isRead;

    @Override
    public boolean isRead() {
        return isRead;
    }

    @Override
    public void setRead(boolean read) {
        isRead = read;
    }

    /**
     * Puts unread matches first: a read match1 against an unread match2 returns 1, which moves
     * match1 later. Equal flags give 0, so a stable sort keeps their existing order.
     */
    public static int sortUnread(Match match1, Match match2) {
        final boolean is1Read = match1.isRead();
        final boolean is2Read = match2.isRead();

        if (is1Read && !is2Read) {
            return 1;
        } else if (!is1Read && is2Read) {
            return -1;
        }

        return 0;

    }

    /**
     * Mirror of sortUnread that puts read matches first.
     */
    public static int sortRead(Match match1, Match match2) {
        final boolean is1Read = match1.isRead();
        final boolean is2Read = match2.isRead();

        if (is1Read && !is2Read) {
            return -1;
        } else if (!is1Read && is2Read) {
            return 1;
        }

        return 0;

    }
}
