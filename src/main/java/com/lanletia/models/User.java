/*
 * Keeps the app user's profile in public mutable fields, filled either one by one after the
 * no-argument constructor or all at once through the full constructor. getExtraField is separate:
 * it reads only its argument and turns a JSON object into a string map.
 */
package com.lanletia.models;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The app user as stored in TBL_USER. Fields are public because several callers read and write
 * them directly.
 */
public class User {
    public String id;
    public String memberID;
    public String userID;
    public String firstName;
    public String lastName;
    public String email;
    public String profileImg;
    public String resume;
    public String companyId;
    public String createdAt;
    public String updatedAt;
    public String appToken;
    public String phone;

    public User() {
    }

    public User(String id, String memberID, String userID, String firstName, String lastName,
                String email, String profileImg, String resume, String companyId, String createdAt,
                String updatedAt, String appToken, String phone) {
        this.id = id;
        this.memberID = memberID;
        this.userID = userID;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.profileImg = profileImg;
        this.resume = resume;
        this.companyId = companyId;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.appToken = appToken;
        this.phone = phone;
    }

    /**
     * Flattens the server's users_meta object into slug → value strings.
     */
    public HashMap<String, String> getExtraField(JSONObject usersMeta) {
        // Every value becomes a string through optString, so {"skills":"java","years":5} yields
        // skills→"java" and years→"5", and a nested object or array comes back as its JSON text.
        HashMap<String, String> fields = new HashMap<>();
        // usersMeta must not be null; an empty object gives an empty map, and HashMap keeps none
        // of the server's key order.
        Iterator<String> keys = usersMeta.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            fields.put(key, usersMeta.optString(key));
        }
        return fields;
    }

    /**
     * Only userID, the names, email and phone have getters and setters; the other fields are read
     * and written directly.
     */
    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
