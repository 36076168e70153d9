/*
 * Lets the user pick an office from a list fetched by LocationPresenter, saves that choice, then
 * either registers the user or updates the user's record on the server. setList fills contacts and
 * corporateOffice and pre-selects the office saved earlier. The adapter's selection callback
 * rewrites the stored contacts and preferences, then branches on isFromMain. From main,
 * initialUserCreation creates the user and may show a yes/no dialog before onFinish opens
 * MainActivity. Otherwise updateUserLocation posts the profile with OkHttp on a background task
 * and reports back through the shared success field.
 */
package com.lanletia.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.NearestOfficeAdapter;
import com.lanletia.database.DBAccess;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Company;
import com.lanletia.models.Contact;
import com.lanletia.models.User;
import com.lanletia.presenter.CreateUserPresenter;
import com.lanletia.presenter.LocationPresenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class NearestOfficeActivity extends AppCompatActivity {
    private TextView tvCancel;
    private RecyclerView rvOffices;
    private ProgressBar pbLoading;
    private PreferenceHelper pref;
    private AlertDialog alertDialog;
    private List<Contact> contacts;
    private Dialog dialog;
    private String contactNumber;
    private NearestOfficeAdapter adapter;
    /**
     * True only when the launching intent carries an "is_from_main" extra; it hides Cancel, routes
     * the selection callback and decides how the dialogs finish.
     */
    private boolean isFromMain = false;
    /**
     * Stays null until a saved office is matched or a row is tapped; onBackPressed relies on that
     * null check.
     */
    private Contact selectedContact;
    /**
     * Holds the offices whose isCorporateOffice flag is 1; they are written back to the database
     * on every selection.
     */
    private List<Contact> corporateOffice;
    ProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearest_office);
        initViews();
    }

    private void initViews() {
        Bundle args = getIntent().getExtras();
        pd = BasicUtils.progressDialog(this, "Please wait...");
        // containsKey only tests that the key is present, so the extra's value does not matter.
        isFromMain = (args != null) && args.containsKey("is_from_main");
        pref = PreferenceHelper.getInstance(this);
        contacts = new ArrayList<>();
        corporateOffice = new ArrayList<>();

        tvCancel = findViewById(R.id.tv_cancel);
        pbLoading = findViewById(R.id.pb_loading);

        // Cancel is hidden here because onBackPressed already blocks leaving from main until an
        // office is chosen.
        if(isFromMain){
            tvCancel.setVisibility(View.GONE);
        }

        rvOffices = findViewById(R.id.rv_location);
        tvCancel.setOnClickListener(v -> onBackPressed());
        setList();
    }

    private void setList() {
        LocationPresenter locationPresenter = new LocationPresenter();
        locationPresenter.getLocation(new LocationPresenter.LocationPresenterListener() {
            @Override
            public void onSuccessGetLocation(Company company) {
                // The result may arrive after the activity began finishing, in which case views
                // are left untouched.
                if (!isFinishing()) {
                    // contacts is replaced by the company's list, so the adapter and the selection
                    // loop below work on the same objects.
                    contacts = company.getContactList();
                    for (Contact contact : contacts) {
                        if(contact.getIsCorporateOffice() == 1){
                            corporateOffice.add(contact);
                        }
                        // Restores the earlier choice: if the saved "selected_nearest_office" is
                        // "12", the contact with id "12" starts selected.
                        if (pref.contains("selected_nearest_office") && (pref.getString("selected_nearest_office").equals(contact.getId()))) {
                            selectedContact = contact;
                            contact.setSelected(true);
                        }
                    }

                    rvOffices.setLayoutManager(new LinearLayoutManager(NearestOfficeActivity.this));
                    adapter = new NearestOfficeAdapter(NearestOfficeActivity.this, contacts, new NearestOfficeAdapter.OnCheckChanged() {
                        @Override
                        public void onSelectLocation(Contact contact) {
                            selectedContact = contact;

                            // Keeps one row selected. The tapped id is set true, any other
                            // selected row is cleared, and only rows that changed are redrawn.
                            for (int i = 0; i < contacts.size(); i++) {
                                Contact previousObj = contacts.get(i);
                                if (previousObj.getId().equals(contact.getId())) {
                                    contacts.get(i).setSelected(true);
                                    adapter.notifyItemChanged(i);
                                } else if (previousObj.isSelected()) {
                                    contacts.get(i).setSelected(false);
                                    adapter.notifyItemChanged(i);
                                }
                            }
                            DBAccess dbAccess = AppController.getInstance().getDBAccess();
                            // Stored contacts are rebuilt from scratch: corporate offices first,
                            // then the chosen office only if it is not corporate, so a corporate
                            // choice is not stored twice.
                            dbAccess.deleteContacts();

                            if(corporateOffice.size() > 0){
                                for (Contact contact1 : corporateOffice) {
                                    dbAccess.storeContacts(contact1);
                                }
                            }

                            // Both branches save the same five preferences; only the non-corporate
                            // branch also stores the contact.
                            if(selectedContact.getIsCorporateOffice() == 0){
                                pref.save("selected_nearest_office", selectedContact.getId());
                                pref.save("state_office", selectedContact.getState());
                                pref.save("selected_office_phone", selectedContact.getPhone());
                                pref.save("selected_office_email", selectedContact.getEmail());
                                pref.save("SELECTED_OFFICE_WEBSITE_URL", selectedContact.getWebsiteUrl());

                                dbAccess.storeContacts(selectedContact);
                            }else{
                                pref.save("selected_nearest_office", selectedContact.getId());
                                pref.save("state_office", selectedContact.getState());
                                pref.save("selected_office_phone", selectedContact.getPhone());
                                pref.save("selected_office_email", selectedContact.getEmail());
                                pref.save("SELECTED_OFFICE_WEBSITE_URL", selectedContact.getWebsiteUrl());
                            }

                            // From main, an offline tap shows a toast and closes without a result;
                            // otherwise the activity stays open so the user can retry.
                            if (isFromMain) {
                                if (BasicUtils.isNetworkAvailable(NearestOfficeActivity.this)) {
                                    initialUserCreation(selectedContact.getId(), selectedContact);
                                } else {
                                    Toast.makeText(NearestOfficeActivity.this, "Please check internet connection then try again.", Toast.LENGTH_LONG).show();
                                    finish();
                                }
                            } else {
                                if (BasicUtils.isNetworkAvailable(NearestOfficeActivity.this)) {
                                    updateUserLocation(selectedContact);
                                } else {
                                    Toast.makeText(NearestOfficeActivity.this, "Please check internet connection then try again.", Toast.LENGTH_LONG).show();
                                }
                            }

                            // The last row is redrawn from a posted message, so it runs after the
                            // current callback returns.
                            new Handler().post(() -> adapter.notifyItemChanged(adapter.getItemCount() - 1));
                        }
                    });
                    // The list appears only on success; on failure only a toast is shown and the
                    // progress bar stays.
                    pbLoading.setVisibility(View.GONE);
                    rvOffices.setVisibility(View.VISIBLE);
                    rvOffices.setAdapter(adapter);
                }
            }

            @Override
            public void onFailedGetLocation(String errorMessage) {
                if (!isFinishing()) Toast.makeText(NearestOfficeActivity.this, errorMessage, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showYesNoDialog(String state) {
        dialog = Commons.getDialogYesNo(this, state, yesClick, noClick);
        dialog.show();
    }

    /**
     * Records "nearest_office" as true; from main this goes on to MainActivity, otherwise the
     * activity just closes.
     */
    private View.OnClickListener yesClick = v -> {
        pref.save("nearest_office", true);
        dialog.dismiss();
        if (isFromMain) {
            onFinish(RESULT_OK);
        } else {
            finish();
        }
    };

    /**
     * Declining still opens MainActivity when launched from main; otherwise the activity closes
     * with no result set.
     */
    private View.OnClickListener noClick = v -> {
        dialog.dismiss();
        if (isFromMain) {
            onFinish(RESULT_OK);
        } else {
            onFinish(RESULT_CANCELED);
        }
    };

    /**
     * Shows progress while CreateUserPresenter works with the chosen location id; the listener
     * decides where the activity goes next.
     */
    private void initialUserCreation(String locationID, Contact contact) {
        pd.show();
        final CreateUserPresenter userPresenter = new CreateUserPresenter(this, locationID, new CreateUserPresenter.OnCreateUserListener() {
            @Override
            public void onSuccessCreateUser() {
                pd.dismiss();
                pref.save("user_already_created", "true");
                // contactNumber is read from preferences here and is not used elsewhere in this
                // class.
                contactNumber = pref.getString("twilio_number");
                String customerId = pref.getString("com.lanletia.helpers.USER_ID.resource1");

                System.out.println("USER CREATED: " + customerId);

                // The local user record starts with empty name, email and phone and only the
                // customer id read from preferences.
                User user = new User();
                user.setFirstName("");
                user.setLastName("");
                user.setEmail("");
                user.setPhone("");
                user.setUserID(customerId);

                AppController.getInstance().getDBAccess().storeUser(user);
                // IS_SHOW_NEAREST_JOB decides whether a yes/no dialog, given the office's state,
                // appears before moving on; otherwise MainActivity opens directly.
                if(pref.getBoolean("IS_SHOW_NEAREST_JOB")){
                    showYesNoDialog(contact.getState());
                }else{
                    onFinish(RESULT_OK);
                }

            }

            @Override
            public void onFailedCreateUser(String errorMessage) {
                pd.dismiss();
                Toast.makeText(NearestOfficeActivity.this, errorMessage, Toast.LENGTH_LONG).show();
                // A failed creation closes the activity without opening MainActivity.
                onFinish(RESULT_CANCELED);
            }
        });
    }

    /**
     * RESULT_OK opens MainActivity; any other value only finishes. No result is passed to the
     * caller here.
     */
    private void onFinish(int result) {
        if (result == RESULT_OK) {
            openMainAct();
        } else {
            finish();
        }
    }

    private void openMainAct() {
        // Before MainActivity starts, the first-launch preference, under a key prefixed with
        // "resource1", is set to "false".
        String key = "resource1" + getString(R.string.prefs_key_first_launch);
        PreferenceHelper.getInstance(this).save(key, "false");
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void onBackPressed() {

        // From main with nothing chosen, an alert is shown instead and its callback is empty, so
        // the user stays on this screen.
        if (selectedContact == null && isFromMain) {
            Commons.displayMaterialAlertDialog(this,"Alert","Please select atleast one",true, () -> {

            });
        } else {
            onFinish(RESULT_CANCELED);
        }
    }

    private void updateUserLocation(Contact contact) {
        pd.show();
        // The blocking network call runs in doInBackground; onPostExecute then reads success and,
        // only when true, sets RESULT_OK and finishes.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                pd.show();
                updateUserApi(contact);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                if (success) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(NearestOfficeActivity.this, "Something went wrong try again", Toast.LENGTH_LONG).show();
                }
            }
        }.execute();
    }

    /**
     * Written by updateUserApi on the worker thread and read in onPostExecute; it stays false when
     * the request fails, returns non-2xx, or the reply lacks "success".
     */
    boolean success = false;

    private void updateUserApi(Contact contact) {
        OkHttpClient client = ((AppController) MainActivity.getInstance().getApplication()).getMyHttpClient();
        User usr = AppController.getInstance().getDBAccess().getUser();
        List<String> data = AppController.getInstance().getDBAccess().getAlerts();

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObj = new JSONObject();
        try {
            // Alerts are joined with commas and the trailing comma dropped, e.g.
            // ["nurse","driver"] gives "nurse,driver,", then "nurse,driver". With no alerts,
            // "keywords" is omitted.
            if (data.size() > 0) {
                StringBuilder keywords = new StringBuilder();
                for (String keyword : data) {
                    keywords.append(keyword).append(",");
                }

                String mKeywords = keywords.toString();
                mKeywords = mKeywords.substring(0, mKeywords.length() - 1);
                jsonObj.put("keywords", mKeywords);
            }
            String token = PreferenceHelper.getInstance(MainActivity.getInstance()).getString("com.lanletia.helpers.FIREBASE_TOKEN.resource1");
            jsonObj.put("first_name", usr.firstName);
            jsonObj.put("last_name", usr.lastName);
            jsonObj.put("email", usr.email);
            jsonObj.put("password", "");
            jsonObj.put("profile_img", "");
            jsonObj.put("resume", usr.resume);
            jsonObj.put("company_id", "resource1");
            jsonObj.put("location_id", contact.getId());
            jsonObj.put("platform", "android");
            jsonObj.put("firebase_token", token);
            jsonObj.put("user_id", usr.userID);
            jsonObj.put("latitude", contact.getGeoLat());
            jsonObj.put("longitude", contact.getGeoLong());
            jsonObj.put("os_version", String.valueOf(Build.VERSION.SDK_INT));

            // users_meta is sent only when the shared profile object exists and has at least one
            // key.
            JSONObject profileMeta = AppController.getInstance().profileMetaObject;
            if(profileMeta != null) {
                if (profileMeta.length() > 0) {
                    jsonObj.put("users_meta", profileMeta);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObj));
        String url = "https://api.example/app/updatemember/" + usr.userID;
        // The user id is appended to the endpoint path, and the JSON body goes out as a POST.
        Request request = new Request.Builder().url(url).post(body).build();
        try {
            // execute() blocks until the response arrives, which is why this runs inside
            // doInBackground.
            Response response = client.newCall(request).execute();
            // Only a 2xx body is parsed, and success is copied from its boolean "success" field.
            if (response.isSuccessful()) {
                String jsonString = response.body().string();
                try {
                    JSONObject object = new JSONObject(jsonString);
                    success = object.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
