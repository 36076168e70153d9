/*
 * Shows and edits the signed-in user's profile: name, email, phone, and extra answers listed in a
 * RecyclerView in the order of the profile settings field list. onCreate loads the user from the
 * local database and calls callProfileSettingsPresenter. That call fetches the field list and then
 * runs initProfileDialog, which builds the edit dialog from user meta, and profileDataPresenter,
 * which fills the views and the adapter. Saving from the dialog runs updateUser on a single-thread
 * executor and posts the UI work back to the main looper. If the server says the user ID does not
 * exist, the user is created and the update is retried; if the email changed, time sheet entries
 * are synced. The nearest-office choice is kept in preferences, and leaving the screen reports
 * RESULT_OK when it changed.
 */
package com.lanletia.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanletia.AppController;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.adapters.OtherProfileDataAdapter;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.EditProfileDialog;
import com.lanletia.helpers.LiveDataUtil;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Company;
import com.lanletia.models.EmailVerified;
import com.lanletia.models.ProfileSettingsField;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;
import com.lanletia.presenter.CreateUserPresenter;
import com.lanletia.presenter.LocationPresenter;
import com.lanletia.presenter.ProfileInfoPresenter;
import com.lanletia.presenter.ProfileSettingsPresenter;
import com.lanletia.timesheet.dao.TimeSheetEntry;
import com.lanletia.timesheet.presenter.BodyCoordinate;
import com.lanletia.timesheet.presenter.BodyUpdateTimeCard;
import com.lanletia.timesheet.presenter.SyncTimeCardsBody;
import com.lanletia.timesheet.view_model.TimeSheetViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Handles its own clicks in onClick: the edit button, the office button, the resend-email label
 * and the back arrow.
 */
public class SettingsActivity extends AppCompatActivity implements View.OnClickListener {
    private final String TAG = "SettingsActivity";
    /**
     * Request code for NearestOfficeActivity; onActivityResult matches it to set hasChangedState.
     */
    private final int CHANGED_NEAREST_OFFICE = 1111;
    /**
     * Set only when NearestOfficeActivity returns RESULT_OK; onBackPressed combines it with
     * previousCheckBoxState to decide the result of this screen.
     */
    private boolean hasChangedState;
    TextView ivProfEditBtn, tvResendEmail;
    private TextView tvUserName, tvUserEmail, tvUserPhone;
    private ImageView ivBack;
    RecyclerView rvOtherData;
    OtherProfileDataAdapter adapter;
    private AlertDialog editDialog;
    private ProgressDialog pd;
    private Button btnChangeNearestOffice;
    private Handler handler;
    private ExecutorService executor;
    private PreferenceHelper pref;
    private CheckBox cb;
    private RelativeLayout rlOffice, rlState;
    private List<ProfileSettingsField> listOfSettingsField;
    /**
     * Request code for the contact permission request; onRequestPermissionsResult matches it.
     */
    private final int REQUEST_READ_WRITE_CONTACT_PERMISSION = 2222;
    /**
     * Snapshot of the nearest_office preference taken when the screen opens, compared against the
     * live preference on back.
     */
    private boolean previousCheckBoxState;
    private String mCurrentPhotoPath;
    private String currentEmail;
    private String currentTempFile;
    private FrameLayout frameOnBoard;
    /**
     * Extra profile answers keyed by field slug. They are merged from user meta in
     * initProfileDialog, handed to the edit dialog, replaced by the dialog's answers on save and
     * sent with updateUserApi.
     */
    private Map<String, String> answers = new HashMap<>();
    private boolean isVerified;
    /**
     * errorMsg and success are written by the update listener and read in the block that
     * updateUser posts to the main thread.
     */
    String errorMsg;
    boolean success;
    /**
     * Insertion-ordered map that the adapter holds, so its entries must be mutated in place to
     * reach the list; arrangePosition gives it the settings field order.
     */
    LinkedHashMap<String, String> profileMap = new LinkedHashMap<>();
    /**
     * User meta from getUsersMeta, written by the listener on the executor thread and read in the
     * block posted to the main thread.
     */
    HashMap<String, String> _map;
    TimeSheetViewModel timeSheetViewModel;
    Dialog contactPermissionDialog;
    /**
     * Becomes true when profile data reports a verified email; updateUser uses it to keep the
     * resend label disabled.
     */
    boolean isEmailVerified = false;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        // A stored user is expected here, because the next line calls getEmail on it directly.
        user = AppController.getInstance().getDBAccess().getUser();
        // Kept so that a save can be compared against the opening email; a difference triggers
        // syncTimeSheet.
        currentEmail = user.getEmail();
        // With a single thread, the meta fetch, the profile data fetch and updates run one at a
        // time in the order they were submitted.
        executor = Executors.newSingleThreadExecutor();
        handler = new Handler(Looper.getMainLooper());
        // init assigns pref and the views, so it must run before the presenter call and before
        // pref is read below.
        init();
        callProfileSettingsPresenter(false);

        // Read after init. There, setChecked(true) fires the listener, but it only writes back the
        // value that is already stored, so this snapshot matches the preference as it was when the
        // screen opened.
        previousCheckBoxState = pref.getBoolean("nearest_office");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the label reflects the state saved while NearestOfficeActivity
        // was on top; the stored state is formatted into show_job_state.
        if (pref.contains("state_office")) {
            cb.setText(String.format(getString(R.string.show_job_state), pref.getString("state_office")));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed office selections leave hasChangedState untouched.
        if (resultCode == RESULT_OK) {
            if (requestCode == CHANGED_NEAREST_OFFICE) {
                hasChangedState = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_profile_edit_btn) {
            // With a network connection, settings are fetched again with isShowDialog true, so the
            // dialog opens once its data has loaded; offline, an error message appears instead.
            if (BasicUtils.isNetworkAvailable(this)) {
                callProfileSettingsPresenter(true);
            } else {
                showMsgDialog(getString(R.string.something_went_wrong));
            }
        } else if (v.getId() == R.id.btn_office) {
            // Started for result so that onActivityResult can record an office change.
            startActivityForResult(new Intent(this, NearestOfficeActivity.class), CHANGED_NEAREST_OFFICE);
        } else if (v.getId() == R.id.tv_resend_email) {
            callResendEmailVerification();
        } else if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        boolean changedState = pref.getBoolean("nearest_office");
        // For example, if the box was checked on open and is unchecked then rechecked, the values
        // match, so RESULT_OK is set only when an office was also chosen.
        if (previousCheckBoxState != changedState || hasChangedState) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Shows a progress dialog and asks ProfileInfoPresenter for the verification status; both
     * callbacks hide the progress dialog.
     */
    private void callResendEmailVerification() {
        Commons.showProgressDialog(this, getString(R.string.please_wait));
        new ProfileInfoPresenter(this)
                .emailVerificationChecker(true, new ProfileInfoPresenter.OnEmailVerificationCheckerListener() {
                    @Override
                    public void onSuccessCheckingEmail(EmailVerified emailVerified) {
                        // The isFinishing guard keeps the callback from touching views and dialogs
                        // while the activity is closing.
                        if (!isFinishing()) {
                            Commons.hideProgressDialog();
                            // A verified result relabels and disables the link so it can't be
                            // tapped again; otherwise the user is told to check their inbox.
                            if (emailVerified.getVerified()) {
                                tvResendEmail.setText(getString(R.string.verified));
                                tvResendEmail.setEnabled(false);
                            } else {
                                showMsgDialog(getString(R.string.please_check_your_email_for_our_message));
                            }
                        }
                    }

                    @Override
                    public void onFailedCheckingEmail(String message) {
                        if (!isFinishing()) {
                            Commons.hideProgressDialog();
                            showMsgDialog(message);
                        }
                    }
                });
    }

    private void init() {
        // Preferences are obtained with MainActivity's instance as context, so that activity must
        // already exist.
        pref = PreferenceHelper.getInstance((MainActivity.getInstance()));
        rvOtherData = findViewById(R.id.rv_other_data);
        ivProfEditBtn = findViewById(R.id.iv_profile_edit_btn);
        ivBack = findViewById(R.id.iv_back);
        btnChangeNearestOffice = findViewById(R.id.btn_office);
        cb = findViewById(R.id.cb_profile);
        ivBack.setOnClickListener(this);
        ivProfEditBtn.setOnClickListener(this);
        btnChangeNearestOffice.setOnClickListener(this);
        // Every toggle, including the programmatic setChecked below, writes straight to
        // nearest_office; onBackPressed compares that value with the snapshot.
        cb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            pref.save("nearest_office", isChecked);
        });

        // Only a stored true checks the box; a missing or false key leaves the layout's default
        // state.
        if (pref.contains("nearest_office")) {
            if (pref.getBoolean("nearest_office")) {
                cb.setChecked(true);
            }
        }
        rlOffice = findViewById(R.id.rl_local);
        rlState = findViewById(R.id.rl_filter);
        // Called after cb, the button and both layouts are assigned, because the asynchronous
        // location callback sets their visibility.
        setOfficeLocationCheckBoxVisibility();

        frameOnBoard = findViewById(R.id.frameOnboardOverlay);
        // The onboarding overlay stays visible until the first tap, which stores the flag so it is
        // hidden on later visits.
        if (!pref.contains("hide_on_board_profile")) {
            frameOnBoard.setOnClickListener(v -> {
                pref.save("hide_on_board_profile", true);
                frameOnBoard.setVisibility(View.GONE);
            });
        } else {
            frameOnBoard.setVisibility(View.GONE);
        }

        tvUserName = findViewById(R.id.tv_user_full_name);
        tvUserEmail = findViewById(R.id.tv_user_email);
        tvUserPhone = findViewById(R.id.tv_user_phone);
        tvResendEmail = findViewById(R.id.tv_resend_email);
        tvResendEmail.setOnClickListener(this);
    }

    void loadData() {
        // With no user, all three fields show their "enter" prompts.
        if (user == null) {
            tvUserName.setText(getString(R.string.enter_name));
            tvUserEmail.setText(getString(R.string.enter_e_mail_address));
            tvUserPhone.setText(getString(R.string.enter_phone));
        } else {
            System.out.println("USER IS NOT NULL");
            String resultName = user.getFirstName() + " " + user.getLastName();
            String resultEmail = user.getEmail();
            String resultPhone = user.getPhone();
            tvUserName.setText(resultName);
            tvUserEmail.setText(resultEmail);
            tvUserPhone.setText(resultPhone);

            System.out.println("USERNAME: " + resultName);

            // The name is built as first + " " + last, so two empty parts give exactly " " and
            // show the prompt. If only one part is empty, as in "Ann ", the text is kept as is.
            if (resultName.equals(" ")) {
                tvUserName.setText(getString(R.string.enter_name));
            }
            if (resultEmail.equals("")) {
                tvUserEmail.setText(getString(R.string.enter_e_mail_address));
            }
            if (resultPhone.equals("")) {
                tvUserPhone.setText(getString(R.string.enter_phone));
            }
        }
    }

    private void initEditDialog(List<ProfileSettingsField> mListOfSettingsField) {
        // The dialog is built from the field list and the current answers. On save its callback
        // receives the edited user and answers; the answers are stored before updateUser so that
        // the API call sends them.
        editDialog = new EditProfileDialog().EditProfileDialog(this,
                mListOfSettingsField, answers, (user, answers) -> {
                    showProgressDialog();
                    this.answers = answers;
                    updateUser(user);
                });
    }

    private void updateUser(User user) {
        // The update call runs on the executor, then a block posted to the main thread reads
        // success and errorMsg. Success updates the views, the database and the list. The message
        // "User ID is not exist." leads to callCreateUserApi, which calls back into updateUser.
        // Any other error hides the progress dialog and shows a toast.
        executor.execute(() -> {
            APIConnections.updateUserApi(this, user, answers, new APIConnections.OnUpdateUserListener() {
                @Override
                public void onSuccessUpdateUser() {
                    success = true;
                }

                @Override
                public void onFailedUpdateUser(String msg) {
                    success = false;
                    errorMsg = msg;
                }
            });

            handler.post(() -> {
                if (success) {
                    hideProgressDialog();

                    // Compared before tvUserEmail is overwritten below; a new email resets
                    // verification and re-enables the resend link, so moving this after the
                    // setText would never detect the change.
                    if (!tvUserEmail.getText().toString().equals(user.getEmail())) {
                        isEmailVerified = false;
                        tvResendEmail.setEnabled(true);
                        tvResendEmail.setText(getString(R.string.resend_verification_email));
                    }
                    String userId = user.getUserID();
                    tvUserName.setText(user.getFirstName() + " " + user.getLastName());
                    tvUserEmail.setText(user.getEmail());
                    tvUserPhone.setText(user.getPhone());
                    // Persisted locally so that the next onCreate loads the edited values.
                    AppController.getInstance().getDBAccess().updateUser(userId, user.getFirstName(), user.getLastName(),
                            user.getEmail(), user.getPhone());
                    // Replaces the held user so that later profile calls use the edited record and
                    // its ID.
                    this.user = user;
                    // The edited answers replace all extra profile data and are then reordered by
                    // the settings field list. The adapter keeps a reference to profileMap, so it
                    // is mutated in place rather than replaced; if profileDataPresenter did not
                    // create an adapter, one is created here.
                    profileMap.clear();
                    for (String key : answers.keySet()) {
                        profileMap.put(key, answers.get(key));
                    }
                    LinkedHashMap<String, String> newMap = arrangePosition(profileMap);
                    profileMap.clear();
                    profileMap.putAll(newMap);
                    if (adapter == null) {
                        adapter = new OtherProfileDataAdapter(profileMap);
                        rvOtherData.setLayoutManager(new LinearLayoutManager(this));
                        rvOtherData.setAdapter(adapter);
                    }
                    adapter.notifyDataSetChanged();
                    // isEmailVerified stays true only when the email did not change, so in that
                    // case the link stays disabled.
                    if (isEmailVerified) {
                        tvResendEmail.setEnabled(false);
                    }
                    tvResendEmail.setVisibility(View.VISIBLE);

                    // Compared with the email captured in onCreate, so any save whose email
                    // differs from the opening one triggers the dashboard reset and the time sheet
                    // sync.
                    String newEmail = tvUserEmail.getText().toString();
                    if (!currentEmail.equals(newEmail)) {
                        // An open client dashboard is cleared and the shared fragment manager
                        // switches to MainJobListSearchOnly.
                        if (MainActivity.getInstance().clientDashboard != null) {
                            MainActivity.getInstance().clientDashboard = null;
                            MainActivity._fragmentManager.switchTo(MainJobListSearchOnly.class, null);
                        }
                        Log.d(TAG, "SYNCING TIME SHEET!!");
                        syncTimeSheet();
                    }
                    Toast.makeText(MainActivity.getInstance(),
                            getString(R.string.changes_saved_successfully), Toast.LENGTH_LONG).show();
                } else if (errorMsg.equals("User ID is not exist.")) {
                    callCreateUserApi(user);
                } else {
                    hideProgressDialog();
                    Toast.makeText(MainActivity.getInstance(), errorMsg, Toast.LENGTH_LONG).show();
                }
            });
        });
    }

    private void showProgressDialog() {
        // Any earlier dialog is dismissed so that pd refers to the only one on screen; it can't be
        // cancelled, so the user waits for the update result.
        if (pd != null && pd.isShowing()) pd.dismiss();
        pd = new ProgressDialog(this);
        pd.setCancelable(false);
        pd.setMessage("Updating profile...");
        pd.show();
    }

    private void hideProgressDialog() {
        // Does nothing when no dialog is showing.
        if (pd != null && pd.isShowing()) pd.dismiss();
    }

    private void setOfficeLocationCheckBoxVisibility() {
        // The number of company contacts decides the nearest-office controls. For example, null or
        // 0 or 1 contact hides all of them, while 3 shows the office button and layout and lets
        // the preference decide the checkbox.
        new LocationPresenter().getLocation(new LocationPresenter.LocationPresenterListener() {
            @Override
            public void onSuccessGetLocation(Company company) {
                if (!isFinishing()) {
                    Commons.hideProgressDialog();
                    List<?> coordinatesList = company.getContactList();
                    if (coordinatesList != null && coordinatesList.size() > 0) {
                        /**
                         * With only one office, all nearest-office options are hidden.
                         * **/
                        if (coordinatesList.size() <= 1) {
                            btnChangeNearestOffice.setVisibility(View.GONE);
                            cb.setVisibility(View.GONE);
                            rlOffice.setVisibility(View.GONE);
                            rlState.setVisibility(View.GONE);
                        } else {
                            /**
                             * With more than one office, the office layout is shown; the
                             * nearest-job checkbox depends on IS_SHOW_NEAREST_JOB.
                             * **/
                            if (pref.contains("IS_SHOW_NEAREST_JOB")) {
                                if (!pref.getBoolean("IS_SHOW_NEAREST_JOB")) {
                                    cb.setVisibility(View.GONE);
                                    rlState.setVisibility(View.GONE);
                                } else {
                                    cb.setVisibility(View.VISIBLE);
                                    rlState.setVisibility(View.VISIBLE);
                                }
                            } else {
                                cb.setVisibility(View.VISIBLE);
                                rlState.setVisibility(View.VISIBLE);
                            }

                            btnChangeNearestOffice.setVisibility(View.VISIBLE);
                            rlOffice.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btnChangeNearestOffice.setVisibility(View.GONE);
                        cb.setVisibility(View.GONE);
                        rlOffice.setVisibility(View.GONE);
                        rlState.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailedGetLocation(String message) {
                if (!isFinishing()) {
                    Commons.hideProgressDialog();
                    // A failed lookup shows the message and leaves visibility as set in the
                    // layout.
                    Commons.displayMaterialAlertDialog(SettingsActivity.this, "",
                            message, true, () -> {
                            });
                }
            }
        });
    }

    private void initProfileDialog(final boolean isShowDialog) {
        // On the executor, user meta goes into _map, or an empty map on failure. On the main
        // thread it is merged into answers with putAll, which keeps existing answers for keys it
        // does not return. The progress dialog is then hidden, the edit dialog is built, and it is
        // shown only when requested.
        executor.execute(() -> {
            APIConnections.getUsersMeta(user, new APIConnections.OnGetUserMetaListener() {
                @Override
                public void onSuccessGetUserMeta(HashMap<String, String> answers) {
                    _map = answers;
                }

                @Override
                public void onFailedGetUserMeta() {
                    _map = new HashMap<>();
                }
            });

            handler.post(() -> {
                if (_map.size() > 0) {
                    answers.putAll(_map);
                }
                Commons.hideProgressDialog();
                // The failure path of callProfileSettingsPresenter leaves listOfSettingsField
                // unset, so on a first failure it is null and an empty list is used for the
                // dialog.
                if (listOfSettingsField == null) {
                    listOfSettingsField = new ArrayList<>();
                }
                initEditDialog(listOfSettingsField);
                if (isShowDialog) {
                    editDialog.show();
                }
            });
        });
    }

    private void callProfileSettingsPresenter(final boolean isShowDialog) {
        Commons.showProgressDialog(this, getString(R.string.please_wait));
        // Success and failure both go on to initProfileDialog and profileDataPresenter; only
        // success replaces listOfSettingsField. The permission prompt is considered only for the
        // initial load, not for edit taps.
        new ProfileSettingsPresenter(this,
                new ProfileSettingsPresenter.OnGetProfileSettingsListener() {
                    @Override
                    public void onSuccessGetProfileSettings(List<ProfileSettingsField> mListOfSettingsField) {
                        Log.d(TAG, "onSuccessGetProfileSettings: ");
                        listOfSettingsField = mListOfSettingsField;
                        initProfileDialog(isShowDialog);
                        profileDataPresenter();
                        if (!isShowDialog) {
                            displayContactPermissionDialog();
                        }
                    }

                    @Override
                    public void onFailedGetProfileSettings(String msg) {
                        Log.d(TAG, "onFailedGetProfileSettings: ");
                        // On success the progress dialog stays up until initProfileDialog hides
                        // it.
                        Commons.hideProgressDialog();
                        initProfileDialog(isShowDialog);
                        profileDataPresenter();
                        if (!isShowDialog) {
                            displayContactPermissionDialog();
                        }
                    }
                });
    }

    private void profileDataPresenter() {
        // Fetches the extra profile data by user ID on the executor; both outcomes return to the
        // main thread through MainActivity's runOnUiThread, and both fill the header with
        // loadData.
        executor.execute(() -> {
            APIConnections.getProfileData(this, user.getUserID(), new APIConnections.OnGetProfileDataListener() {
                @Override
                public void onSuccessGetProfileData(HashMap<String, String> map, boolean emailVerified) {
                    MainActivity.getInstance().runOnUiThread(() -> {
                        // The resend link is shown only for a user with a non-empty email; a
                        // verified email relabels and disables it.
                        if (user != null && !user.getEmail().isEmpty()) {
                            tvResendEmail.setVisibility(View.VISIBLE);
                            if (emailVerified) {
                                isEmailVerified = true;
                                tvResendEmail.setEnabled(false);
                                tvResendEmail.setText(getString(R.string.verified));
                            }
                        }
                        loadData();
                        // putAll merges with any existing entries; arrangePosition then drops keys
                        // that match no field slug.
                        profileMap.putAll(map);
                        LinkedHashMap<String, String> newMap = arrangePosition(profileMap);
                        profileMap.clear();
                        profileMap.putAll(newMap);
                        // Every success creates a new adapter over profileMap, replacing any
                        // earlier one; updateUser reuses it and creates one only when none exists.
                        adapter = new OtherProfileDataAdapter(profileMap);
                        rvOtherData.setLayoutManager(new LinearLayoutManager(SettingsActivity.this));
                        rvOtherData.setAdapter(adapter);
                    });
                }

                @Override
                public void onFailedGetProfileData(String msg) {
                    MainActivity.getInstance().runOnUiThread(() -> {
                        loadData();
                        Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_LONG).show();
                    });
                }
            });
        });
    }

    /**
     * Builds a new map ordered by listOfSettingsField, keeping only keys equal to a field slug; it
     * compares every field with every key, and the first occurrence of a repeated slug fixes its
     * position. For example, fields [phone_2, city] and map {city=Oslo, x=1, phone_2=5} give
     * {phone_2=5, city=Oslo}. listOfSettingsField must be non-null when this runs.
     */
    final LinkedHashMap<String, String> arrangePosition(LinkedHashMap<String, String> map) {
        LinkedHashMap<String, String> linkedHashMap = new LinkedHashMap<>();
        for (ProfileSettingsField field : listOfSettingsField) {
            for (String key : map.keySet()) {
                if (field.getSlug().equals(key)) {
                    linkedHashMap.put(field.getSlug(), map.get(key));
                }
            }
        }
        return linkedHashMap;
    }

    private void callCreateUserApi(User user) {
        String nearestOffice = "";
        // The selected nearest office is sent when stored, otherwise an empty string.
        if (pref.contains("selected_nearest_office")) {
            nearestOffice = pref.getString("selected_nearest_office");
        }
        new CreateUserPresenter(this, nearestOffice, new CreateUserPresenter.OnCreateUserListener() {
            @Override
            public void onSuccessCreateUser() {
                // Reads the user ID from preferences, replaces the single local user record with
                // the updated user, then retries updateUser with the new ID.
                String userId = pref.getString("com.lanletia.helpers.USER_ID.resource1");
                user.setUserID(userId);
                AppController.getInstance().getDBAccess().clearUser();
                AppController.getInstance().getDBAccess().storeUser(user);
                updateUser(user);
            }

            @Override
            public void onFailedCreateUser(String msg) {
                // A failed creation ends the save: the update progress dialog is hidden and the
                // message is shown.
                hideProgressDialog();
                Toast.makeText(SettingsActivity.this, msg, Toast.LENGTH_LONG).show();
            }
        });
    }

    public void showMsgDialog(String message) {
        // Alert with an empty title and no action on dismiss.
        Commons.displayAlertDialog(this, "", message, true, () -> { });
    }

    private void displayContactPermissionDialog() {
        Log.d(TAG, "displayContactPermissionDialog: " + !pref.contains("FIRST_TIME_OPENED_PROFILE_PAGE"));
        // Only the presence of the key is checked, and it is saved right after, so the prompt
        // appears at most once, even when no contact number is stored yet.
        if (!pref.contains("FIRST_TIME_OPENED_PROFILE_PAGE")) {
            showContactPermission();
        }
        pref.save("FIRST_TIME_OPENED_PROFILE_PAGE", false);
    }

    private void showContactPermission() {
        // The dialog appears only for a non-empty stored number. Its first action dismisses and
        // requests contact permissions; the second only dismisses.
        String phone = pref.getString("twilio_number");
        Log.d(TAG, "showContactPermission, contact number: " + phone);
        if (phone != null && !phone.isEmpty()) {
            Log.d(TAG, "Inserting the contact number.");
            contactPermissionDialog = Commons.getContactPermissionDialog(SettingsActivity.this,
                    phone,
                    view -> {
                        contactPermissionDialog.dismiss();
                        requestPermission();
                    },
                    view -> contactPermissionDialog.dismiss());
            contactPermissionDialog.show();
        }

    }

    private void requestPermission() {
        // Runtime permissions are requested only on API 23 and later; below that nothing is
        // requested here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS,
                            Manifest.permission.WRITE_CONTACTS},
                    REQUEST_READ_WRITE_CONTACT_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_WRITE_CONTACT_PERMISSION) {
            // grantResults follows the request order, so index 0 is READ_CONTACTS; when it is
            // granted the contact is inserted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BasicUtils.insertContact(this);
            }
        }
    }

    private void syncTimeSheet() {
        // Reads all entries once. Entries with action 2 are split by sync state and both groups
        // are removed from the list; the rest are sent as inserts or updates. For example, 5
        // entries with two action-2 entries, one synced, send 3 updates and 1 delete. Nothing is
        // sent when both lists are empty.
        timeSheetViewModel = new ViewModelProvider(this).get(TimeSheetViewModel.class);
        LiveDataUtil.observeOnce(timeSheetViewModel.getAllTimeSheetEntries(), entries -> {
            List<TimeSheetEntry> syncedDeletedEntries = new ArrayList<>();
            List<TimeSheetEntry> notSyncedDeletedEntries = new ArrayList<>();
            for (TimeSheetEntry timeSheetEntry : entries) {
                /**
                 * Getting the list of Deleted Time Sheet Entries.
                 * **/
                if (timeSheetEntry.getAction() == 2) {
                    if (timeSheetEntry.getIsSynced() == 1) {
                        syncedDeletedEntries.add(timeSheetEntry);
                    } else {
                        notSyncedDeletedEntries.add(timeSheetEntry);
                    }
                }
            }
            /**
             * Removing the not synced deleted entries from the main list.
             * **/
            entries.removeAll(notSyncedDeletedEntries);
            /**
             * Removing the synced deleted entries too; they are sent separately for deletion.
             * **/
            entries.removeAll(syncedDeletedEntries);
            Log.d(TAG, "syncTimeSheet: insertedUpdatedEntries = " +
                    entries.size() +
                    "\nsyncedDeletedEntries: " + syncedDeletedEntries.size());

            if (entries.size() > 0 || syncedDeletedEntries.size() > 0) {
                Commons.showProgressDialog(this, getString(R.string.syncing));
                callSyncingTimePresenter(entries, syncedDeletedEntries);
            }
        });
    }

    /**
     * @param insertedUpdatedEntries entries to insert or update
     * @param deletedEntries         synced entries to delete
     */
    public void callSyncingTimePresenter(List<TimeSheetEntry> insertedUpdatedEntries,
                                         List<TimeSheetEntry> deletedEntries) {
        // The body carries the non-deleted entries; each delete is a map of timecard_id, type, and
        // break_index as a string.
        SyncTimeCardsBody body = new SyncTimeCardsBody();
        List<BodyUpdateTimeCard> updateTimeCards = syncedTimeCardBodyComposer(insertedUpdatedEntries);
        body.setBody(updateTimeCards);

        /**
         * Preparing body for Deleting the Time Sheets
         * **/
        List<HashMap<String, String>> detetedTimeCards = new ArrayList<>();
        for (TimeSheetEntry deletedEntry : deletedEntries) {
            HashMap<String, String> deleteTimeCard = new HashMap<>();
            deleteTimeCard.put("timecard_id", deletedEntry.getTimeCardId());
            deleteTimeCard.put("type", deletedEntry.getType());
            deleteTimeCard.put("break_index", String.valueOf(deletedEntry.getBreakIndex()));
            detetedTimeCards.add(deleteTimeCard);
        }

        Commons.showProgressDialog(this, getString(R.string.syncing));
        // Starts the sync, then observes syncingTimeResponse once: its first emission hides the
        // progress dialog and each key is logged.
        timeSheetViewModel.syncTimeSheets(body, detetedTimeCards);
        LiveDataUtil.observeOnce(timeSheetViewModel.syncingTimeResponse,
                responses -> {
                    Commons.hideProgressDialog();
                    for (Boolean isSynced : responses.keySet()) {
                        Log.d(TAG, "callSyncingTimePresenter: " + isSynced);
                    }
                });
    }

    private List<BodyUpdateTimeCard> syncedTimeCardBodyComposer(List<TimeSheetEntry> timeSheetEntries) {
        // Maps each entry, in order, to a BodyUpdateTimeCard with its time card ID, type, break
        // index, time and a coordinate from its latitude and longitude; an empty input gives an
        // empty list.
        List<BodyUpdateTimeCard> syncedTimeCards = new ArrayList<>();
        for (TimeSheetEntry e : timeSheetEntries) {
            BodyCoordinate coordinate = new BodyCoordinate(e.getLatitude(), e.getLongitude());
            BodyUpdateTimeCard updateTimeCard = new BodyUpdateTimeCard(e.getTimeCardId(), e.getType(),
                    e.getBreakIndex(),
                    e.getTime(), coordinate);
            syncedTimeCards.add(updateTimeCard);
        }
        return syncedTimeCards;
    }
}
