/*
 * Holds a phone number, a code and a validity flag with plain accessors. The fields carry no
 * serialization annotations, so any name-based mapping sees the field names exactly as written.
 */
package com.lanletia.models;

public class PhoneValidateResponse {
    private String Code;
    private String Phone;
    private boolean isValid;

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
