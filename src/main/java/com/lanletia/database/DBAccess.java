/*
 * Local SQLite storage for the app, a subclass of DBWrapper that works through the inherited
 * database handle and turns model objects into rows and rows back into models. It covers apply-now
 * message config, contacts, analytic logs, the signed-in user, keyword alerts, applied jobs, jobs,
 * job matches, and the state and city lists. Three store methods look the row up first and skip
 * the insert when it already exists: storeAlerts checks the keyword, storeJobs checks job_id, and
 * storeMatches checks job_id in the matches table. The state and city tables hold only values
 * copied out of TBL_JOBS, so updateCityStates has to run after jobs are stored, and deleteEntries
 * clears those two tables along with the jobs.
 */
package com.lanletia.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.lanletia.AppController;
import com.lanletia.models.AnalyticLogs;
import com.lanletia.models.ApplyNowMessageConfig;
import com.lanletia.models.City;
import com.lanletia.models.Contact;
import com.lanletia.models.Job;
import com.lanletia.models.JobApplied;
import com.lanletia.models.Match;
import com.lanletia.models.State;
import com.lanletia.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * Class extends the DB Wrapper class
 * to provide all the necessary access
 * to the database
 */
public class DBAccess extends DBWrapper {

    private Cursor cursor;

    /**
     * Hands the context to DBWrapper. Every method below uses the database field and the CONFIG_*
     * column names that the base class provides.
     */
    public DBAccess(Context context) {
        super(context);
    }

    /*
    *********************************
    APPLY NOW MESSAGE CONFIG
    *********************************
     */

    public long storeApplyNowMsgConfig(ApplyNowMessageConfig applyNowMessageConfig) {
        // Adds one row per call and does not check for duplicates, so storing the same config
        // twice gives two rows until deleteApplyNowMsgConfig clears the table. The return value is
        // the new row ID, or -1 if the insert fails.
        ContentValues values = new ContentValues();
        values.put(CONFIG_TITLE, applyNowMessageConfig.getTitle());
        values.put(CONFIG_MSG_1, applyNowMessageConfig.getMessageLine1());
        values.put(CONFIG_MSG_2, applyNowMessageConfig.getMessageLine2());
        values.put(CONFIG_TYPE, applyNowMessageConfig.getType());
        return database.insert("tbl_apply_now_message_config", null, values);
    }


    public List<ApplyNowMessageConfig> getApplyNowMsgConfig() {
        List<ApplyNowMessageConfig> list = new ArrayList<>();

        String sql = "SELECT * FROM tbl_apply_now_message_config";
        Cursor data_cursor = null;
        try {
            data_cursor = database.rawQuery(sql, null);
            while (data_cursor.moveToNext()) {
                ApplyNowMessageConfig data = new ApplyNowMessageConfig();
                data.setTitle(data_cursor.getString(1));
                data.setMessageLine1(data_cursor.getString(2));
                data.setMessageLine2(data_cursor.getString(3));
                data.setType(data_cursor.getString(4));
                list.add(data);
            }
        } finally {
            // The finally block closes the cursor even if a getter throws partway through the
            // loop.
            if (data_cursor != null)
                data_cursor.close();
        }
        return list;
    }

    public int deleteApplyNowMsgConfig() {
        // With a null where clause every row is deleted, and the return value is the number of
        // rows removed.
        return database.delete("tbl_apply_now_message_config", null, null);
    }

    /*
    *********************************
    CONTACTS
    *********************************
     */

    public long storeContacts(Contact contacts) {
        ContentValues values = new ContentValues();

        // The contact's id goes into company_id, not into the table's own id column. getDBContacts
        // reads company_id back into setId, so the id survives the round trip.
        values.put("company_id", contacts.getId());
        values.put("name", contacts.getName());
        values.put("city", contacts.getCity());
        values.put("state", contacts.getState());
        values.put("zip", contacts.getZip());
        values.put("phone", contacts.getPhone());
        values.put("website_url", contacts.getWebsiteUrl());
        values.put("address_line_1", contacts.getAddress());
        values.put("address_line_2", contacts.getAddressTwo());
        values.put("geo_lat", contacts.getGeoLat());
        values.put("geo_long", contacts.getGeoLong());
        values.put("is_corporate_office", contacts.getIsCorporateOffice());

        // Adds a row without checking whether the contact already exists. Callers clear the table
        // with deleteContacts before storing a fresh set.
        return database.insert("TBL_CONTACTS", null, values);
    }


    /*
    *********************************
    ANALYTIC LOGS
    *********************************
     */

    public long storeAnalyticLogs(AnalyticLogs logs) {
        // One row per logged action, holding only the timestamp and action text. The table is read
        // back in full by getAnalyticLogs and emptied by deleteAnalyticLogs.
        ContentValues values = new ContentValues();
        values.put("time_stamp", logs.getTimeStamp());
        values.put("action", logs.getAction());
        return database.insert("TBL_JOB_ALERTS_MATCHES_ANALYTICS", null, values);
    }

    public List<AnalyticLogs> getAnalyticLogs() {

        List<AnalyticLogs> list = new ArrayList<>();

        String sql = "SELECT * FROM TBL_JOB_ALERTS_MATCHES_ANALYTICS";
        Cursor data_cursor = database.rawQuery(sql, null);
        while (data_cursor.moveToNext()) {
            // Positions 1 and 2 are passed to the constructor in that order, so this depends on
            // the table's column order matching the constructor's parameters.
            AnalyticLogs data = new AnalyticLogs(data_cursor.getString(1),
                    data_cursor.getString(2));
            list.add(data);
        }

        return list;
    }

    public int deleteAnalyticLogs() {
        // Returns how many log rows were removed, which is 0 when the table was already empty.
        return database.delete("TBL_JOB_ALERTS_MATCHES_ANALYTICS", null, null);
    }


    /*
    *********************************
    GET CONTACT DETAILS
    *********************************
     */

    public Contact getSelectedContact(String newsfeedId) {
        Contact contact;
        // Loads every contact through the app-wide DBAccess and scans them in order. The id being
        // compared is the stored company_id.
        ArrayList<Contact> contacts = AppController.getInstance().getDBAccess().getDBContacts();
        // If no contact matches, this empty Contact is returned instead of null, so callers get an
        // object whose fields are unset. A null newsfeedId throws at the equals call below.
        Contact contactsForNewsfeed = new Contact();

        for (int i = 0; i < contacts.size(); i++) {
            contact = contacts.get(i);

            if (newsfeedId.equals(contact.getId())) {
                contactsForNewsfeed = contact;
                // Stops at the first match. The rows are ordered by id ASC, so if several rows
                // share a company_id, the one with the lowest id wins.
                break;
            }
        }

        return contactsForNewsfeed;
    }

    /*
    *********************************
    GET ALL CONTACTS
    *********************************
     */
    public ArrayList<Contact> getDBContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();

        String[] columns = new String[]{"id", "name", "city", "state", "zip", "phone",
                "website_url", "address_line_1", "address_line_2", "geo_lat",
                "geo_long", "company_id", "is_corporate_office"};

        // The rows come back in ascending id order, which getSelectedContact relies on for its
        // first-match rule.
        Cursor data_cursor = database.query("TBL_CONTACTS", columns, null,
                null, null, null, "id ASC");

        Contact contact;

        while (data_cursor.moveToNext()) {
            contact = new Contact();

            contact.setId(data_cursor.getString(data_cursor.getColumnIndexOrThrow("company_id")));
            contact.setName(data_cursor.getString(data_cursor.getColumnIndexOrThrow("name")));
            contact.setAddress(data_cursor.getString(data_cursor.getColumnIndexOrThrow("address_line_1")));
            contact.setAddressTwo(data_cursor.getString(data_cursor.getColumnIndexOrThrow("address_line_2")));
            contact.setCity(data_cursor.getString(data_cursor.getColumnIndexOrThrow("city")));
            contact.setState(data_cursor.getString(data_cursor.getColumnIndexOrThrow("state")));
            contact.setZip(data_cursor.getString(data_cursor.getColumnIndexOrThrow("zip")));
            contact.setPhone(data_cursor.getString(data_cursor.getColumnIndexOrThrow("phone")));
            contact.setGeoLat(data_cursor.getString(data_cursor.getColumnIndexOrThrow("geo_lat")));
            contact.setGeoLong(data_cursor.getString(data_cursor.getColumnIndexOrThrow("geo_long")));
            contact.setWebsiteUrl(data_cursor.getString(data_cursor.getColumnIndexOrThrow("website_url")));
            // is_corporate_office is read as an int, matching the value storeContacts writes from
            // getIsCorporateOffice.
            contact.setIsCorporateOffice(data_cursor.getInt(data_cursor.getColumnIndexOrThrow("is_corporate_office")));
            contacts.add(contact);
        }

        return contacts;
    }


    public boolean isContactsEmpty() {
        // count(*) always returns exactly one row, so moveToFirst succeeds even when the table is
        // empty. A count of 0 makes the method return true.
        Cursor cursor = database.rawQuery("SELECT count(*) FROM TBL_CONTACTS", null);
        cursor.moveToFirst();
        return cursor.getInt(0) <= 0;
    }

    /*
    *********************************
    USER
    *********************************
     */
    public long storeUser(User newUser) {
        ContentValues values = new ContentValues();

        // company_id is set to this fixed value on every stored user, whatever the User object
        // carries. app_token is not written here, although getUser reads it.
        values.put("company_id", "resource1");
        values.put("first_name", newUser.firstName);
        values.put("last_name", newUser.lastName);
        values.put("email", newUser.email);
        values.put("profile_img", newUser.profileImg);
        values.put("resume", newUser.resume);
        values.put("user_id", newUser.userID);
        values.put("member_item_id", newUser.memberID);
        values.put("created_at", newUser.createdAt);
        values.put("updated_at", newUser.updatedAt);
        values.put("user_phone", newUser.phone);

        return database.insert("TBL_USER", null, values);
    }


    public long updateUser(String userId, String firstName, String lastName, String email,
                           String phone) {
        // Only these four columns change. profile_img, resume and the other fields keep their
        // stored values.
        ContentValues values = new ContentValues();

        values.put("first_name", firstName);
        values.put("last_name", lastName);
        values.put("email", email);
        values.put("user_phone", phone);

        String where = "user_id=?";
        String[] whereArgs = new String[]{userId};

        // Matches rows by user_id and returns the number of rows changed, which is 0 when no user
        // has that id.
        return database.update("TBL_USER", values, where, whereArgs);
    }


    public long updateUserPhoto(String userId, String photoUrl) {
        ContentValues values = new ContentValues();

        // Changes only the photo column of the rows whose user_id matches.
        values.put("profile_img", photoUrl);

        String where = "user_id=?";
        String[] whereArgs = new String[]{userId};

        return database.update("TBL_USER", values, where, whereArgs);
    }


    public User getUser() {
        // The thirteen empty strings are the result when TBL_USER has no rows, so callers never
        // get null from this method.
        User user = new User("", "", "", "", "", "",
                "", "", "", "", "", "", "");

        String[] columns = new String[]{"id", "member_item_id", "user_id", "first_name", "last_name",
                "email", "profile_img", "resume", "company_id", "created_at", "updated_at", "app_token",
                "user_phone"};

        Cursor data_cursor = database.query("TBL_USER", columns, null,
                null, null, null, "id ASC");

        while (data_cursor.moveToNext()) {
            // Each row replaces the previous one, so with rows in id ASC order the user with the
            // highest id is returned. The arguments follow the User constructor's parameter order,
            // which is also the order of the columns array above.
            user = new User(data_cursor.getString(data_cursor.getColumnIndexOrThrow("id")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("member_item_id")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("user_id")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("first_name")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("last_name")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("email")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("profile_img")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("resume")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("company_id")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("created_at")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("updated_at")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("app_token")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("user_phone")));
        }

        return user;
    }

    public boolean isUserEmpty() {
        // Same single-row count pattern as isContactsEmpty. It returns true when no user is
        // stored.
        Cursor cursor = database.rawQuery("SELECT count(*) FROM TBL_USER", null);
        cursor.moveToFirst();
        return cursor.getInt(0) <= 0;
    }

    /*
    *********************************
    ALERTS
    *********************************
     */
    public long storeAlerts(String keyword) {
        ContentValues values = new ContentValues();
        values.put("keywords", keyword);

        long a = 0;

        // getSpecificAlert returns an empty string when the keyword is not stored, so the insert
        // only happens for a new keyword. The method returns 0 when the keyword already exists,
        // and otherwise the row ID or -1 from insert.
        if (getSpecificAlert(keyword).isEmpty()) {
            a = database.insert("TBL_KEYWORDS", null, values);
        }

        return a;
    }


    public String getSpecificAlert(String keyword) {

        String keywords = "";

        String query = "SELECT * FROM TBL_KEYWORDS WHERE keywords = ?";

        String[] args = new String[]{keyword};

        // Exact match through a bound argument. If several rows hold the keyword, the loop keeps
        // the last one read, and all of them have the same text.
        Cursor data_cursor = database.rawQuery(query, args);

        while (data_cursor.moveToNext()) {
            keywords = data_cursor.getString(data_cursor.getColumnIndexOrThrow("keywords"));
        }

        return keywords;
    }


    public ArrayList<String> getAlerts() {
        Cursor data_cursor = null;

        ArrayList<String> keywords = new ArrayList<String>();

        try {
            // No ORDER BY is given, so the keywords come back in whatever order SQLite returns
            // them.
            data_cursor = database.rawQuery("SELECT keywords FROM TBL_KEYWORDS", null);

            while (data_cursor.moveToNext()) {
                keywords.add(data_cursor.getString(data_cursor.getColumnIndex("keywords")));
            }
        } finally {
            if (data_cursor != null)
                data_cursor.close();
        }

        return keywords;
    }

    /*
    *********************************
    JOBS ALERTS APPLIED
    *********************************
     */
    public long storeJobApplied(JobApplied jobApplied) {
        ContentValues values = new ContentValues();
        // Every call adds a row, so applying to the same job twice records two entries.
        values.put("job_id", jobApplied.getJobId());
        values.put("applied_date", jobApplied.getApplyDate());

        return database.insert("TBL_APPLIED_JOBS", null, values);
    }

    public List<JobApplied> getJobApplied() {
        List<JobApplied> jobApplies = new ArrayList<>();

        String sql = "SELECT * FROM TBL_APPLIED_JOBS";
        // Positions 1 and 2 are read as job id and apply date, so this depends on the table's
        // column order.
        Cursor data_cursor = database.rawQuery(sql, null);
        while (data_cursor.moveToNext()) {
            JobApplied jobApplied = new JobApplied();
            jobApplied.setJobId(data_cursor.getString(1));
            jobApplied.setApplyDate(data_cursor.getString(2));
            jobApplies.add(jobApplied);
        }

        return jobApplies;
    }

    public long updateJobApplied(String jobId, String dateApplied) {
        ContentValues values = new ContentValues();

        // This writes to TBL_JOBS, not TBL_APPLIED_JOBS, flagging the job with the text "true" and
        // the given date. getJobs reads that text back through setJobApplied.
        values.put("applied", "true");
        values.put("date_applied", dateApplied);

        // Updating row
        String where = "job_id=?";
        String[] whereArgs = new String[]{jobId};

        return database.update("TBL_JOBS", values, where, whereArgs);
    }

    /*
    *********************************
    JOBS
    *********************************
     */
    public long storeJobs(Job job) {
        // A null or empty id returns -1, the same value insert returns on failure, so callers
        // cannot tell a rejected job from a failed insert.
        if (job == null || job.getId() == null || job.getId().isEmpty()) {
            return -1;
        }

        long index = 0;
        ContentValues values = new ContentValues();
        values.put("job_id", job.getId());
        values.put("job_title", job.getJobTitle());
        values.put("email", job.getEmail());
        values.put("date_enter", job.getDateEnter());
        values.put("date_enter_str", job.getDateEnterString());
        values.put("job_desc", job.getJobDesc());
        values.put("job_city", job.getJobCity());
        values.put("job_state", job.getJobState());
        values.put("job_category", job.getJobCategory());
        values.put("employment_term", job.getJobEmploymentTerm());
        // Flags are stored as text here. applied comes from the Job, date_applied starts empty and
        // viewed starts as "false", and markAsReadLocal and updateJobApplied later overwrite them
        // with "true".
        values.put("applied", job.getJobApplied());
        values.put("reference_no", job.getReference());
        values.put("date_applied", "");
        values.put("unique_id", job.getUniqueKey());
        values.put("apply_link", job.getApplyLink());
        values.put("last_modified", job.getLastModified());
        values.put("contact_number", job.getContactNumber());
        values.put("viewed", "false");

        // getSingleJob returns a Job whose id is still unset when no row has this job_id. An
        // existing job returns 0 and its stored row, including viewed and applied, is left
        // untouched.
        if (AppController.getInstance().getDBAccess().getSingleJob(job.getId()).getId() == null) {
            //insert record since the job id hasn't been included before
            index = database.insert("TBL_JOBS", null, values);
        }

        return index;
    }


    public void storeJobList(ArrayList<Job> jobs) {
        Job job;

        // Each job is stored one by one, with its own lookup and insert and no surrounding
        // transaction. A null list throws here.
        for (int i = 0; i < jobs.size(); i++) {
            job = jobs.get(i);

            // A null description becomes an empty string before storing, and the caller's Job
            // object is changed in place. With a non-null description the job still matches the
            // job_desc LIKE filter in getSearchJobs and getMatchJobs, because a NULL column fails
            // every LIKE test.
            if (job.getJobDesc() == null)
                job.setJobDesc("");

            storeJobs(job);
        }
    }


    public ArrayList<Job> getJobs() {
        ArrayList<Job> jobs = new ArrayList<Job>();

        Cursor cursor = null;

        try {
            // The Job's id is read from job_id_2, the column markAsReadLocal matches on. storeJobs
            // writes into job_id, and getSingleJob matches on job_id.
            String[] columns = new String[]{"id", "job_id", "job_id_2", "reference_no", "job_title",
                    "job_category", "job_counselor", "full_name", "email", "req_number",
                    "date_enter", "date_enter_str", "job_desc", "job_city", "job_state",
                    "jobs_geo", "enter_by", "last_modified", "jcodes_id", "jobs_zip",
                    "employment_term", "jobs_area_code", "pay_low", "pay_high",
                    "pay_rate", "pay_type", "job_locale", "job_employment_type_id",
                    "expire_date", "url_desc", "url_basket", "company_id", "viewed", "applied",
                    "date_applied", "unique_id", "apply_link", "last_modified", "contact_number"};
            // No orderBy is passed, so the row order is whatever SQLite returns.
            cursor = database.query("TBL_JOBS", columns, null,
                    null, null, null, null);

            while (cursor.moveToNext()) {
                Job job = new Job();
                job.setJobTitle(cursor.getString(cursor.getColumnIndexOrThrow("job_title")));
                job.setJobDesc(cursor.getString(cursor.getColumnIndexOrThrow("job_desc")));
                job.setJobCity(cursor.getString(cursor.getColumnIndexOrThrow("job_city")));
                job.setJobState(cursor.getString(cursor.getColumnIndexOrThrow("job_state")));
                job.setDateEnter(cursor.getString(cursor.getColumnIndexOrThrow("date_enter")));
                job.setDateEnterString(cursor.getString(cursor.getColumnIndexOrThrow("date_enter_str")));
                job.setEmail(cursor.getString(cursor.getColumnIndexOrThrow("email")));
                job.setId(cursor.getString(cursor.getColumnIndexOrThrow("job_id_2")));
                job.setJobCategory(cursor.getString(cursor.getColumnIndexOrThrow("job_category")));
                job.setJobEmploymentTerm(cursor.getString(cursor.getColumnIndexOrThrow("employment_term")));
                job.setJobApplied(cursor.getString(cursor.getColumnIndexOrThrow("applied")));
                job.setReference(cursor.getString(cursor.getColumnIndexOrThrow("reference_no")));
                job.setDateApplied(cursor.getString(cursor.getColumnIndexOrThrow("date_applied")));
                job.setUniqueKey(cursor.getString(cursor.getColumnIndexOrThrow("unique_id")));
                job.setApplyLink(cursor.getString(cursor.getColumnIndexOrThrow("apply_link")));
                job.setLastModified(cursor.getString(cursor.getColumnIndexOrThrow("last_modified")));
                job.setContactNumber(cursor.getString(cursor.getColumnIndexOrThrow("contact_number")));
                jobs.add(job);
            }
        } finally {
            // The finally block closes the cursor whether or not reading a column throws.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return jobs;
    }


    public ArrayList<Job> getSearchJobs(String title, String desc, String state,
                                        String city, String order) {
        // All four filters must match (AND). Each argument is wrapped in % so it matches anywhere
        // in the text, and SQLite's LIKE ignores case for ASCII letters anyway. order is pasted
        // into the SQL text rather than bound, so it must be a column name such as job_title, and
        // ASC is always appended.
        String query = "SELECT * FROM TBL_JOBS" +
                " WHERE LOWER(job_title) LIKE ? AND LOWER(job_desc) LIKE ?" +
                " AND LOWER(job_state) LIKE ? AND LOWER(job_city) LIKE ?" +
                " ORDER BY " + order + " ASC";
        // For example, title "nurse" becomes "%nurse%" and matches "Registered Nurse". An empty
        // filter becomes "%%", which matches any non-null value, so passing "" for a field turns
        // that filter off except for rows where the column is NULL.
        String[] args = new String[]{"%" + title + "%", "%" + desc + "%",
                "%" + state + "%", "%" + city + "%"};

        ArrayList<Job> jobs = new ArrayList<>();

        Cursor data_cursor = database.rawQuery(query, args);

        while (data_cursor.moveToNext()) {
            Job job = new Job();
            job.setJobTitle(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_title")));
            job.setJobDesc(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_desc")));
            job.setJobCity(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_city")));
            job.setJobState(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_state")));
            job.setDateEnter(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_enter")));
            job.setDateEnterString(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_enter_str")));
            job.setEmail(data_cursor.getString(data_cursor.getColumnIndexOrThrow("email")));
            // As in getJobs, the id comes from job_id_2.
            job.setId(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_id_2")));
            job.setJobCategory(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_category")));
            job.setJobEmploymentTerm(data_cursor.getString(data_cursor.getColumnIndexOrThrow("employment_term")));
            job.setJobApplied(data_cursor.getString(data_cursor.getColumnIndexOrThrow("applied")));
            job.setReference(data_cursor.getString(data_cursor.getColumnIndexOrThrow("reference_no")));
            job.setDateApplied(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_applied")));
            job.setUniqueKey(data_cursor.getString(data_cursor.getColumnIndexOrThrow("unique_id")));
            job.setApplyLink(data_cursor.getString(data_cursor.getColumnIndexOrThrow("apply_link")));
            job.setLastModified(data_cursor.getString(data_cursor.getColumnIndexOrThrow("last_modified")));
            job.setContactNumber(data_cursor.getString(data_cursor.getColumnIndexOrThrow("contact_number")));
            jobs.add(job);
        }

        return jobs;
    }


    public int getMatchJobsCount(String title, String desc, String state, String city) {
        // Unlike getSearchJobs, these filters are joined with OR, so a row counts if any one of
        // them matches. Because "" becomes "%%", one blank argument matches every row whose column
        // is non-null. For example, title "nurse" with the other three blank counts nearly the
        // whole table.
        String query = "SELECT COUNT(job_title) as total FROM TBL_JOBS" +
                " WHERE LOWER(job_title) LIKE ? OR LOWER(job_desc) LIKE ?" +
                " OR LOWER(job_state) LIKE ? OR LOWER(job_city) LIKE ?";
        String[] args = new String[]{"%" + title + "%", "%" + desc + "%",
                "%" + state + "%", "%" + city + "%"};

        Cursor data_cursor = database.rawQuery(query, args);

        int total = 0;

        // An aggregate query returns exactly one row, so the loop runs once. COUNT(job_title)
        // skips rows whose title is NULL.
        while (data_cursor.moveToNext()) {
            total = data_cursor.getInt(data_cursor.getColumnIndex("total"));
        }

        return total;
    }

    public List<Match> getMatchJobs(String title, String desc, String state, String city, String order) {
        // Same AND filters and spliced order column as getSearchJobs, but each row becomes a Match
        // carrying the job fields. The explicit column list names the columns the loop reads.
        String query = "SELECT id, job_id, job_id_2, reference_no, job_title, job_category, " +
                "job_counselor, full_name, email, req_number, date_enter, date_enter_str, " +
                "job_desc, job_city, job_state, jobs_geo, enter_by, last_modified, jcodes_id, " +
                "jobs_zip, employment_term, jobs_area_code, pay_low, pay_high, pay_rate, " +
                "pay_type, job_locale, job_employment_type_id, expire_date, url_desc, " +
                "url_basket, company_id, viewed, applied, date_applied, unique_id, apply_link, " +
                "last_modified, contact_number FROM TBL_JOBS" +
                " WHERE LOWER(job_title) LIKE ? AND LOWER(job_desc) LIKE ?" +
                " AND LOWER(job_state) LIKE ? AND LOWER(job_city) LIKE ?" +
                " ORDER BY " + order + " ASC";
        String[] args = new String[]{"%" + title + "%", "%" + desc + "%",
                "%" + state + "%", "%" + city + "%"};


        ArrayList<Match> jobs = new ArrayList<>();

        Cursor data_cursor = database.rawQuery(query, args);

        while (data_cursor.moveToNext()) {
            Match job = new Match();
            job.setJobTitle(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_title")));
            job.setJobDesc(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_desc")));
            job.setJobCity(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_city")));
            job.setJobState(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_state")));
            job.setDateEnter(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_enter")));
            job.setDateEnterString(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_enter_str")));
            job.setEmail(data_cursor.getString(data_cursor.getColumnIndexOrThrow("email")));
            // The match id is read from job_id_2, the column markAsReadLocal matches on.
            job.setId(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_id_2")));
            job.setJobCategory(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_category")));
            job.setJobEmploymentTerm(data_cursor.getString(data_cursor.getColumnIndexOrThrow("employment_term")));
            job.setJobApplied(data_cursor.getString(data_cursor.getColumnIndexOrThrow("applied")));
            job.setReference(data_cursor.getString(data_cursor.getColumnIndexOrThrow("reference_no")));
            job.setDateApplied(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_applied")));
            job.setUniqueKey(data_cursor.getString(data_cursor.getColumnIndexOrThrow("unique_id")));
            job.setApplyLink(data_cursor.getString(data_cursor.getColumnIndexOrThrow("apply_link")));
            job.setLastModified(data_cursor.getString(data_cursor.getColumnIndexOrThrow("last_modified")));
            job.setContactNumber(data_cursor.getString(data_cursor.getColumnIndexOrThrow("contact_number")));
            jobs.add(job);
        }

        return jobs;
    }

    public Job getSingleJob(String id) {

        // If no row has this job_id, this Job is returned without any setter being called, and
        // storeJobs treats its null id as "not stored yet".
        Job info = new Job();

        String query = "SELECT * FROM TBL_JOBS WHERE job_id = ?";
        String[] args = new String[]{id};

        Cursor data_cursor = database.rawQuery(query, args);

        while (data_cursor.moveToNext()) {

            // Here the id comes from job_id, unlike getJobs. If several rows match, the last one
            // read overwrites the earlier values.
            info.setId(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_id")));
            info.setJobTitle(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_title")));
            info.setJobDesc(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_desc")));
            info.setJobCity(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_city")));
            info.setJobState(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_state")));
            info.setDateEnter(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_enter")));
            info.setDateEnterString(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_enter_str")));
            info.setEmail(data_cursor.getString(data_cursor.getColumnIndexOrThrow("email")));
            info.setJobCategory(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_category")));
            info.setJobEmploymentTerm(data_cursor.getString(data_cursor.getColumnIndexOrThrow("employment_term")));
            info.setJobApplied(data_cursor.getString(data_cursor.getColumnIndexOrThrow("applied")));
            info.setReference(data_cursor.getString(data_cursor.getColumnIndexOrThrow("reference_no")));
            info.setDateApplied(data_cursor.getString(data_cursor.getColumnIndexOrThrow("date_applied")));
            info.setUniqueKey(data_cursor.getString(data_cursor.getColumnIndexOrThrow("unique_id")));
            info.setApplyLink(data_cursor.getString(data_cursor.getColumnIndexOrThrow("apply_link")));
        }
        data_cursor.close();

        return info;
    }


    public Match getSingleMatch(String jobId) {

        // When no row matches, the Match comes back without its id set, which storeMatches reads
        // as "no match stored yet".
        Match info = new Match();

        String query = "SELECT * FROM TBL_MATCHES WHERE job_id = ?";
        String[] args = new String[]{jobId};

        Cursor data_cursor = database.rawQuery(query, args);

        while (data_cursor.moveToNext()) {
            // read is stored as an integer, and only the value 1 counts as read. Any other value,
            // including 0, gives false.
            if (data_cursor.getInt(data_cursor.getColumnIndexOrThrow("read")) == 1) {
                info.setRead(true);
            } else {
                info.setRead(false);
            }
            info.setId(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_id")));
        }
        data_cursor.close();

        return info;
    }


    public boolean isJobEmpty() {
        Cursor cursor = database.rawQuery("SELECT count(*) FROM TBL_JOBS", null);
        cursor.moveToFirst();
        return cursor.getInt(0) <= 0;
    }

    /*
    *********************************
    MATCHES
    *********************************
     */
    public long storeMatches(Match match) {
        ContentValues values = new ContentValues();
        // The read flag is stored as 1 or 0, unlike the text flags in TBL_JOBS.
        values.put("read", match.isRead() ? 1 : 0);
        values.put("job_id", match.getId());
        values.put("created_at", match.getCreatedAt());

        long index = 0;

        // A match whose job_id is already stored returns 0, and the stored row keeps its read flag
        // and created_at.
        if (getSingleMatch(match.getId()).getId() == null) {
            //attempt to include record in db
            //if jobId is unique, index will be > 0
            index = database.insert("TBL_MATCHES", null, values);
        }

        return index;
    }


    public ArrayList<Match> getMatches() {
        ArrayList<Match> matches = new ArrayList<Match>();

        String[] columns = new String[]{"id", "read", "job_id", "created_at"};
        // No ordering is requested, so matches come back in the order SQLite returns them.
        Cursor data_cursor = database.query("TBL_MATCHES", columns, null,
                null, null, null, null);

        while (data_cursor.moveToNext()) {
            Match match = new Match();
            match.setId(data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_id")));
            match.setCreatedAt(data_cursor.getString(data_cursor.getColumnIndexOrThrow("created_at")));
            // Same rule as getSingleMatch: only 1 counts as read.
            if (data_cursor.getInt(data_cursor.getColumnIndexOrThrow("read")) == 1) {
                match.setRead(true);
            } else {
                match.setRead(false);
            }
            matches.add(match);
        }

        return matches;
    }

    public int deleteEntries() {
        // The return value is the number of deleted job rows only. The state and city deletions
        // are not counted.
        System.out.println("DELETING OLD JOBS DATA....");
        //clear the state, city and job tables
        database.delete("TBL_STATE", null, null);
        database.delete("TBL_CITY", null, null);
        return database.delete("TBL_JOBS", null, null);
    }


    public int deleteContacts() {
        System.out.println("DELETING OLD CONTACTS DATA....");
        // Returns the number of contact rows removed.
        int rows = database.delete("TBL_CONTACTS", null, null);
        return rows;
    }

    public List<City> getCities() {
        List<City> cities = new ArrayList<>();

        // Cities come back sorted by name, with the row id kept as a string.
        String sql = "SELECT id, city_name FROM TBL_CITY ORDER BY city_name ASC";
        Cursor data_cursor = database.rawQuery(sql, null);
        while (data_cursor.moveToNext()) {
            City city = new City(data_cursor.getString(data_cursor.getColumnIndexOrThrow("id")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("city_name")));
            cities.add(city);
        }

        return cities;
    }

    public List<State> getStates() {
        List<State> states = new ArrayList<>();

        // States come back sorted by name, like getCities.
        String sql = "SELECT id, state_name FROM TBL_STATE ORDER BY state_name ASC";
        Cursor data_cursor = database.rawQuery(sql, null);
        while (data_cursor.moveToNext()) {
            State state = new State(data_cursor.getString(data_cursor.getColumnIndexOrThrow("id")),
                    data_cursor.getString(data_cursor.getColumnIndexOrThrow("state_name")));
            states.add(state);
        }

        return states;
    }

    public void updateCityStates() {
        //clear all the states and cities
        database.delete("TBL_STATE", null, null);
        database.delete("TBL_CITY", null, null);
        //get all the state distinct names
        String name;
        ContentValues values;
        // DISTINCT gives one row per state value, already sorted. If any job has a NULL state,
        // that shows up as one more row and is stored as a null state_name.
        String sql = "SELECT DISTINCT(job_state) FROM TBL_JOBS ORDER BY job_state ASC";
        Cursor data_cursor = database.rawQuery(sql, null);
        while (data_cursor.moveToNext()) {
            values = new ContentValues();
            name = data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_state"));
            values.put("state_name", name);
            database.insert("TBL_STATE", null, values);
        }
        //get all the city distinct names
        sql = "SELECT DISTINCT(job_city) FROM TBL_JOBS ORDER BY job_city ASC";
        // Same rebuild for cities. The cursor variable is reused for the second query.
        data_cursor = database.rawQuery(sql, null);
        while (data_cursor.moveToNext()) {
            values = new ContentValues();
            name = data_cursor.getString(data_cursor.getColumnIndexOrThrow("job_city"));
            values.put("city_name", name);
            database.insert("TBL_CITY", null, values);
        }
    }

    /**
     * Clears every match row, which also resets all read flags.
     */
    public void removeMatches() {
        //clear all the matches from the matches table
        database.delete("TBL_MATCHES", null, null);
    }

    public void clearUser() {
        //clear the user table
        database.delete("TBL_USER", null, null);
    }

    public void clearAllData() {
        // Empties each of the ten tables the methods in this class read or write, so after this
        // the is*Empty checks return true.
        database.delete("TBL_CONTACTS", null, null);
        database.delete("TBL_USER", null, null);
        database.delete("TBL_KEYWORDS", null, null);
        database.delete("TBL_JOBS", null, null);
        database.delete("TBL_MATCHES", null, null);
        database.delete("TBL_STATE", null, null);
        database.delete("TBL_CITY", null, null);
        database.delete("TBL_JOB_ALERTS_MATCHES_ANALYTICS", null, null);
        database.delete("TBL_APPLIED_JOBS", null, null);
        database.delete("tbl_apply_now_message_config", null, null);
    }


    public int removeKeyWord(String keyword) {
        // Removes every row whose keyword matches exactly and returns how many were removed, which
        // is 0 when the keyword was not stored.
        String[] args = new String[]{keyword};
        return database.delete("TBL_KEYWORDS",
                "keywords" + "=?", args);
    }


    public long markAsReadLocal(String jobID) {

        ContentValues values = new ContentValues();
        // Sets viewed to the text "true" on rows whose job_id_2 matches. The printed value is the
        // number of rows changed.
        values.put("viewed", "true");

        String where = "job_id_2=?";
        String[] whereArgs = new String[]{jobID};
        long a = 0;

        a = database.update("TBL_JOBS", values, where, whereArgs);
        System.out.println("MARK AS READ LOCAL:" + a);

        return a;
    }

    public long markAsReadLocalJobMatch(String jobID) {

        ContentValues values = new ContentValues();
        // Sets read to 1 for the job_id, so getSingleMatch and getMatches report it as read from
        // then on. Returns the number of rows changed.
        values.put("read", 1);

        String where = "job_id=?";
        String[] whereArgs = new String[]{jobID};
        long a = 0;

        a = database.update("TBL_MATCHES", values, where, whereArgs);
        System.out.println("MARK AS READ LOCAL JOB MATCH:" + a);

        return a;
    }

}
