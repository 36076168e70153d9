/*
 * Mutable holder with setters and getters and no Gson annotations. jobFields and memberFields are
 * single strings, not lists, so callers must split them themselves.
 */
package com.lanletia.models;

/**
 * The company's "text us" settings: number, message and the comma-separated job/member
 * fields to add.
 */
public class SmsSettings {
    /**
     * Starts false and stays so until setSuccess; the string fields are null until set.
     */
    private boolean success;
    private String number;
    private String message;
    /**
     * Any null value is kept as is, so callers that split it on commas check for null first.
     */
    private String jobFields;
    private String memberFields;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getJobFields() {
        return jobFields;
    }

    public void setJobFields(String jobFields) {
        this.jobFields = jobFields;
    }

    public String getMemberFields() {
        return memberFields;
    }

    public void setMemberFields(String memberFields) {
        this.memberFields = memberFields;
    }
}
