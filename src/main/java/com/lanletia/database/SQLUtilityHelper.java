/*
 * Constants for the local SQLite schema: the CREATE statement for TBL_CONTACTS, the column names
 * of the apply-now message config table, and the type values ApplyNowActivity looks up to pick a
 * configured title and message.
 */
package com.lanletia.database;

/**
 * Table SQL and column names shared by DBHelper and the DBWrapper/DBAccess classes.
 */
public class SQLUtilityHelper {

    // TBL_CONTACTS: the company offices (see DBAccess.storeContacts / getDBContacts).
    public static final String CREATE_TBL_CONTACTS = "CREATE TABLE TBL_CONTACTS (id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "company_id TEXT, name TEXT, city TEXT, state TEXT, zip TEXT, phone TEXT, website_url TEXT, " +
            "address_line_1 TEXT, address_line_2 TEXT, geo_lat TEXT, geo_long TEXT, is_corporate_office INTEGER)";

    // Columns of tbl_apply_now_message_config.
    public static final String CONFIG_TITLE = "title";
    public static final String CONFIG_MSG_1 = "message_1";
    /**
     * May be empty; ApplyNowActivity then shows message_1 alone.
     */
    public static final String CONFIG_MSG_2 = "message_2";
    public static final String CONFIG_TYPE = "type";

    // Values of the type column: the keys of the message config response they come from.
    public static final String APPLY_NOW = "apply_now";
    /**
     * Looked up when the server answers an application with success false.
     */
    public static final String ERROR_MESSAGE = "error_message";
    /**
     * Looked up for request failures and for a profile update the server rejects.
     */
    public static final String GLOBAL_ERROR_MESSAGE = "global_error_message";
}
