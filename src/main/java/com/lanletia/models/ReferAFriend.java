/*
 * Immutable value set entirely by one ten-argument constructor and read only through getters, with
 * no JSON mapping. The referalFirstName and referalLastName pair is kept apart from firstName and
 * lastName, and email, phone, jobId and companyId sit next to the userId and userEmail pair.
 */
package com.lanletia.models;

/**
 * The form values of a referral: the friend's and the current user's names, contact and ids.
 */
public class ReferAFriend {
    private String referalFirstName;
    private String referalLastName;
    private String firstName;
    private String lastName;
    private String email;
    private String jobId;
    private String companyId;
    private String phone;
    private String userId;
    private String userEmail;

    /**
     * All ten parameters are strings in a fixed order, so swapping two of them still compiles and
     * goes unnoticed; no value is checked for null or empty.
     */
    public ReferAFriend(String referalFirstName, String referalLastName, String firstName, String lastName,
                        String email, String jobId, String companyId, String phone, String userId,
                        String userEmail) {
        this.referalFirstName = referalFirstName;
        this.referalLastName = referalLastName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.jobId = jobId;
        this.companyId = companyId;
        this.phone = phone;
        this.userId = userId;
        this.userEmail = userEmail;
    }

    public String getReferalFirstName() {
        return referalFirstName;
    }

    public String getReferalLastName() {
        return referalLastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getJobId() {
        return jobId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserEmail() {
        return userEmail;
    }
}
