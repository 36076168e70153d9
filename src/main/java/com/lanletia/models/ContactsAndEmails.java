/*
 * Holds one picker row as a type code plus a single string, and defines value equality over both
 * fields, so two rows match only when their type and their text both match.
 */
package com.lanletia.models;

/**
 * One row of the contact picker dialog: a prefixed phone number ("mobile:…") or e-mail
 * ("email:…"), with the row type used by the adapter.
 */
public class ContactsAndEmails {
    private int type;
    private String contactEmail;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    // Equal rows are dropped when DialogContacts passes the list through a HashSet.
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactsAndEmails)) return false;
        ContactsAndEmails other = (ContactsAndEmails) o;
        // A null contactEmail equals only another null, so two rows of the same type with no text
        // still count as one.
        return type == other.type
                && (contactEmail == null ? other.contactEmail == null : contactEmail.equals(other.contactEmail));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal rows always hash alike; for example, type 1
        // with a null string gives 31 * 1 + 0 = 31.
        return 31 * type + (contactEmail == null ? 0 : contactEmail.hashCode());
    }
}
