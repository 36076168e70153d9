/*
 * Mutable holder filled through setters with no JSON mapping; one contact carries a single mobile
 * number but any number of e-mail addresses.
 */
package com.lanletia.models;

import java.util.List;

/**
 * A contact picked from the phone book: name, mobile number and all its e-mail addresses.
 */
public class MobileContacts {
    private String firstName;
    private String lastName;
    private String mobileNumber;
    /**
     * setMultipleEmails stores the list it is given without copying it, so later changes by the
     * caller show here; it is null until set.
     */
    private List<String> multipleEmails;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public List<String> getMultipleEmails() {
        return multipleEmails;
    }

    public void setMultipleEmails(List<String> multipleEmails) {
        this.multipleEmails = multipleEmails;
    }
}
