/*
 * Shows one job posting passed in through the launching intent, with apply, contact and
 * refer-a-friend actions. onCreate binds the views, fills them from the job, then starts a chain
 * of lookups: the apply-link configuration, then SMS settings, then the office location. That
 * chain fills shared fields (isUseApplyLink, isRequiredResume, smsSettings, msgBody,
 * isTextUsDisabled, officeEmail, officeContactNumber), and the click handler reads them later. The
 * progress dialog shown at the start of the chain is hidden by the office lookup, or early when
 * there is no network. Apply results from ApplyNowActivity mark the job as applied, and back
 * navigation returns the job id and applied state to the caller.
 */
package com.lanletia.jobdetails;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.provider.Telephony;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.ReferAFriendActivity;
import com.lanletia.applynow.ApplyNowActivity;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.models.Company;
import com.lanletia.models.Contact;
import com.lanletia.models.Job;
import com.lanletia.models.SmsSettings;
import com.lanletia.models.User;
import com.lanletia.network.APIConnections;
import com.lanletia.presenter.ApplyLinkConfigSettingsPresenter;
import com.lanletia.presenter.LocationPresenter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads its job from the "Job" extra, and optionally "JOBID", "SearchTerm" and "Keywords". Reports
 * the apply outcome back through setResult when the user leaves.
 */
public class JobDetailActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String TAG = "com.lanletia.jobdetails.JobDetailActivity";
    private TextView tvJobTitle, tvJobLocation, tvJobID, tvJobType, tvApplyNow, tvContactUs, tvReferAFriend, tvJobCategory;
    private WebView wvJobDescription;
    private MaterialToolbar toolbar;
    /**
     * Set once from the extras and read by almost every method. It is changed later by the contact
     * action, which fills in missing email or phone values, and by a successful apply result.
     */
    protected Job job;
    private String keywords;
    private ProgressDialog pd;
    /**
     * Words of SearchTerm split on single spaces. They are used for highlighting only when no
     * Keywords extra was given.
     */
    String[] queries;
    private String JOB_ID;
    private String searchTerm;
    private RelativeLayout rlVideo;

    protected String KEY_DEFAULT;
    protected String email;
    /**
     * Starts empty. It can be replaced by the saved preference in init, by the matching office in
     * getOfficeLocation, and by the number the user picks in the contact dialog, which is the
     * value call() dials.
     */
    protected String officeContactNumber = "";
    protected String officeEmail = "";
    private String jobDesc = "";

    /**
     * Collects "value, " pieces for the job and member fields named by the SMS settings. It is
     * appended to the SMS text when the job has no contact number.
     */
    private StringBuilder msgBody = new StringBuilder();
    private SmsSettings smsSettings = new SmsSettings();

    /**
     * Set when there is no network, when the SMS settings request fails, or when it returns all
     * four fields empty. It is handed to DialogContactUs.
     */
    private boolean isTextUsDisabled = false;

    private PreferenceHelper pref;
    private User user;

    private boolean isUseApplyLink = false;
    /**
     * Filled by the apply-link config callback and forwarded to ApplyNowActivity as
     * "is_required_resume".
     */
    private boolean isRequiredResume = false;

    /**
     * Matched in onActivityResult to recognise the result coming back from ApplyNowActivity.
     */
    public static final int JOB_DETAIL_ACTIVITY_REQUEST_CODE = 1212;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_job_detail);
        BasicUtils.systemBarLollipop(this);

        KEY_DEFAULT = getPackageName() + "." + getResources().getString(R.string.prefs_key_default_phone);
        // Must run before loadData, because it binds the text views and web view that loadData
        // writes to.
        init();

        Bundle bundleExtras = getIntent().getExtras();
        if (bundleExtras != null) {
            job = (Job) bundleExtras.getSerializable("Job");
            JOB_ID = bundleExtras.getString("JOBID");
            if (bundleExtras.containsKey("SearchTerm")) {
                searchTerm = bundleExtras.getString("SearchTerm");
                // Consecutive spaces produce empty entries here. For example, "nurse  aide" gives
                // "nurse", "", "aide", and loadData skips the empty one.
                queries = searchTerm.split(" ");
            }
            // A Keywords extra changes the toolbar title and takes priority over SearchTerm when
            // highlighting.
            if (bundleExtras.containsKey("Keywords")) {
                keywords = bundleExtras.getString("Keywords");
                toolbar.setTitle(getString(R.string.screen_jobmatches));
            } else {
                toolbar.setTitle(getString(R.string.job_details));
            }

            if (job.getVideoUrl() != null && !job.getVideoUrl().isEmpty()) {
                rlVideo.setVisibility(View.VISIBLE);
                rlVideo.setOnClickListener(v -> Commons.showVideoPlayer(JobDetailActivity.this, job.getVideoUrl(), job.getVideoTitle()));
            }
        }

        // Starts the config, SMS settings and office lookup chain. The screen is filled straight
        // away below, without waiting for it.
        callApplyConfigSetting();

        loadData(job.getReference(), job.getJobTitle(), job.getJobCity(), job.getJobState(), job.getId(),
                job.getJobEmploymentTerm(), job.getJobCategory(), job.getJobDesc(), queries);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_apply_now:
                // Disabling the button for one second keeps a double tap from opening two screens.
                btnDelay(tvApplyNow);
                callAnalytics("apply_now");

                // When the apply-link configuration is on, the job's external link opens in a
                // viewer instead. The button was already disabled if that link is empty.
                if (isUseApplyLink) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(job.getApplyLink())));
                } else {
                    // The job counts as not applied only when both the string marker and the
                    // boolean flag are unset. Otherwise the user gets an information dialog
                    // instead of the apply screen.
                    if (job.getJobApplied() == null && job.isApplied() == false) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragments.ApplyNowActivity.APPLY_FROM_WHERE", 0);
                        bundle.putSerializable("fragments.ApplyNowActivity.PARCEABLE_DATA", job);
                        bundle.putString("JOBID", JOB_ID);

                        redirectToApplyNowActivity(bundle);
                    } else {
                        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
                        builder.setTitle(getString(R.string.dialog_apply_job_title));

                        String message;
                        // Shows the applied date when one is known, and falls back to a generic
                        // message when it is not.
                        if (job.getDateApplied() != null && !job.getDateApplied().isEmpty()) {
                            message = String.format(getString(R.string.dialog_job_already_applied), job.getDateApplied());
                        } else {
                            message = getString(R.string.already_applied);
                        }

                        builder.setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, null);
                        builder.show();
                    }
                }
                break;
            case R.id.tv_contact_us:
                btnDelay(tvContactUs);
                DialogContactUs dialog = new DialogContactUs();

                // The office fallbacks are written into the job itself, so later taps and
                // setEmailIntent see the office values as the job's own.
                if (job.getEmail() == null || job.getEmail().isEmpty()) {
                    job.setEmail(officeEmail);
                }

                if (job.getContactNumber() == null || job.getContactNumber().isEmpty()) {
                    job.setContactNumber(officeContactNumber);
                }

                dialog.setEmailAndContacts(job.getContactNumber(), job.getEmail(), isTextUsDisabled,
                        new DialogContactUs.OnSelectEmailOrContactListener() {
                            @Override
                            public void onContact(String contactNumber) {
                                callAnalytics("phone");
                                // The chosen number is stored in the field because call() and the
                                // permission callback both dial officeContactNumber.
                                officeContactNumber = contactNumber;
                                call();
                            }

                            @Override
                            public void onEmail(String email) {
                                callAnalytics("email");
                                officeEmail = email;
                                setEmailIntent();
                            }

                            @Override
                            public void onSms() {
                                callAnalytics("phone");
                                String defaultSmsPackage = Telephony.Sms.getDefaultSmsPackage(JobDetailActivity.this);
                                // The job number is empty here only if the office number was empty
                                // too, because of the fallback above. In that case the SMS goes to
                                // the number from the SMS settings, with its message followed by
                                // msgBody.
                                if (job.getContactNumber() == null || job.getContactNumber().isEmpty()) {
                                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                    sendIntent.setData(Uri.parse("smsto: " + Uri.encode(smsSettings.getNumber())));
                                    sendIntent.putExtra("address", smsSettings.getNumber());
                                    sendIntent.putExtra("sms_body", smsSettings.getMessage() + "\n" + msgBody);
                                    // Targeting the default SMS app sends the intent straight to
                                    // it instead of offering a chooser. The package is left unset
                                    // when none is reported.
                                    if (defaultSmsPackage != null) {
                                        sendIntent.setPackage(defaultSmsPackage);
                                    }
                                    startActivity(sendIntent);
                                } else {
                                    Intent sendIntent = new Intent(Intent.ACTION_VIEW);
                                    sendIntent.setData(Uri.parse("smsto: " + Uri.encode(job.getContactNumber())));
                                    sendIntent.putExtra("address", job.getContactNumber());
                                    sendIntent.putExtra("sms_body", "");
                                    if (defaultSmsPackage != null) {
                                        sendIntent.setPackage(defaultSmsPackage);
                                    }
                                    startActivity(sendIntent);
                                }
                            }
                        });
                dialog.show(getSupportFragmentManager(), "dialog_contact_us");
                break;
            case R.id.tv_refer_friend:
                // Passes the whole job under "job" to the referral screen.
                Intent intentRefer = new Intent(this, ReferAFriendActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("job", job);
                intentRefer.putExtras(b);
                startActivity(intentRefer);
                break;
        }
    }

    /**
     * Adds the resume requirement from the config callback. Starting for a result lets
     * onActivityResult record a successful apply.
     */
    private void redirectToApplyNowActivity(Bundle bundle) {
        bundle.putBoolean("is_required_resume", isRequiredResume);
        Intent applyNow = new Intent(JobDetailActivity.this, ApplyNowActivity.class);
        applyNow.putExtras(bundle);
        startActivityForResult(applyNow, JOB_DETAIL_ACTIVITY_REQUEST_CODE);
    }

    /**
     * Builds a text such as "Nurse, Austin, TX, 42" from the title, the displayed location and the
     * job id. It then opens an email to the job's address, or to officeEmail when the job has
     * none.
     */
    protected void setEmailIntent() {
        String sName = job.getJobTitle() + ", ";
        // Reads the location text that loadData composed, so this only holds the full value after
        // loadData has run.
        String sCity = tvJobLocation.getText().toString();
        if (sCity != null && !sCity.isEmpty()) {
            sCity += ", ";
            sName += sCity;
        }
        sName += job.getId() + "";
        String msg;
        msg = "Please contact me, I'm interested in this position \n\n" + sName;
        if (job.getEmail() != null && !job.getEmail().equals("")) {
            BasicUtils.emailIntent(this, msg, job.getEmail(), job.getJobTitle());
        } else {
            BasicUtils.emailIntent(this, msg, officeEmail, job.getJobTitle());
        }
    }

    /**
     * Loads preferences and the stored user, takes any saved office phone and email as defaults,
     * and binds views and click listeners.
     */
    protected void init() {
        pref = PreferenceHelper.getInstance(this);
        user = AppController.getInstance().getDBAccess().getUser();

        if (pref.contains("selected_office_phone")) {
            officeContactNumber = pref.getString("selected_office_phone");
        }

        if (pref.contains("selected_office_email")) {
            officeEmail = pref.getString("selected_office_email");
        }

        pref = PreferenceHelper.getInstance(this);
        tvJobTitle = findViewById(R.id.tv_job_title);
        tvJobLocation = findViewById(R.id.tv_job_location);
        tvJobID = findViewById(R.id.tv_job_id);
        tvJobType = findViewById(R.id.tv_job_type);
        tvJobCategory = findViewById(R.id.tv_job_category);
        wvJobDescription = findViewById(R.id.wv_job_desc);
        tvApplyNow = findViewById(R.id.tv_apply_now);
        tvContactUs = findViewById(R.id.tv_contact_us);
        tvReferAFriend = findViewById(R.id.tv_refer_friend);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlVideo = findViewById(R.id.rl_video);

        tvApplyNow.setOnClickListener(this);
        tvContactUs.setOnClickListener(this);
        tvReferAFriend.setOnClickListener(this);

        wvJobDescription.setVerticalScrollBarEnabled(false);
        @SuppressLint("SetJavaScriptEnabled")
        WebSettings webSettings = wvJobDescription.getSettings();
        // JavaScript is turned on for the job description web view.
        webSettings.setJavaScriptEnabled(true);
        wvJobDescription.setBackgroundColor(getResources().getColor(R.color.job_detail_web_area));
    }

    /**
     * Highlights search matches in the description, then fills the header labels and the
     * description web view.
     */
    public void loadData(String ref, String jobTitle, String jobCity, String jobState, String jobId,
                         String jobType, String jobCategory, String jobDesc, String[] queries) {
        // A null description becomes a placeholder, so the highlighting and loading below always
        // get text.
        if (jobDesc == null) jobDesc = "No Description";

        // search terms are matched literally, not as regular expressions
        if (keywords != null)
            jobDesc = jobDesc.replaceAll("(?i)(" + Pattern.quote(keywords) + ")", "<font style=" + "background-color:"
                    + getResources().getString(R.string.search_highlight) + ">" + Matcher.quoteReplacement(TextUtils.htmlEncode(keywords)) + "</font>");
        else if (queries != null)
            for (String word : queries) {
                if (word.isEmpty()) continue;
                // Each case-insensitive match is replaced by the search word as typed, wrapped in
                // a background-colour font tag. For example, with the word "nurse", "Nurse" in the
                // text becomes "nurse" inside the tag.
                jobDesc = jobDesc.replaceAll("(?i)(" + Pattern.quote(word) + ")", "<font style=" + "background-color:"
                        + getResources().getString(R.string.search_highlight) + ">" + Matcher.quoteReplacement(TextUtils.htmlEncode(word)) + "</font>");
            }

        tvJobTitle.setText(jobTitle);

        // City "Austin" and state "TX" give "Austin, TX". A state alone gives "TX", and neither
        // gives an empty label.
        StringBuilder sCityAtLoc = new StringBuilder();
        if (jobCity != null && !jobCity.isEmpty()) sCityAtLoc.append(jobCity);

        if (!sCityAtLoc.toString().isEmpty() && (jobState != null && !jobState.isEmpty())) {
            sCityAtLoc.append(", ").append(jobState);
        } else if (jobState != null && !jobState.isEmpty()) {
            sCityAtLoc.append(jobState);
        }

        if (!sCityAtLoc.toString().isEmpty()) {
            tvJobLocation.setText(sCityAtLoc.toString());
        } else {
            tvJobLocation.setText("");
        }

        // The label shows the reference passed as ref, not jobId.
        tvJobID.setText("Job ID: " + ref);
        tvJobType.setText("Job Type: ");
        if (jobType != null) tvJobType.setText("Job Type: " + jobType);

        if (jobCategory != null && !jobCategory.isEmpty())
            tvJobCategory.setText("Category: " + jobCategory);
        else
            tvJobCategory.setText("Category: ");

        // The description is loaded as HTML text with an empty base URL.
        wvJobDescription.loadDataWithBaseURL("", jobDesc, "text/html", "UTF-8", "");
    }

    @SuppressWarnings("deprecation")
    private Spanned stripHtml(String html) {
        // From API level N, the two-argument fromHtml is used with legacy mode. Older versions use
        // the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Dials officeContactNumber. On Marshmallow or later without CALL_PHONE it asks for the
     * permission with request code 1, and the call goes on in onRequestPermissionsResult.
     */
    private void call() {
        if (pd != null && pd.isShowing()) pd.dismiss();

        if (BasicUtils.checkIfMarshmallowOrLater()) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                BasicUtils.callOfficeIntent(this, officeContactNumber);
            }
        } else {
            BasicUtils.callOfficeIntent(this, officeContactNumber);
        }
    }

    /**
     * Offline, it hides the progress dialog and disables text-us, then returns. The office lookup
     * is then never started, so the office contacts from init remain.
     */
    private void getSmsSettings() {
        boolean isNetOn = BasicUtils.isNetworkAvailable(this);
        if (!isNetOn) {
            Commons.hideProgressDialog();
            isTextUsDisabled = true;
            return;
        }
        new AsyncTask<Void, Void, SmsSettings>() {
            @Override
            protected SmsSettings doInBackground(Void... params) {
                return APIConnections.getSmsSettingsFromAPI(JobDetailActivity.this);
            }

            @Override
            protected void onPostExecute(SmsSettings result) {
                // The office lookup is started before the result is checked, so it runs whatever
                // the SMS outcome is.
                getOfficeLocation();

                if (!result.isSuccess()) {
                    isTextUsDisabled = true;
                    return;
                } else {
                    smsSettings = result;
                    // An entirely empty configuration disables text-us, but processing goes on.
                    // The empty field lists then add nothing to msgBody.
                    if (result.getNumber().isEmpty() && result.getMessage().isEmpty()
                            && result.getJobFields().isEmpty() && result.getMemberFields().isEmpty()) {
                        isTextUsDisabled = true;
                    }
                }

                String[] jobFields = null;
                String[] memberFields = null;

                // Field lists are comma-separated names, for example "job_title,Jobscity".
                if (!result.getJobFields().isEmpty())
                    jobFields = result.getJobFields().split(",");
                if (!result.getMemberFields().isEmpty())
                    memberFields = result.getMemberFields().split(",");

                if (jobFields != null) {
                    for (int i = 0; i < jobFields.length; i++) {
                        String field = jobFields[i];
                        // append returns the same builder, so reassigning keeps one growing
                        // buffer. For example, "job_title,Jobscity" builds "Nurse, Austin, ".
                        msgBody = descriptionOfJobFields(field);
                    }
                }

                if (memberFields != null) {
                    for (int i = 0; i < memberFields.length; i++) {
                        String field = memberFields[i];
                        msgBody = descriptionOfProfile(field);
                    }
                }

                // drop the trailing ", "
                if (msgBody.length() > 0) {
                    msgBody = msgBody.replace(msgBody.length() - 2, msgBody.length(), "");
                }
            }
        }.execute();
    }

    /**
     * Sends the action, user and job id to the analytics endpoint in the background and logs the
     * returned Boolean. Nothing is sent when the job has no id.
     */
    protected void callAnalytics(final String action) {
        if (job.getId() == null) return;
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return APIConnections.analyticsForApplyEmailCall(user, action, job.getId());
            }

            @Override
            protected void onPostExecute(Boolean result) {
                Log.d("analytics", action + "=" + result.toString());
            }
        }.execute();
    }

    /**
     * Maps a field name to the job's value followed by ", ". Unknown names append nothing, so the
     * builder is returned unchanged.
     */
    private StringBuilder descriptionOfJobFields(String param) {
        switch (param) {
            case "Reference":
                return msgBody.append(job.getReference() + ", ");
            case "dateenter":
                return msgBody.append(job.getDateEnter() + ", ");
            case "_id":
                return msgBody.append(job.get_id() + ", ");
            case "job_title":
                return msgBody.append(job.getJobTitle() + ", ");
            case "Jobsstate":
                return msgBody.append(job.getJobState() + ", ");
            case "Jobscity":
                return msgBody.append(job.getJobCity() + ", ");
            case "Job_Category":
                return msgBody.append(job.getJobCategory() + ", ");
            case "email":
                return msgBody.append(job.getEmail() + ", ");
            case "job_desc":
                return msgBody.append(job.getJobDesc() + ", ");
            case "ApplyLink":
                return msgBody.append(job.getApplyLink() + ", ");
            default:
                return msgBody.append("");
        }
    }

    /**
     * Maps a profile field name to the user's value plus ", ". Empty values and unknown names
     * append nothing.
     */
    private StringBuilder descriptionOfProfile(String param) {
        switch (param) {
            case "first_name":
                if (user.firstName.equals("")) return msgBody.append("");
                else return msgBody.append(user.firstName + ", ");
            case "last_name":
                if (user.lastName.equals("")) return msgBody.append("");
                else return msgBody.append(user.lastName + ", ");
            case "email":
                if (user.email.equals("")) return msgBody.append("");
                else return msgBody.append(user.email + ", ");
            case "phone":
                if (user.phone.equals("")) return msgBody.append("");
                else return msgBody.append(user.phone + ", ");
            default:
                return msgBody.append("");
        }
    }

    /**
     * Re-enables the button after 1000 ms through a Handler created on the calling thread.
     */
    private void btnDelay(final TextView btn) {
        btn.setEnabled(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                btn.setEnabled(true);
            }
        }, 1000);
    }

    /**
     * For each denied permission the system will not ask for again, it opens this app's settings
     * page. After a grant of request code 1, it dials the office number, or shows a toast when
     * that number is empty.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        int i = 0;
        for (String per : permissions) {
            if (grantResults[i++] == PackageManager.PERMISSION_DENIED
                    && !shouldShowRequestPermissionRationale(per)) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        }

        if (requestCode == 1 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!officeContactNumber.equals(""))
                BasicUtils.callOfficeIntent(this, officeContactNumber);
            else
                Toast.makeText(JobDetailActivity.this, R.string.no_contact_number, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a result from ApplyNowActivity carrying APPLY_RESULT_CODE is handled. On success
        // the job is marked applied with the returned date, so the next apply tap shows the
        // already-applied dialog.
        if (requestCode == JOB_DETAIL_ACTIVITY_REQUEST_CODE && resultCode == ApplyNowActivity.APPLY_RESULT_CODE) {
            boolean isApplySuccess = data.getBooleanExtra("is_apply_success", false);
            data.getStringExtra("job_id");
            String applyDate = data.getStringExtra("apply_date");

            if (isApplySuccess) {
                job.setJobApplied("true");
                job.setDateApplied(applyDate);
            }
        }
    }

    /**
     * Returns the job id, the applied marker string and the applied date with RESULT_OK, so the
     * caller can update its copy of the job.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("job_id", job.getId());
        intent.putExtra("is_apply_success", job.getJobApplied());
        intent.putExtra("apply_date", job.getDateApplied());
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * The progress dialog shown here stays up until getSmsSettings, when offline, or
     * getOfficeLocation hides it.
     */
    private void callApplyConfigSetting() {
        Commons.showProgressDialog(this, getString(R.string.please_wait));
        ApplyLinkConfigSettingsPresenter presenter = new ApplyLinkConfigSettingsPresenter(this);
        presenter.callApplyLinkConfig(new ApplyLinkConfigSettingsPresenter.OnApplyLinkConfigSettingsListener() {
            @Override
            public void onSuccessGetApplyLinkConfigSettings(boolean useApplyLink) {
                // When apply links are in use but this job has none, the apply button is greyed
                // out and disabled.
                if (useApplyLink && (job.getApplyLink() == null || TextUtils.isEmpty(job.getApplyLink()))) {
                    tvApplyNow.setTextColor(ContextCompat.getColor(JobDetailActivity.this, R.color.grey_light));
                    tvApplyNow.setEnabled(false);
                }
                isUseApplyLink = useApplyLink;
                // Success and failure both continue to the SMS settings lookup. On failure, the
                // in-app apply flow is used.
                getSmsSettings();
            }

            @Override
            public void onFailedGetApplyLinkConfigSettings(String message) {
                isUseApplyLink = false;
                getSmsSettings();
            }

            @Override
            public void onGetRequiredResume(boolean isRequired) {
                isRequiredResume = isRequired;
            }
        });
    }

    /**
     * Fetches the company contacts and looks for the one whose id matches the saved
     * "selected_nearest_office". The first match replaces the office email and phone. Without a
     * match, the values from init stay.
     */
    private void getOfficeLocation() {
        LocationPresenter presenter = new LocationPresenter();
        presenter.getLocation(new LocationPresenter.LocationPresenterListener() {
            @Override
            public void onSuccessGetLocation(Company company) {
                // Skips updating the UI when the activity is already finishing by the time the
                // response arrives.
                if (!isFinishing()) {
                    Commons.hideProgressDialog();

                    List<Contact> contactList = company.getContactList();

                    if (contactList == null || contactList.size() == 0)
                        return;

                    String prevNearestOffice = pref.getString("selected_nearest_office");
                    for (Contact contact : contactList) {
                        if (contact.getId().equals(prevNearestOffice)) {
                            officeEmail = contact.getEmail();
                            officeContactNumber = contact.getPhone();
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailedGetLocation(String message) {
                if (!isFinishing()) {
                    Commons.hideProgressDialog();
                    Toast.makeText(JobDetailActivity.this, message, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
