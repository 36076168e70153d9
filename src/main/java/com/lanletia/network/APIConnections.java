/*
 * Wraps the app's calls to the jobs web service as blocking static methods. Each one takes the
 * shared OkHttp client from AppController, runs one or two requests synchronously and parses the
 * JSON reply with org.json. It then returns a plain value, writes DBAccess tables or
 * PreferenceHelper keys, or reports through one of the listener interfaces declared at the end.
 * State is shared across methods: the selected office id and language key come from preferences;
 * AppController.profileMetaObject is set by getProfileData and updateUserApi and later sent back
 * by the keyword updates; and getMatches fills the static counter that getMatchCount reads. Most
 * failures are printed and turned into an empty, zero or false result rather than thrown.
 */
package com.lanletia.network;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.database.DBAccess;
import com.lanletia.database.SQLUtilityHelper;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.AboutMenu;
import com.lanletia.models.AnalyticLogs;
import com.lanletia.models.ApplyNowMessageConfig;
import com.lanletia.models.Career;
import com.lanletia.models.Contact;
import com.lanletia.models.Match;
import com.lanletia.models.SmsSettings;
import com.lanletia.models.User;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so every caller shares the one matchCount field; nothing here needs an
 * instance.
 */
public class APIConnections {

    // Number of unread matches from the last getMatches call
    private static int matchCount;

    // CONTACTS
    public static ArrayList<Contact> getContactsInfo() {
        // A contact is added only after it has been stored, so the returned list mirrors what was
        // written; on any failure it holds whatever was parsed before the error, possibly nothing.
        ArrayList<Contact> contactList = new ArrayList<>();
        // Depends on MainActivity.getInstance(), so it must only run once MainActivity exists.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(MainActivity.getInstance());

        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        // The cast requires MainActivity's application object to be an AppController, otherwise it
        // throws ClassCastException before any request is made.
        DBAccess database = ((AppController) MainActivity.getInstance().getApplication()).getDBAccess();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/location/resource1")
                .build();

        try {
            // execute() is synchronous and blocks the calling thread until the reply or an
            // IOException arrives, so callers must run this off the main thread.
            Response response = client.newCall(request).execute();
            // A non-2xx status falls through silently and the method returns the empty list.
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    // getBoolean throws JSONException when "success" is missing or not a boolean;
                    // the catch below then leaves the list empty.
                    boolean success = Jobject.getBoolean("success");

                    if (success) {
                        JSONObject dataObj = Jobject.getJSONObject("data");
                        // name, company_id and channel are required: a missing one throws before
                        // any preference is saved, so earlier saved company values stay untouched.
                        String companyName = dataObj.getString("name");
                        String companyId = dataObj.getString("company_id");
                        String companyChannel = dataObj.getString("channel");
                        // The nearest-jobs flag is optional; when the key is absent the previously
                        // saved value is kept rather than reset.
                        if (dataObj.has("show_nearest_jobs")) {
                            preferenceHelper.save("IS_SHOW_NEAREST_JOB", dataObj.getBoolean("show_nearest_jobs"));
                        }

                        // Company values are saved before company_details is parsed, so a failure
                        // inside the array still leaves these three keys updated.
                        preferenceHelper.save("com.lanletia.COMPANY_NAME",companyName);
                        preferenceHelper.save("com.lanletia.COMPANY_ID",companyId);
                        preferenceHelper.save("com.lanletia.COMPANY_CHANNEL",companyChannel);

                        JSONArray contactsArray = dataObj.getJSONArray("company_details");

                        // Every key below except email is required; a missing one throws and ends
                        // the loop, but contacts already stored in earlier iterations stay in the
                        // database.
                        for (int i = 0; i < contactsArray.length(); i++) {
                            JSONObject json = contactsArray.getJSONObject(i);

                            Contact contact = new Contact();
                            contact.setId(json.getString("id"));
                            contact.setName(json.getString("name"));
                            contact.setAddress(json.getString("address"));
                            contact.setAddressTwo(json.getString("address_second"));
                            contact.setCity(json.getString("city"));
                            contact.setState(json.getString("state"));
                            contact.setZip(json.getString("zip"));
                            contact.setPhone(json.getString("phone"));
                            contact.setGeoLat(json.getString("latitude"));
                            contact.setGeoLong(json.getString("longitude"));
                            contact.setWebsiteUrl(json.getString("url"));
                            // email is optional, so a contact without it keeps whatever a new
                            // Contact holds for that field.
                            if (json.has("email")) {
                                contact.setEmail(json.getString("email"));
                            }
                            contact.setUpdatedAt(json.getString("updated_at"));

                            // Each contact is written as soon as it is parsed, with no rollback if
                            // a later entry fails.
                            database.storeContacts(contact);

                            contactList.add(contact);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return contactList;
    }

    /**
     * Requests the same location resource as getContactsInfo but reads only the email of the first
     * company_details entry, with no database or preference writes; the result is "" on any
     * failure.
     */
    public static String getEmailFromAPI() {
        String companyEmail = "";
        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/location/resource1")
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    boolean success = Jobject.getBoolean("success");

                    if (success) {
                        JSONObject dataObj = Jobject.getJSONObject("data");
                        JSONArray contactsArray = dataObj.getJSONArray("company_details");

                        // An empty company_details array leaves the result as "".
                        if (contactsArray.length() != 0) {
                            JSONObject json = contactsArray.getJSONObject(0);
                            // optString yields "" when the entry has no email key, so a missing
                            // email and a failed request look the same to the caller.
                            companyEmail = json.optString("email");
                        }
                        System.out.println("API EMAIL: " + companyEmail);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return companyEmail;
    }

    /**
     * Same request and shape as getEmailFromAPI, returning the first entry's phone, or "" when the
     * key is absent or anything fails.
     */
    public static String getPhoneFromAPI() {
        String companyPhone = "";
        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/location/resource1")
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    boolean success = Jobject.getBoolean("success");

                    if (success) {

                        JSONObject dataObj = Jobject.getJSONObject("data");
                        JSONArray contactsArray = dataObj.getJSONArray("company_details");

                        if (contactsArray.length() != 0) {
                            JSONObject json = contactsArray.getJSONObject(0);
                            // The has check keeps a missing phone from throwing and discarding the
                            // whole reply.
                            if (json.has("phone")) {
                                companyPhone = json.getString("phone");
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return companyPhone;
    }

    /**
     * Returns a fresh SmsSettings untouched when there is no network, so no request is made and
     * the caller gets the object's defaults.
     */
    public static SmsSettings getSmsSettingsFromAPI(Context context) {
        SmsSettings settings = new SmsSettings();

        if (!BasicUtils.isNetworkAvailable(context)) {
            return settings;
        }

        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/sms-settings/resource1")
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(responseData);
                    // Two reply shapes are accepted: with a success flag, fields are read only
                    // when it is true; without the flag, the reply is treated as successful. For
                    // example {"number":"x"} gives success true and number "x".
                    if (Jobject.has("success")) {
                        boolean success = Jobject.getBoolean("success");
                        if (success) {
                            settings.setSuccess(true);
                            settings.setNumber(Jobject.optString("number"));
                            settings.setMessage(Jobject.optString("message"));
                            settings.setJobFields(Jobject.optString("job_fields"));
                            settings.setMemberFields(Jobject.optString("member_fields"));
                        } else {
                            // On success false only the flag is set; number, message and field
                            // settings keep their defaults.
                            settings.setSuccess(false);
                        }
                    } else {
                        // optString returns "" for any absent key, so a reply lacking the flag
                        // still counts as success even if it carries no usable fields.
                        settings.setSuccess(true);
                        settings.setNumber(Jobject.optString("number"));
                        settings.setMessage(Jobject.optString("message"));
                        settings.setJobFields(Jobject.optString("job_fields"));
                        settings.setMemberFields(Jobject.optString("member_fields"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return settings;
    }

    /**
     * Returns the "total" value of the company count resource, or 0 on any failure, so 0 means
     * either no jobs or a failed request.
     */
    public static int getJobCount() {

        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/admin/company/count/resource1")
                .build();

        int totalCount = 0;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    totalCount = Jobject.getInt("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return totalCount;
    }

    /**
     * Read-modify-write on the server's keyword list: fetch the member's current keywords, add the
     * new one if absent, then post the whole profile with the joined list. Every handled path
     * calls the listener exactly once, on the calling thread, since both requests block.
     */
    public static void updateUserKeywords(User user, String keyword, String contactId, final UpdateUserKeyWordListener listener) {

        // The push token is read from preferences and sent along with the profile.
        String firebase_token = PreferenceHelper.getInstance(MainActivity.getInstance()).getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");
        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        // The contact is looked up by the contactId argument, and its coordinates and id go into
        // the update body.
        Contact selectedContact = AppController.getInstance().getDBAccess().getSelectedContact(contactId);

        // Null coordinates become "" so the body always carries latitude and longitude strings.
        String longitude = ((selectedContact.getGeoLong() != null) ? selectedContact.getGeoLong() : "");
        String latitude = ((selectedContact.getGeoLat() != null) ? selectedContact.getGeoLat() : "");

        String url = "http://jobs-api.example/app/user/info/" + user.userID;

        Request request = new Request.Builder()
                .url(url)
                .build();
        List<String> keywordList = new ArrayList<>();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    boolean success = Jobject.getBoolean("success");

                    // When the info reply has success false, keywordList stays empty and the
                    // update below goes ahead carrying only the new keyword.
                    if (success) {
                        JSONObject dataObj = Jobject.getJSONObject("member_item");
                        JSONArray jArr = dataObj.getJSONArray("keywords");
                        for (int i = 0; i < jArr.length(); i++) {
                            keywordList.add(jArr.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailedUpdateKeyWord(e.getMessage());
                    return;
                }
            } else {
                // A non-2xx info reply stops here with the generic error string and no update is
                // posted.
                listener.onFailedUpdateKeyWord(AppController.getInstance().getString(R.string.something_went_wrong));
                return;
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailedUpdateKeyWord(e.getMessage());
            return;
        }

        // contains is an exact, case-sensitive match: with [nurse, driver], "nurse" changes
        // nothing while "Nurse" is appended.
        if (!keywordList.contains(keyword)) {
            keywordList.add(keyword);
        }

        StringBuilder newKeywordList = new StringBuilder();
        // The list always has at least the keyword just ensured above, so the builder always ends
        // with a comma for the trim below to remove.
        if (keywordList.size() != 0) {
            for (String key : keywordList) {
                newKeywordList.append(key);
                newKeywordList.append(",");
            }
        }

        String keywords = newKeywordList.toString();
        // Drops the trailing comma: [nurse, driver] builds "nurse,driver," and becomes
        // "nurse,driver".
        keywords = keywords.substring(0, keywords.length() - 1);

        MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

        // org.json's put removes a key when its value is null, so null fields such as a missing
        // resume or token are left out of the body rather than sent as null.
        JSONObject userObj = new JSONObject();
        try {
            userObj.put("first_name", user.firstName);
            userObj.put("last_name", user.lastName);
            userObj.put("email", user.email);
            // password and profile_img are always sent as empty strings with this update.
            userObj.put("password", "");
            userObj.put("profile_img", "");
            userObj.put("resume", user.resume);
            userObj.put("company_id", "resource1");
            userObj.put("location_id", contactId);
            userObj.put("platform", "android");
            userObj.put("firebase_token", firebase_token);
            userObj.put("keywords", keywords);
            userObj.put("user_id", user.userID);
            userObj.put("latitude", latitude);
            userObj.put("longitude", longitude);

            // profileMetaObject is the cached users_meta set by getProfileData or updateUserApi;
            // it is attached only when non-empty so an unloaded cache adds nothing.
            JSONObject userMetaData = AppController.getInstance().profileMetaObject;

            if(userMetaData != null && userMetaData.length() > 0) {
                userObj.put("users_meta", userMetaData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create JSON using JSONObject
        RequestBody bodyJson = RequestBody.create(mediaTypeJson, userObj + "");

        url = "http://jobs-api.example/app/updatemember/" + user.userID;
        request = new Request.Builder()
                .url(url)
                .post(bodyJson)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(responseData);
                    boolean success = Jobject.getBoolean("success");
                    if (success) {
                        listener.onSuccessUpdateKeyWord();
                    } else {
                        // Prefers the server's own message and falls back to the generic string
                        // resource when the reply has none.
                        listener.onFailedUpdateKeyWord(Jobject.has("message") ? Jobject.optString("message") :
                                AppController.getInstance().getString(R.string.something_went_wrong));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailedUpdateKeyWord(e.getMessage());
                }
            } else {
                listener.onFailedUpdateKeyWord(AppController.getInstance().getString(R.string.something_went_wrong));
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailedUpdateKeyWord(e.getMessage());
        }
    }

    /**
     * Removes keywords from the member's server-side list with the same fetch-then-post sequence
     * as updateUserKeywords, but reports through a boolean: true only when the update reply says
     * success. It returns false immediately, without any request, when there is no network.
     */
    public static boolean removeKeyword(Context context, User user, List<String> keywordsToRemove) {
        if (!BasicUtils.isNetworkAvailable(context)) {
            return false;
        }

        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        String firebase_token = preferenceHelper.getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");

        List<String> decKeys = new ArrayList<>();
        // Each key has its first character lowercased and the rest kept, so "Nurse Aide" becomes
        // "nurse Aide"; matching below is exact on that result.
        for (String key : keywordsToRemove) {
            key = key.substring(0, 1).toLowerCase() + key.substring(1);
            decKeys.add(key);
        }

        // The caller's list is changed in place and afterwards holds the lowercased forms.
        keywordsToRemove.clear();
        keywordsToRemove.addAll(decKeys);

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        DBAccess database = AppController.getInstance().getDBAccess();
        // The selected office id comes from preferences; null is turned into "" so the equals
        // check below never sees null and simply matches nothing.
        String contactId = PreferenceHelper.getInstance(context).getString("selected_nearest_office");

        if (contactId == null) {
            contactId = "";
        }

        List<Contact> contact = database.getDBContacts();
        Contact selectedContact = new Contact();

        // First stored contact with a matching id wins; with no match the empty Contact built
        // above stays selected and supplies the coordinates.
        for (Contact cont : contact) {
            if (contactId.equals(cont.getId())) {
                selectedContact = cont;
                break;
            }
        }

        String longitude = selectedContact.getGeoLong() != null ? selectedContact.getGeoLong() : "";
        String latitude = selectedContact.getGeoLat() != null ? selectedContact.getGeoLat() : "";

        String url = "http://jobs-api.example/app/user/info/" + user.userID;

        Request request = new Request.Builder()
                .url(url)
                .build();
        List<String> keywordList = new ArrayList<>();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();
                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    boolean success = Jobject.getBoolean("success");

                    // When the info reply has success false, keywordList stays empty and the
                    // update below posts an empty keyword string.
                    if (success) {
                        JSONObject dataObj = Jobject.getJSONObject("member_item");
                        JSONArray jArr = dataObj.getJSONArray("keywords");
                        for (int i = 0; i < jArr.length(); i++) {
                            keywordList.add(jArr.getString(i));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            } else {
                // Any non-2xx info reply returns false before anything is posted.
                return false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }


        // List.remove(Object) drops only the first equal element, so a keyword stored twice on the
        // server keeps one copy after a single pass.
        for (String key : keywordsToRemove) {
            keywordList.remove(key);
        }

        StringBuilder newKeywordList = new StringBuilder();
        if (keywordList.size() != 0) {
            for (String key : keywordList) {
                newKeywordList.append(key);
                newKeywordList.append(",");
            }
        }

        String keywords = newKeywordList.toString();

        // Unlike updateUserKeywords, the list can be empty here (for example when every keyword is
        // removed), so the trim is guarded and "" is sent.
        if (keywords.length() != 0) {
            keywords = keywords.substring(0, keywords.length() - 1);
        }

        MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

        JSONObject userObj = new JSONObject();
        try {
            // As in updateUserKeywords, fields put with a null value are omitted from the body by
            // org.json.
            userObj.put("keywords", keywords);
            userObj.put("first_name", user.firstName);
            userObj.put("last_name", user.lastName);
            userObj.put("email", user.email);
            userObj.put("password", "");
            userObj.put("profile_img", "");
            userObj.put("resume", user.resume);
            userObj.put("company_id", "resource1");
            userObj.put("location_id", contactId);
            userObj.put("platform", "android");
            userObj.put("firebase_token", firebase_token);
            userObj.put("user_id", user.userID);
            userObj.put("latitude", latitude);
            userObj.put("longitude", longitude);

            JSONObject userMetaData = AppController.getInstance().profileMetaObject;

            if(userMetaData != null && userMetaData.length() > 0) {
                userObj.put("users_meta", userMetaData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Create JSON using JSONObject
        RequestBody bodyJson = RequestBody.create(mediaTypeJson, userObj + "");

        // The URL takes its id from the user stored in the database, while the body's user_id
        // comes from the user argument.
        url = "http://jobs-api.example/app/updatemember/" + database.getUser().userID;
        request = new Request.Builder()
                .url(url)
                .post(bodyJson)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                try {
                    JSONObject Jobject = new JSONObject(responseData);
                    boolean success = Jobject.getBoolean("success");
                    // Falls to the final false for success false, a non-2xx reply or an
                    // IOException; only a JSONException returns early.
                    if (success) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    return false;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }


    /**
     * Returns the member's keywords as listed by the server, or an empty list on any failure.
     */
    public static ArrayList<String> getKeywords(User user) {
        ArrayList<String> alerts = new ArrayList<>();

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        DBAccess database = AppController.getInstance().getDBAccess();

        String url = "http://jobs-api.example/app/user/info/" + user.userID;

        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                JSONObject Jobject = new JSONObject(responseData);
                boolean success = Jobject.getBoolean("success");
                if (success) {
                    JSONObject jObject = Jobject.getJSONObject("member_item");
                    // optJSONArray returns null for a missing or non-array keywords value, which
                    // the check below turns into an empty result instead of an exception.
                    JSONArray keywordsArray = jObject.optJSONArray("keywords");

                    if (keywordsArray != null && keywordsArray.length() > 0) {
                        for (int i = 0; i < keywordsArray.length(); i++) {
                            alerts.add(keywordsArray.getString(i));
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return alerts;
    }

    /**
     * Counts the member's server-side keywords, returning 0 on failure.
     */
    public static int getKeywordCount(User user) {
        ArrayList<String> alerts = new ArrayList<>();
        int count = 0;

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        String url = "http://jobs-api.example/app/user/info/" + user.userID;

        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                JSONObject Jobject = new JSONObject(responseData);
                boolean success = Jobject.getBoolean("success");
                if (success) {
                    JSONObject jObject = Jobject.getJSONObject("member_item");
                    // Unlike getKeywords this uses getJSONArray, so a missing keywords value
                    // throws and the count stays 0.
                    JSONArray keywordsArray = jObject.getJSONArray("keywords");

                    count = keywordsArray.length();
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Always returns null; the result reaches the caller only through the listener, which is
     * called once per path on the calling thread.
     */
    public static Void getUsersMeta(User user, final OnGetUserMetaListener listener) {
        HashMap<String, String> metaList = new HashMap<>();

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        String url = "http://jobs-api.example/app/user/info/" + user.userID;

        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(responseData);
                    boolean success = Jobject.getBoolean("success");
                    if (success) {
                        JSONObject jObject = Jobject.getJSONObject("member_item");
                        // Both checks are needed: a key present with a JSON null would make
                        // getJSONObject throw.
                        if (jObject.has("users_meta") && !jObject.isNull("users_meta")) {
                            JSONObject usersMetaObject = jObject.getJSONObject("users_meta");
                            // metaList starts empty, so it ends up holding exactly the converted
                            // users_meta entries.
                            metaList.putAll(toMap(usersMetaObject));
                            listener.onSuccessGetUserMeta(metaList);
                        } else {
                            listener.onFailedGetUserMeta();
                        }
                    } else {
                        listener.onFailedGetUserMeta();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onFailedGetUserMeta();
                }
            } else {
                listener.onFailedGetUserMeta();
            }
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFailedGetUserMeta();
        }

        return null;
    }

    /**
     * Flattens one level of a JSON object into a string map: each top-level key is read with
     * getString, and any value getString rejects throws JSONException to the caller, which reports
     * failure.
     */
    private static HashMap<String, String> toMap(JSONObject object) throws JSONException {
        HashMap<String, String> metaList = new HashMap<>();
        Iterator<String> keysItr = object.keys();
        while (keysItr.hasNext()) {
            String key = keysItr.next();
            String value = object.getString(key);
            metaList.put(key, value);
        }
        return metaList;
    }


    /**
     * Replaces the locally stored matches with the server's list and counts the unread ones into
     * matchCount.
     */
    public static List<Match> getMatches(User user) {
        DBAccess database = AppController.getInstance().getDBAccess();

        // Delete stored matches
        database.removeMatches();

        // The counter is reset before parsing; for jobs with read false, true, false it ends at 2.
        matchCount = 0;
        List<Match> matchList = new ArrayList<>();

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/app/user/matches/" + user.userID)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray jsonArray = Jobject.getJSONArray("jobs");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        Match match = new Match();
                        JSONObject obj = jsonArray.getJSONObject(i);

                        // read and job_id are required; a missing key stops the loop, keeping the
                        // matches already stored and counted.
                        boolean is_read = obj.getBoolean("read");
                        match.setRead(is_read);

                        if (!is_read) {
                            matchCount++;
                        }

                        // Only the job id and read flag are kept from each entry.
                        match.setId(obj.getString("job_id"));
                        matchList.add(match);

                        database.storeMatches(match);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return matchList;
    }

    /**
     * Counts all entries in jobs, read or not, with a separate request and no database writes; for
     * the false, true, false example this returns 3 where getMatchCount gives 2.
     */
    public static int getMatchesCount(User user) {
        ArrayList<String> alerts = new ArrayList<>();

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/app/user/matches/" + user.userID)
                .build();

        int count = 0;
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    JSONArray jsonArray = Jobject.getJSONArray("jobs");
                    count = jsonArray.length();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Unread count from the last getMatches call, or 0 if getMatches has not run in this process.
     */
    public static int getMatchCount() {
        return matchCount;
    }

    /**
     * Marks one job read on the server and returns the reply's success flag, false on any failure;
     * it does not touch the stored matches or matchCount.
     */
    public static boolean markAsRead(String job_id) {
        boolean success = false;

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        DBAccess database = AppController.getInstance().getDBAccess();
        // The user id comes from the user stored in the database, so a user must be stored before
        // this is called.
        String url = "http://jobs-api.example/app/jobs/read/" + database.getUser().userID + "/" + job_id;
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(jsonData);
                    success = Jobject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }

    // /api/career-resources/:resource_id

    public static ArrayList<Career> getCareerResources() {
        // Unlike the other endpoints, this reply is a top-level JSON array, parsed directly with
        // no success flag.
        ArrayList<Career> careerList = new ArrayList<>();

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/career-resources/resource1")
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String jsonData = response.body().string();

                try {
                    JSONArray jsonArray = new JSONArray(jsonData);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Career career = new Career();
                        // Keys come from Career's constants; every one except the order key is
                        // required, and a missing one stops the loop with the resources parsed so
                        // far returned.
                        career.setId(jsonObject.getString(Career._ID));
                        career.setTitle(jsonObject.getString(Career._TITLE));
                        career.setDescription(jsonObject.getString(Career._DESCRIPTION));
                        career.setFilename(jsonObject.getString(Career._FILENAME));
                        career.setCompanyID(jsonObject.getString(Career._COMPANY_ID));
                        career.setCreated_at(jsonObject.getString(Career._CREATED_AT));
                        // Only updated_at goes through BasicUtils.carrerResDateFormatter;
                        // created_at is stored as received.
                        career.setUpdated_at(BasicUtils.carrerResDateFormatter(jsonObject.getString(Career._UPDATED_AT)));
                        career.setType(jsonObject.getString(Career._TYPE));
                        if(jsonObject.has(Career._ORDER)) {
                            // Integer.parseInt sits outside both the JSONException and IOException
                            // handlers, so a NumberFormatException from a non-numeric order
                            // reaches the caller.
                            career.setOrder(Integer.parseInt(jsonObject.getString(Career._ORDER)));
                        }
                        // Add this career resource to the list
                        careerList.add(career);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return careerList;
    }

    /**
     * Asks the server for the number of new jobs for the geo_id in the path and returns job_count,
     * or 0 on any failure.
     */
    public static int checkLatestJob(Context context, long geo_id) {
        int numberOfJobs = 0;
        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/app/jobs/isnew/resource1/" + geo_id)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String Jdata = response.body().string();

                try {
                    JSONObject Jobject = new JSONObject(Jdata);
                    numberOfJobs = Jobject.getInt("job_count");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return numberOfJobs;
    }

    /**
     * Logs one user action as a form-encoded POST and returns true only when the reply's success
     * is true.
     */
    public static boolean analyticsForApplyEmailCall(User user, String action, String jobID) {
        final OkHttpClient client = AppController.getInstance().getMyHttpClient();

        FormBody.Builder mFormBuilder = new FormBody.Builder();
        mFormBuilder.add("action", action);
        mFormBuilder.add("company_id", "resource1");
        mFormBuilder.add("job_id", jobID);
        mFormBuilder.add("user_id", user.userID);

        // Only the apply_now action adds the user's name and email, so it posts six fields against
        // four for other actions; a first name "Ann" and last name "Lee" give full_name "Ann Lee".
        if(action.equals("apply_now")) {
            mFormBuilder.add("full_name", user.getFirstName() + " " + user.getLastName());
            mFormBuilder.add("email", user.getEmail());
        }

        RequestBody mRequestBody = mFormBuilder.build();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/log-action")
                .post(mRequestBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Sends a batch of analytic logs in one POST: the logs become one JSON object with company_id,
     * user_id and an actions array, sent as the single form field log_data.
     */
    public static boolean analyticsForJobListAlertsAndMatches(String userId,  List<AnalyticLogs> logList) {
        final OkHttpClient client = AppController.getInstance().getMyHttpClient();


        JSONObject logData = new JSONObject();
        JSONArray action_array = new JSONArray();
        String logRecord = "";
        try {
            logData.put("company_id", "resource1");
            logData.put("user_id", userId);
            // An empty logList still posts, with an empty actions array.
            for (AnalyticLogs log : logList) {
                JSONObject actionData = new JSONObject();
                actionData.put("timestamp", log.getTimeStamp());
                actionData.put("action", log.getAction());
                action_array.put(actionData);
            }
            logData.put("actions", action_array);
            // logRecord is assigned only after the whole object is built, so a JSONException
            // leaves it "" and an empty log_data is posted.
            logRecord = logData.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        FormBody.Builder mFormBuilder = new FormBody.Builder();
        mFormBuilder.add("log_data", logRecord);
        RequestBody mRequestBody = mFormBuilder.build();

        Request request = new Request.Builder()
                .url("http://jobs-api.example/api/log-action/multiple")
                .post(mRequestBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();
                try {
                    JSONObject jsonObject = new JSONObject(responseData);
                    boolean success = jsonObject.getBoolean("success");
                    if (success) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Fetches the About menu entries in the saved language, defaulting to "en" when no language
     * key is stored; returns an empty or partial list on failure.
     */
    public static List<AboutMenu> aboutMenuList() {
        List<AboutMenu> aboutMenuList = new ArrayList<>();

        PreferenceHelper preferenceHelper = AppController.getInstance().preferenceHelper;
        String language = preferenceHelper.contains("language_key") ? preferenceHelper.getString("language_key") : "en";
        String url = "http://jobs-api.example/api/about-menu/resource1?lang=" + language;

        OkHttpClient client = AppController.getInstance().getMyHttpClient();

        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String response_string = response.body().string();
                // No success flag is checked; data and data.menus are required, and a missing one
                // throws and returns an empty list.
                JSONObject jsonObject = new JSONObject(response_string);
                JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                JSONArray jsonArray = jsonObject1.getJSONArray("menus");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    String menuName = object.optString("menu_name");
                    String websiteAddress = object.optString("website_address");
                    String iconUrl = object.optString("icon_url");
                    // optInt gives 0 when isSubMenu is missing or not numeric, and every other
                    // field falls back to "".
                    int isSubMenu = object.optInt("isSubMenu");
                    aboutMenuList.add(new AboutMenu(menuName, websiteAddress, iconUrl, isSubMenu));
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }

        return aboutMenuList;
    }

    /**
     * Fetches the number field from the service's number resource, returning "" on a failed
     * request or missing key.
     */
    public static String getTwilioNumber() {
        String mTwilioNumber = "";
        String url = "http://jobs-api.example/api/twilio/resource1";
        OkHttpClient client = AppController.getInstance().getMyHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if(response.isSuccessful()) {
                String response_string = response.body().string();
                JSONObject jsonObject = new JSONObject(response_string);
                mTwilioNumber = jsonObject.optString("number");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return mTwilioNumber;
    }

    /**
     * Replaces the stored apply-now message settings for the saved language with the server's,
     * storing up to three entries tagged with SQLUtilityHelper type constants.
     */
    public static void getApplyNowMessageConfig() {
        PreferenceHelper preferenceHelper = AppController.getInstance().preferenceHelper;
        String language = preferenceHelper.contains("language_key") ? preferenceHelper.getString("language_key") : "en";
        String url = "http://jobs-api.example/api/config-settings/messages/resource1?lang="+language;
        OkHttpClient client = AppController.getInstance().getMyHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if(response.isSuccessful()) {
                String response_string = response.body().string();
                JSONObject mainJObj = new JSONObject(response_string);
                boolean success = mainJObj.getBoolean("success");

                if (success) {
                    DBAccess dbAccess = AppController.getInstance().getDBAccess();
                    // Old settings are deleted only once the reply says success, so a failed
                    // request keeps them; a JSON error after this point leaves only the entries
                    // stored so far.
                    dbAccess.deleteApplyNowMsgConfig();
                    JSONArray jsonArray = mainJObj.getJSONArray("message_config");
                    if (jsonArray.length() > 0) {
                        // Only the first element of message_config is read; further elements are
                        // ignored.
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        // Each section is optional and stored independently, with every text field
                        // defaulting to "" when absent.
                        if (jsonObject.has("apply_now")) {
                            JSONObject mJObj = jsonObject.getJSONObject("apply_now");
                            ApplyNowMessageConfig applyNowMessageConfig = new ApplyNowMessageConfig();
                            applyNowMessageConfig.setTitle(mJObj.optString("title"));
                            applyNowMessageConfig.setMessageLine1(mJObj.optString("message_line_1"));
                            applyNowMessageConfig.setMessageLine2(mJObj.optString("message_line_2"));
                            applyNowMessageConfig.setType(SQLUtilityHelper.APPLY_NOW);

                            dbAccess.storeApplyNowMsgConfig(applyNowMessageConfig);
                        }
                        if(jsonObject.has("error_message")){
                            JSONObject mJObj = jsonObject.getJSONObject("error_message");
                            ApplyNowMessageConfig applyNowMessageConfig = new ApplyNowMessageConfig();
                            applyNowMessageConfig.setTitle(mJObj.optString("title"));
                            applyNowMessageConfig.setMessageLine1(mJObj.optString("message_line_1"));
                            applyNowMessageConfig.setMessageLine2(mJObj.optString("message_line_2"));
                            applyNowMessageConfig.setType(SQLUtilityHelper.ERROR_MESSAGE);

                            dbAccess.storeApplyNowMsgConfig(applyNowMessageConfig);
                        }
                        if(jsonObject.has("global_error_message")){
                            JSONObject mJObj = jsonObject.getJSONObject("global_error_message");
                            ApplyNowMessageConfig applyNowMessageConfig = new ApplyNowMessageConfig();
                            applyNowMessageConfig.setTitle(mJObj.optString("title"));
                            applyNowMessageConfig.setMessageLine1(mJObj.optString("message_line_1"));
                            applyNowMessageConfig.setMessageLine2(mJObj.optString("message_line_2"));
                            applyNowMessageConfig.setType(SQLUtilityHelper.GLOBAL_ERROR_MESSAGE);

                            dbAccess.storeApplyNowMsgConfig(applyNowMessageConfig);
                        }
                    }
                }
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves two referral texts from the config resource into preferences using the
     * language-specific reply.
     */
    public static void getApplyNowReferAFriendConfig(Context context) {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
        String language = preferenceHelper.contains("language_key") ? preferenceHelper.getString("language_key") : "en";
        String url = "http://jobs-api.example/api/config-settings/resource1?lang="+language;
        OkHttpClient client = AppController.getInstance().getMyHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if(response.isSuccessful()) {
                String response_string = response.body().string();
                JSONObject jsonObject = new JSONObject(response_string);
                // optString yields "" for missing keys, so a reply lacking these texts overwrites
                // the saved values with "".
                String refer_now_intro_text = jsonObject.optString("refer_now_intro_text");
                String refer_us_menu = jsonObject.optString("refer_us_menu");
                preferenceHelper.save("refer_now_intro_text", refer_now_intro_text);
                preferenceHelper.save("refer_us_menu", refer_us_menu);
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the member's profile and reports its users_meta (as a string map) and verified flag to
     * the listener, or a failure message. It reports no-connection without a request when offline.
     */
    public static void getProfileData(Context context, String userID, final OnGetProfileDataListener listener) {
        if (!BasicUtils.isNetworkAvailable(context)) {
            listener.onFailedGetProfileData(context.getString(R.string.no_internet_connection));
            return;
        }

        String url = "http://jobs-api.example/app/user/info/" +userID;
        OkHttpClient client = AppController.getInstance().getMyHttpClient();
        Request request = new Request.Builder()
                .url(url)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String data = response.body().string();
                JSONObject jObject = new JSONObject(data);
                // member_item is required; without it the JSONException handler reports a failure
                // prefixed with "Getting Profile Data = ".
                JSONObject memberItemJsonObject = jObject.getJSONObject("member_item");
                // optBoolean gives false when verified is missing.
                boolean verified = memberItemJsonObject.optBoolean("verified");
                HashMap<String, String> userMetaData = new HashMap<>();

                if (memberItemJsonObject.has("users_meta") && !memberItemJsonObject.isNull("users_meta")) {
                    JSONObject userMetaJsonObject = memberItemJsonObject.getJSONObject("users_meta");
                    // The cache is replaced only when users_meta is present and non-null;
                    // otherwise the earlier profileMetaObject stays and the listener gets an empty
                    // map.
                    AppController.getInstance().profileMetaObject = userMetaJsonObject;
                    userMetaData = new User().getExtraField(userMetaJsonObject);
                }

                listener.onSuccessGetProfileData(userMetaData, verified);
            } else {
                listener.onFailedGetProfileData(context.getString(R.string.something_went_wrong));
            }

            // The body was already consumed by string() on the success path; this runs after the
            // listener returns.
            response.body().close();
        } catch (IOException | JSONException e) {
            listener.onFailedGetProfileData("Getting Profile Data = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Posts the full profile update: user fields, push token, the selected office's id and
     * coordinates, the given users_meta and the keywords stored locally through getAlerts rather
     * than fetched from the server. Each handled path calls the listener once.
     */
    public static void updateUserApi(Context context, User user, Map<String, String> users_meta, final OnUpdateUserListener listener) {
        String message = context.getString(R.string.something_went_wrong);
        // The client comes through MainActivity's application, so MainActivity must exist when
        // this runs.
        OkHttpClient client = ((AppController) MainActivity.getInstance().getApplication()).getMyHttpClient();

        String firebase_token = PreferenceHelper.getInstance(context).getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");

        // CREATE JSON DATA FOR UPDATE PROFILE
        MediaType mediaTypeJson = MediaType.parse("application/json; charset=utf-8");

        JSONObject userObj = new JSONObject();

        List<String> alertList = AppController.getInstance().getDBAccess().getAlerts();

        try {
            String contactId = PreferenceHelper.getInstance(context).getString("selected_nearest_office");
            Contact selectedContact = AppController.getInstance().getDBAccess().getSelectedContact(contactId);

            userObj.put("first_name", user.getFirstName());
            userObj.put("last_name", user.getLastName());
            userObj.put("company_id", "resource1");
            userObj.put("email", user.getEmail());
            userObj.put("phone", user.getPhone());
            userObj.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
            userObj.put("platform", "android");
            userObj.put("firebase_token", firebase_token);
            // When no contact matches the selected office, location_id, latitude and longitude are
            // left out of the body entirely.
            if(selectedContact != null) {
                userObj.put("location_id", selectedContact.getId());
                userObj.put("latitude", selectedContact.getGeoLat());
                userObj.put("longitude", selectedContact.getGeoLong());
            }

            // A non-empty users_meta replaces profileMetaObject before the request is sent, so the
            // cache changes even if the update later fails.
            if(users_meta != null && users_meta.size() > 0){
                JSONObject users_meta_jsonObject = new JSONObject(users_meta);
                userObj.put("users_meta", users_meta_jsonObject);
                AppController.getInstance().profileMetaObject = users_meta_jsonObject;
            }

            Log.d("update_user", "keyword size: " + alertList.size());
            // With no local alerts the keywords key is omitted rather than sent empty.
            if (alertList.size() > 0) {
                StringBuilder keywordsBuilder = new StringBuilder();
                for (String key : alertList) {
                    keywordsBuilder.append(key);
                    keywordsBuilder.append(",");
                    Log.d("update_user", "Appending keyword: " + key);
                }

                String keywordList = keywordsBuilder.toString();
                if (!keywordList.isEmpty()) {
                    // alertList is non-empty here, so the builder always ends with a comma;
                    // ["a","b"] becomes "a,b".
                    keywordList = keywordList.substring(0, keywordList.length() - 1);
                }
                userObj.put("keywords", keywordList);
            }
        } catch (JSONException e) {
            Log.d("update_user", "JSONException: " + e);
            e.printStackTrace();
        }

        // CREATE JSON USING JSONOBJECT
        RequestBody bodyJson = RequestBody.create(mediaTypeJson, userObj + "");

        String url = "http://jobs-api.example/app/updatemember/" + user.userID;
        Request request = new Request.Builder()
                .url(url)
                .post(bodyJson)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseData = response.body().string();

                try {
                    JSONObject jsonObj = new JSONObject(responseData);
                    boolean success = jsonObj.getBoolean("success");
                    if (!success) {
                        // Uses the server's message when present, else the generic string
                        // resource.
                        listener.onFailedUpdateUser(jsonObj.has("message") ? jsonObj.getString("message") : message);
                    } else {
                        listener.onSuccessUpdateUser();
                    }
                } catch (JSONException e) {
                    listener.onFailedUpdateUser(e.getMessage());
                    e.printStackTrace();
                }
            } else {
                // A non-2xx status reports the literal "Server error." instead of the string
                // resource.
                listener.onFailedUpdateUser("Server error.");
            }
        } catch (IOException e) {
            listener.onFailedUpdateUser(message);
            e.printStackTrace();
        }
    }

    /**
     * Callback pair for user creation: success with no data, or failure with a message.
     */
    public interface OnCreateUserApiListener {
        void onSuccessCreateUser();

        void onFailedCreateUser(String message);
    }

    /**
     * Receives the users_meta map (empty when the profile has none) with the verified flag, or a
     * failure message.
     */
    public interface OnGetProfileDataListener {
        void onSuccessGetProfileData(HashMap<String, String> userMetaData, boolean verified);
        void onFailedGetProfileData(String message);
    }

    /**
     * Completion callback for updateUserApi; failure carries the server message, an exception
     * message or a fixed error text.
     */
    public interface OnUpdateUserListener {
        void onSuccessUpdateUser();
        void onFailedUpdateUser(String message);
    }

    /**
     * Completion callback for getUsersMeta; failure carries no reason, covering network, status,
     * parse and missing-meta cases alike.
     */
    public interface OnGetUserMetaListener {
        void onSuccessGetUserMeta(HashMap<String, String> users);
        void onFailedGetUserMeta();
    }

    /**
     * Completion callback for updateUserKeywords, carrying the server or exception message on
     * failure.
     */
    public interface UpdateUserKeyWordListener {
        void onSuccessUpdateKeyWord();
        void onFailedUpdateKeyWord(String message);
    }

}
