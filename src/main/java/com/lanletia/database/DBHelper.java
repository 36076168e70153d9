/*
 * Creates and upgrades the app's local SQLite database, which holds user, contacts, keywords,
 * jobs, matches, state, city, analytics, applied-job and message-config tables. getHelper hands
 * out one shared instance, and DBWrapper uses it to open the writable database. On first open,
 * onCreate builds every table. When DATABASE_VERSION is raised above the file's version, onUpgrade
 * drops all ten tables and builds them again from the same statements, so no rows survive a
 * version change.
 */
package com.lanletia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 9;
    // Database Name
    private static final String DATABASE_NAME = "DB_LANLETIA_RESOURCEONE";
    /**
     * Shared across the process and built lazily on the first getHelper call.
     */
    private static DBHelper instance;

    /**
     * synchronized so that concurrent first calls cannot each construct a helper. Later calls
     * return the same instance, whatever Context they pass.
     */
    static synchronized DBHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DBHelper(context);
        }
        return instance;
    }

    /**
     * Only records the name and version. SQLiteOpenHelper opens the file, and calls onCreate or
     * onUpgrade, on the first getWritableDatabase or getReadableDatabase call.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /**
     * Runs once, when the database file is new. These statements must stay identical to those in
     * onUpgrade, so that fresh and upgraded installs end with the same schema.
     */
    public void onCreate(SQLiteDatabase db) {

        // The contacts table statement comes from SQLUtilityHelper and is shared with onUpgrade.
        db.execSQL(SQLUtilityHelper.CREATE_TBL_CONTACTS);

        // Every column besides id is TEXT, so values are stored as strings and any conversion is
        // left to the code that reads them.
        String CREATE_TABLE_USER = "CREATE TABLE TBL_USER (id INTEGER PRIMARY KEY AUTOINCREMENT, member_item_id TEXT, first_name TEXT, last_name TEXT, email TEXT, profile_img TEXT, resume TEXT, " +
                "company_id TEXT, created_at TEXT, updated_at TEXT, user_id TEXT, app_token TEXT, user_phone TEXT)";
        db.execSQL(CREATE_TABLE_USER);

        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows, at the cost of
        // bookkeeping in the sqlite_sequence table.
        String CREATE_TABLE_KEYWORDS = "CREATE TABLE TBL_KEYWORDS (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, keywords TEXT)";
        db.execSQL(CREATE_TABLE_KEYWORDS);

        String CREATE_TABLE_JOBS = "CREATE TABLE TBL_JOBS (id INTEGER PRIMARY KEY AUTOINCREMENT, job_id TEXT, job_id_2 TEXT, reference_no TEXT, job_title TEXT, job_category TEXT, job_counselor TEXT," +
                "full_name TEXT, email TEXT, req_number TEXT, date_enter TEXT, date_enter_str TEXT, job_desc TEXT, job_city TEXT, job_state TEXT, jobs_geo TEXT, enter_by TEXT, last_modified TEXT, jcodes_id TEXT, " +
                "jobs_zip TEXT, employment_term TEXT, jobs_area_code TEXT, pay_low TEXT, pay_high TEXT, pay_rate TEXT, pay_type TEXT, job_locale TEXT, job_employment_type_id TEXT, expire_date TEXT, " +
                "url_desc TEXT, url_basket TEXT, company_id TEXT, viewed TEXT, applied TEXT, date_applied TEXT, " +
                "unique_id TEXT, apply_link TEXT, contact_number TEXT)";

        db.execSQL(CREATE_TABLE_JOBS);

        // read has NUMERIC affinity, so values such as 0 and 1 are stored as numbers rather than
        // strings.
        String CREATE_TBL_MATCHES = "CREATE TABLE TBL_MATCHES (id INTEGER PRIMARY KEY AUTOINCREMENT, read NUMERIC, job_id TEXT, created_at TEXT)";
        db.execSQL(CREATE_TBL_MATCHES);

        String CREATE_TBL_STATE = "CREATE TABLE TBL_STATE (id INTEGER PRIMARY KEY AUTOINCREMENT, state_name TEXT)";
        db.execSQL(CREATE_TBL_STATE);

        String CREATE_TBL_CITY = "CREATE TABLE TBL_CITY (id INTEGER PRIMARY KEY AUTOINCREMENT, city_name TEXT)";
        db.execSQL(CREATE_TBL_CITY);

        // SQLite does not enforce the 255 in VARCHAR(255); the column simply gets text affinity.
        String CREATE_TBL_JOB_ALERTS_MATCHES_ANALYTICS = "CREATE TABLE TBL_JOB_ALERTS_MATCHES_ANALYTICS (id INTEGER PRIMARY KEY AUTOINCREMENT, time_stamp VARCHAR(255), action TEXT)";
        db.execSQL(CREATE_TBL_JOB_ALERTS_MATCHES_ANALYTICS);

        String CREATE_TBL_APPLIED_JOBS = "CREATE TABLE TBL_APPLIED_JOBS (id INTEGER PRIMARY KEY AUTOINCREMENT, job_id TEXT, applied_date TEXT)";
        db.execSQL(CREATE_TBL_APPLIED_JOBS);

        String CREATE_TABLE_APPLY_NOW_MESSAGE_CONFIG = "CREATE TABLE tbl_apply_now_message_config (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, " +
                "message_1 TEXT, message_2 TEXT, type TEXT)";
        db.execSQL(CREATE_TABLE_APPLY_NOW_MESSAGE_CONFIG);
    }

    /**
     * Called when the stored version is lower than DATABASE_VERSION. Every version step takes this
     * same path, which drops the data rather than migrating it.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade drop older tables
        db.execSQL("DROP TABLE IF EXISTS TBL_CONTACTS");
        // IF EXISTS keeps a drop from failing when an older schema lacked that table.
        db.execSQL("DROP TABLE IF EXISTS TBL_USER");
        db.execSQL("DROP TABLE IF EXISTS TBL_KEYWORDS");
        db.execSQL("DROP TABLE IF EXISTS TBL_JOBS");
        db.execSQL("DROP TABLE IF EXISTS TBL_MATCHES");
        db.execSQL("DROP TABLE IF EXISTS TBL_STATE");
        db.execSQL("DROP TABLE IF EXISTS TBL_CITY");
        db.execSQL("DROP TABLE IF EXISTS TBL_JOB_ALERTS_MATCHES_ANALYTICS");
        db.execSQL("DROP TABLE IF EXISTS TBL_APPLIED_JOBS");
        db.execSQL("DROP TABLE IF EXISTS tbl_apply_now_message_config");

        // create new tables
        db.execSQL(SQLUtilityHelper.CREATE_TBL_CONTACTS);

        // Repeats onCreate's statements. A column added in one method but not the other would give
        // fresh and upgraded installs different schemas.
        String CREATE_TABLE_USER = "CREATE TABLE TBL_USER (id INTEGER PRIMARY KEY AUTOINCREMENT, member_item_id TEXT, first_name TEXT, last_name TEXT, email TEXT, profile_img TEXT, resume TEXT, " +
                "company_id TEXT, created_at TEXT, updated_at TEXT, user_id TEXT, app_token TEXT, user_phone TEXT)";
        db.execSQL(CREATE_TABLE_USER);

        String CREATE_TABLE_KEYWORDS = "CREATE TABLE TBL_KEYWORDS (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, keywords TEXT)";
        db.execSQL(CREATE_TABLE_KEYWORDS);

        String CREATE_TABLE_JOBS = "CREATE TABLE TBL_JOBS (id INTEGER PRIMARY KEY AUTOINCREMENT, job_id TEXT, job_id_2 TEXT, reference_no TEXT, job_title TEXT, job_category TEXT, job_counselor TEXT," +
                "full_name TEXT, email TEXT, req_number TEXT, date_enter TEXT, date_enter_str TEXT, job_desc TEXT, job_city TEXT, job_state TEXT, jobs_geo TEXT, enter_by TEXT, last_modified TEXT, jcodes_id TEXT, " +
                "jobs_zip TEXT, employment_term TEXT, jobs_area_code TEXT, pay_low TEXT, pay_high TEXT, pay_rate TEXT, pay_type TEXT, job_locale TEXT, job_employment_type_id TEXT, expire_date TEXT, " +
                "url_desc TEXT, url_basket TEXT, company_id TEXT, viewed TEXT, applied TEXT, date_applied TEXT, " +
                "unique_id TEXT, apply_link TEXT, contact_number TEXT)";
        db.execSQL(CREATE_TABLE_JOBS);

        String CREATE_TBL_MATCHES = "CREATE TABLE TBL_MATCHES (id INTEGER PRIMARY KEY AUTOINCREMENT, read NUMERIC, job_id TEXT, created_at TEXT)";
        db.execSQL(CREATE_TBL_MATCHES);

        String CREATE_TBL_STATE = "CREATE TABLE TBL_STATE (id INTEGER PRIMARY KEY AUTOINCREMENT, state_name TEXT)";
        db.execSQL(CREATE_TBL_STATE);

        String CREATE_TBL_CITY = "CREATE TABLE TBL_CITY (id INTEGER PRIMARY KEY AUTOINCREMENT, city_name TEXT)";
        db.execSQL(CREATE_TBL_CITY);

        String CREATE_TBL_JOB_ALERTS_MATCHES_ANALYTICS = "CREATE TABLE TBL_JOB_ALERTS_MATCHES_ANALYTICS (id INTEGER PRIMARY KEY AUTOINCREMENT, time_stamp VARCHAR(255), action TEXT)";
        db.execSQL(CREATE_TBL_JOB_ALERTS_MATCHES_ANALYTICS);

        String CREATE_TBL_APPLIED_JOBS = "CREATE TABLE TBL_APPLIED_JOBS (id INTEGER PRIMARY KEY AUTOINCREMENT, job_id TEXT, applied_date TEXT)";
        db.execSQL(CREATE_TBL_APPLIED_JOBS);

        String CREATE_TABLE_APPLY_NOW_MESSAGE_CONFIG = "CREATE TABLE tbl_apply_now_message_config (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, " +
                "message_1 TEXT, message_2 TEXT, type TEXT)";
        // After this returns, SQLiteOpenHelper records DATABASE_VERSION in the file, so onUpgrade
        // does not run again until the version is raised.
        db.execSQL(CREATE_TABLE_APPLY_NOW_MESSAGE_CONFIG);
    }
}
