/*
 * Holds the network addresses and fixed values the app uses. Full URLs are built by joining
 * DOMAIN, a route and usually COMPANY_ID; an underscore twin holds the same route as a path
 * relative to DOMAIN. Constants ending in "/" expect the caller to append an id. All but one field
 * are compile-time constants, so the Java compiler inlines them into code that reads them.
 */
package com.lanletia.network;

public class Consts {
    /**
     * Ends with "/" so every concatenation below produces a well-formed path without an extra
     * separator.
     */
    public static final String DOMAIN = "https://jobs-backend.example/";
    public static final String COMPANY_ID = "resource1";

    // Constants with a leading underscore are paths relative to DOMAIN.
    public static final String API_GET_JOBS = DOMAIN + "jobs/" + COMPANY_ID + "/";
    /**
     * Evaluates to "jobs/resource1/", the same route as API_GET_JOBS without the host.
     */
    public static final String _API_GET_JOBS = "jobs/" + COMPANY_ID + "/";
    public static final String API_TOTAL_NUMBER_OF_JOBS = DOMAIN + "admin/company/count/" + COMPANY_ID;
    public static final String _API_TOTAL_NUMBER_OF_JOBS = "admin/company/count/" + COMPANY_ID;


    /**
     * Both the full and relative forms end with "/", ready for an id to be appended.
     */
    public static final String API_GET_JOB_UPDATE = DOMAIN + "app/jobs/isnew/" + COMPANY_ID + "/";
    public static final String _API_GET_JOB_UPDATE = "app/jobs/isnew/" + COMPANY_ID + "/";

    public static final String API_GET_USER_INFO = DOMAIN + "app/user/info/";
    public static final String _API_GET_USER_INFO = "app/user/info/";

    public static final String API_UPDATE_USER_INFO = DOMAIN + "app/updatemember/";
    public static final String _API_UPDATE_USER_INFO = "app/updatemember/";

    public static final String API_MESSAGES = DOMAIN + "api/notifications/";

    /**
     * Points at a different host from DOMAIN, so it is used as a complete address rather than
     * relative to the base URL.
     */
    public static final String API_CONTACT_TEMP = "https://www.staffing-agency.example/our-team/";
    public static final String EMAIL_SUBJECT = "Example Staffing";
    public static final String EMAIL_CODE = "1983";

    public static final String API_APPLY_JOB_NO_RESUME = DOMAIN + "v2/mail/send";
    public static final String _API_APPLY_JOB_NO_RESUME = "v2/mail/send";

    public static final String API_APPLY_JOB_RESUME = DOMAIN + "v2/mail/attachment/send";
    public static final String _API_APPLY_JOB_RESUME = "v2/mail/attachment/send";

    public static final String MAX_HIRE_EMAIL = "applicant-inbox@mail.example";
    public static final String API_CREATE_USER = DOMAIN + "app/addmember";

    public static final String API_GET_OFFICES = "https://offices-backend.example/api/getLocations";
    /**
     * These embed the literal company identifier instead of COMPANY_ID, so a change to COMPANY_ID
     * does not reach them.
     */
    public static final String API_CAREER_RESOURCES = DOMAIN + "api/career-resources/resource1";
    public static final String API_GET_OFFICE_DETAILS = DOMAIN + "api/location/resource1";

    public static final String API_JOB_MATCHES = DOMAIN + "app/user/matches/";
    public static final String _API_JOB_MATCHES = "app/user/matches/";

    public static final String API_GET_SMS_SETTINGS = DOMAIN + "api/sms-settings/resource1";

    public static final String API_ANALYTICS_JOB_ALERTS_MATCHES = DOMAIN + "api/log-action/multiple";

    public static final String API_MARK_JOB_AS_READ = DOMAIN + "app/jobs/read/";
    public static final String APPLY_NOW_MESSAGE_CONFIG = DOMAIN + "api/config-settings/messages/resource1";

    public static final String SOCIAL_MEDIA_LINK = DOMAIN + "api/social-media/";
    public static final String REFER_A_FRIEND_EMAIL = DOMAIN + "api/refer-now";
    public static final String REFER_A_FRIEND_SMS = DOMAIN + "api/refer-now/sms";
    public static final String DATE_CONFIG = DOMAIN + "api/date_config/";

    /**
     * This is the only non-final field: it starts as false, any code can change it at runtime, and
     * it is shared process-wide. Because it is not a constant, readers see its current value
     * rather than an inlined one.
     */
    public static boolean NEW_APP_LAUNCH = false;

    public static final String API_ANALYTICS_APPLY_EMAIL_CALL = DOMAIN + "api/log-action";


}
