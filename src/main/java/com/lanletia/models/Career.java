/*
 * Plain data holder for one career resource: code that reads the career-resources JSON can use the
 * constants as key names and fill each field through its setter. Every field is a String except
 * order, which starts at -1 and stays there unless setOrder is called, so an item whose JSON has
 * no order key reads as unordered.
 */
package com.lanletia.models;

/**
 * A career resource (pdf, image or video document). The static constants are the JSON keys of
 * the career-resources response.
 */
public class Career {
    /**
     * Key names only; the class reads no JSON itself, so whoever parses the response has to pair
     * each key with its setter, for example _COMPANY_ID with setCompanyID.
     */
    public static final String _ID = "_id";
    public static final String _TITLE = "title";
    public static final String _DESCRIPTION = "description";
    public static final String _FILENAME = "filename";
    public static final String _COMPANY_ID = "company_id";
    public static final String _CREATED_AT = "created_at";
    public static final String _UPDATED_AT = "updated_at";
    public static final String _TYPE = "type";
    public static final String _ORDER = "order";

    private String id;
    private String title;
    private String description;
    private String filename;
    private String companyID;
    private String created_at;
    private String updated_at;
    private String type;
    // -1 when the server sends no order; such items are listed after the ordered ones.
    private int order = -1;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getCompanyID() {
        return companyID;
    }

    public void setCompanyID(String companyID) {
        this.companyID = companyID;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns -1 when no order was set. A plain ascending sort on this number would put such items
     * first (orders 2, -1, 1 sort as -1, 1, 2), so a list that shows unordered items last has to
     * treat -1 as larger than every real order.
     */
    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
