/*
 * Shows a form for referring a friend, either in general or to a job passed in the launching
 * intent, and sends it through ReferAFriendPresenter. onCreate loads the stored user and the job,
 * initViews wires the views and picks job or general mode, and checkProfile asks the user to fill
 * in a profile when they have no email. Sending checks the friend's names, then the phone or the
 * email depending on the mode chosen by the text and email tabs. On success it either opens an SMS
 * app with the server's message or shows a confirmation, then logs an analytics event. Contact
 * picking requests the contacts permission, reads the contacts provider to fill the fields, and
 * waits until onResumeFragments to offer an email chooser; a saved profile update resumes a send
 * that was blocked by a missing email.
 */
package com.lanletia;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lanletia.applynow.ApplyJobResponse;
import com.lanletia.applynow.ApplyNowPresenter;
import com.lanletia.contacts.DialogContacts;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.PreferenceHelper;
import com.lanletia.helpers.TextUtils;
import com.lanletia.interfaces.ReferAFriendView;
import com.lanletia.models.Job;
import com.lanletia.models.MobileContacts;
import com.lanletia.models.ReferAFriend;
import com.lanletia.models.User;
import com.lanletia.presenter.ReferAFriendAnalyticsPresenter;
import com.lanletia.presenter.ReferAFriendData;
import com.lanletia.presenter.ReferAFriendPresenter;

import java.util.ArrayList;
import java.util.List;

public class ReferAFriendActivity extends AppCompatActivity implements View.OnClickListener, ApplyNowPresenter.ApplyNowView {

    public static final String MOBILE_CONTACT = "com.lanletia.ReferAFriendActivity.MOBILE_CONTACT";
    public static final int REFER_FRIEND_CONTACT = 9;

    private MaterialToolbar toolbar;
    private TextView tvSend;
    private Button btnSelectContacts;
    private TextView tvEmail;
    private TextView tvTextMessage;

    private TextView tvJobTitle;
    private TextView tvJobDesc;
    private LinearLayout llJobDesc;

    private TextView tvIntroTitle;
    private TextView tvIntroMsg;
    private LinearLayout llReferIntro;
    private LinearLayout llEmail;

    ProgressDialog pd;

    private EditText etFriendFirstName;
    private EditText etFriendLastName;
    private EditText etFriendContact;
    private EditText etFriendEmail;
    private Job job;
    private User user;

    /**
     * True only when a job extra was supplied; it sets the title, whether email is required, what
     * the presenter is told, and which analytics key is logged.
     */
    private boolean isJob;
    /**
     * Starts false, so the screen opens in text-message mode where a phone number is required;
     * switchToEmail makes the email required instead.
     */
    private boolean isEmail;

    /**
     * Request code matched in onActivityResult to recognise the result of the contact picker.
     */
    public static final int REQUEST_CONTACT_PICKER = 1001;
    /**
     * Request code matched in onRequestPermissionsResult for the contacts permission.
     */
    private final int CONTACTS_PERMISSION = 12345;

    private final String TAG = ReferAFriendActivity.class.getSimpleName();

    private PreferenceHelper pref;

    private boolean isSelectedFromContact = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refer_friend);

        // send and onClick call methods on user without a null check, so this lookup has to return
        // a stored user.
        user = AppController.getInstance().getDBAccess().getUser();

        // job stays null without the extra, and a null job makes initViews use the general
        // refer-us mode.
        if(getIntent().hasExtra("job")){
            job = (Job) getIntent().getSerializableExtra("job");
        }


        // initViews has to run first because it creates the presenter and progress dialog that the
        // profile dialog opened by checkProfile relies on.
        initViews();
        checkProfile();
    }

    private void initViews() {

        pref = PreferenceHelper.getInstance(this);
        // This activity is the ApplyNowView, so profile update results come back through
        // onSuccessUpdate, showLoading and removeLoading below.
        presenter = new ApplyNowPresenter(this, this);


        toolbar = findViewById(R.id.toolbar);
        tvSend = findViewById(R.id.tv_send);
        btnSelectContacts = findViewById(R.id.btn_select_contacts);
        tvEmail = findViewById(R.id.tv_email_address);
        tvTextMessage = findViewById(R.id.tv_text_message);


        tvJobTitle = findViewById(R.id.tv_job_title);
        tvJobDesc = findViewById(R.id.tv_job_desc);
        llJobDesc = findViewById(R.id.ll_job_desc);


        tvIntroTitle = findViewById(R.id.tv_intro_title);
        tvIntroMsg = findViewById(R.id.tv_intro_msg);
        llReferIntro = findViewById(R.id.ll_refer_intro);
        llEmail = findViewById(R.id.ll_email);



        etFriendFirstName = findViewById(R.id.et_friend_first_name);
        etFriendLastName = findViewById(R.id.et_friend_last_name);
        etFriendContact = findViewById(R.id.et_friend_phone);
        etFriendEmail = findViewById(R.id.et_friend_email);


        // General mode takes the toolbar title from the stored "refer_us_menu" preference when it
        // exists, otherwise from the default string, and shows the intro block instead of the job
        // description.
        if(job == null){
            String refer_us_menu = getString(R.string.refer_a_friend);
            if(pref.contains("refer_us_menu")){
                refer_us_menu = pref.getString("refer_us_menu");
            }

            toolbar.setTitle(refer_us_menu);

            etFriendEmail.setHint(getResources().getString(R.string.friend_email));
            isJob = false;

            llJobDesc.setVisibility(View.GONE);
            llReferIntro.setVisibility(View.VISIBLE);


            // The stored intro text is treated as HTML and shown in the intro title view; when the
            // key is absent the layout's own text is kept.
            if(pref.contains("refer_now_intro_text")){
                String introTxt = pref.getString("refer_now_intro_text");
                tvIntroTitle.setText(Html.fromHtml(introTxt));
            }

        }else{
            toolbar.setTitle(getString(R.string.refer_a_friend));

            // isRequiredEmail is set by its field initializer, which runs before onCreate, so its
            // value can be read here even though it is declared further down.
            if(!isRequiredEmail){
                etFriendEmail.setHint(getResources().getString(R.string.friend_email));
            }

            isJob = true;
        }



        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });


        btnSelectContacts.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvEmail.setOnClickListener(this);
        tvTextMessage.setOnClickListener(this);

        if(job != null){
            tvJobTitle.setText(job.getJobTitle());

            // A real description is rendered from HTML and then flattened to plain text; a null or
            // the literal text "null" is set unchanged.
            if(job.getJobDesc() != null && job.getJobDesc().equals("null") == false){
                tvJobDesc.setText(Html.fromHtml(job.getJobDesc()).toString());
            }else{
                tvJobDesc.setText(job.getJobDesc());
            }
        }


        // This single progress dialog is shown and dismissed by both the referral presenter and
        // the profile presenter.
        pd = BasicUtils.progressDialog(this, getString(R.string.please_wait));



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_email_address:
                switchToEmail();
                break;
            case R.id.tv_send:

                // With no user email the send is put off: isFromSendBtn lets onSuccessUpdate call
                // send once the profile dialog has saved an email.
                if(user.getEmail() == null || user.getEmail().isEmpty()){
                    isFromSendBtn = true;
                    checkProfile();
                    return;
                }

                send();
                break;
            case R.id.btn_select_contacts:
                //check permission
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, CONTACTS_PERMISSION);
                }else{
                    proceedToSelectContact();
                }
                break;
            case R.id.tv_text_message:
                switchToPhone();
                break;
        }
    }


    /**
     * Text-message mode marks the phone hint as required, leaves the email hint plain unless
     * isRequiredEmail is set, and moves the white oblong background onto the text tab.
     */
    private void switchToPhone() {
        isEmail = false;
        etFriendContact.setHint(getResources().getString(R.string.friend_phone_required));

        if(!isRequiredEmail){
            etFriendEmail.setHint(getResources().getString(R.string.friend_email));
        }

        tvTextMessage.setBackground(getResources().getDrawable(R.drawable.bg_oblong_white));
        tvEmail.setBackground(null);
    }

    private void switchToEmail() {

        // Email mode is the reverse of switchToPhone: the email hint becomes required, the phone
        // hint becomes optional, and the email tab gets the highlight.
        isEmail = true;
        etFriendContact.setHint(getResources().getString(R.string.friend_phone));

        if(!isRequiredEmail){
            etFriendEmail.setHint(getResources().getString(R.string.friend_email_required));
        }

        tvTextMessage.setBackground(null);
        tvEmail.setBackground(getResources().getDrawable(R.drawable.bg_oblong_white));


    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode){
            case CONTACTS_PERMISSION:
                // grantResults can be empty if the request was interrupted; only index 0 is
                // checked because a single permission was requested.
                if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){

                    //call contact picker (built all details of contact from cursor data
                    if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED){
                        proceedToSelectContact();
                    }

                }else{
                    // On denial only a toast is shown and the picker stays closed; pressing the
                    // button again asks again.
                    Toast.makeText(this, "Please grant contacts permission to proceed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void proceedToSelectContact() {

        // Picking from the Phone content URI returns the URI of a phone data row, which
        // fetchAndBuildContact turns back into the full contact.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        startActivityForResult(intent, REQUEST_CONTACT_PICKER);
    }


    /**
     * These two fields pass the picked contact from onActivityResult to onResumeFragments, where
     * the email chooser is shown.
     */
    MobileContacts contact;
    boolean mShowDialog = false;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CONTACT_PICKER) {

                try {
                    mShowDialog = false;
                    // When no row or lookup key is found this returns null and the next line
                    // throws; the catch below logs it and leaves the fields as they were.
                    contact = fetchAndBuildContact(data.getData());
                    // If the contact has any email addresses, mShowDialog is set and a dialog
                    // lets the user pick one. The name and number are filled in for every contact.
                    if(contact.getMultipleEmails().size() > 0){
                        mShowDialog = true;
                    }
                    // Validation errors from an earlier send are cleared before the picked values
                    // are filled in.
                    etFriendContact.setError(null);
                    etFriendFirstName.setError(null);
                    etFriendLastName.setError(null);

                    etFriendContact.setText(contact.getMobileNumber());
                    etFriendFirstName.setText(contact.getFirstName());
                    etFriendLastName.setText(contact.getLastName());

                }catch (Exception e){
                    Log.d("contact_picker", "Failed to pick contact!");
                    e.printStackTrace();
                }
            }
        }
    }

    private void send(){
        // Checks run in a fixed order (first name, last name, phone or email by mode, job id,
        // network), and the first failure stops the send.
        String friendFirstName = etFriendFirstName.getText().toString();
        String friendLastName = etFriendLastName.getText().toString();
        String friendPhone = etFriendContact.getText().toString();
        String email = etFriendEmail.getText().toString();

        if(isEmpty(friendFirstName)){
            etFriendFirstName.setError(getString(R.string.cannot_be_blank));
            etFriendFirstName.requestFocus();
            return;
        }

        if(isEmpty(friendLastName)){
            etFriendLastName.setError(getString(R.string.cannot_be_blank));
            etFriendLastName.requestFocus();
            return;
        }

        if(!isEmail){
            if(isEmpty(friendPhone)){
                showAlertDialog(getString(R.string.phone_required), false);
                return;
            }else{
                //check if too short or too long
                friendPhone = friendPhone.replace("[^\\.0123456789]", "");
                // Everything except digits and dots is stripped before the length check, e.g.
                // "(555) 123-4567" becomes "5551234567" with 10 characters and passes, while
                // "555-1234" becomes 7 characters and is rejected; the allowed range is 10 to 12.
                String phoneDigits = friendPhone.replaceAll("[^\\.0123456789]","");
                if(phoneDigits.length() < 10 || phoneDigits.length() > 12){
                    etFriendContact.setError("Invalid Phone Number.");
                    etFriendContact.requestFocus();
                    return;
                }
            }
        }

        // The email is checked in email mode, or in job mode when isRequiredEmail is set;
        // otherwise it is sent as typed, even if empty.
        if(isEmail || (isRequiredEmail && isJob)){
            if(isEmpty(email)){
                showAlertDialog(getString(R.string.email_required), false);
                return;
            }else{
                if(!TextUtils.isValidEmail(email.trim())){
                    etFriendEmail.setError("Invalid Email.");
                    etFriendEmail.requestFocus();
                    return;
                }
            }
        }

        // showToast also finishes the activity, so a job without an id closes the screen instead
        // of leaving the form open.
        if(job != null && isEmpty(job.getId())){
            showToast("Job ID is empty.");
            return;
        }

        String jobId = "";
        if(job != null){
            jobId = job.getId();
        }


        // With no network the toast is shown and the screen closes through showToast.
        if(!BasicUtils.isNetworkAvailable(this)){
            showToast(getString(R.string.no_internet_connection));
            return;
        }

        String resource = "resource1";

        // The request combines the friend's typed details with the referrer's name, id and email
        // taken from the stored user.
        ReferAFriend refer = new ReferAFriend(friendFirstName, friendLastName, user.getFirstName(), user.getLastName(), email,
                jobId, resource, friendPhone, user.getUserID(), user.getEmail());

        // The presenter is given the mode flags and the request, and reports back through the
        // inline ReferAFriendView; loading is shown with the shared progress dialog.
        new ReferAFriendPresenter(this, isEmail, isJob, refer, new ReferAFriendView() {
            @Override
            public void isSuccessRefer(boolean success, ReferAFriendData data) {
                // The message is built from the name fields before clearField empties them further
                // down, e.g. the job variant is formatted with the friend's first and last name.
                String message = job != null ? String.format(getString(R.string.you_just_referred_for_this_position), etFriendFirstName.getText().toString(), etFriendLastName.getText().toString()) :
                    String.format(getString(R.string.you_just_refer), etFriendFirstName.getText().toString(), etFriendLastName.getText().toString());
                if(success){

                    ReferAFriendData referAFriendData = data;

                    // When the server returns both a phone and a message, the SMS app is opened
                    // with them; otherwise the success dialog is shown, and its OK button closes
                    // the screen.
                    if(referAFriendData != null && referAFriendData.getPhone() != null && referAFriendData.getMessage() != null){

                        // Prefer the default sms app when one is set
                        String defaultSms = Telephony.Sms.getDefaultSmsPackage(ReferAFriendActivity.this);


                        //open device's sms application
                        Intent smsIntent = new Intent(Intent.ACTION_VIEW);
                        // The number goes both into the smsto URI and into the "address" extra,
                        // and the text into "sms_body", so SMS apps that read either form receive
                        // them.
                        smsIntent.setData(Uri.parse("smsto: " + Uri.encode(referAFriendData.getPhone())));
                        smsIntent.putExtra("address", referAFriendData.getPhone());
                        smsIntent.putExtra("sms_body",referAFriendData.getMessage());

                        // getDefaultSmsPackage can return null when no default SMS app is set; the
                        // intent is then left for the system to resolve.
                        if (defaultSms != null){
                            smsIntent.setPackage(defaultSms);
                        }

                        startActivity(smsIntent);
                    }else{
                        showAlertDialog(message, true);
                    }

                    // Both success branches clear the form and log the analytics event.
                    clearField();
                    callReferAFriendLog();

                }else{
                    // A failed referral shows the toast and closes the screen through showToast.
                    showToast("Something went wrong on the server.");
                }
            }

            @Override
            public void onShowLoading() {
                pd.show();
            }

            @Override
            public void onHideLoading() {
                pd.dismiss();
            }

            @Override
            public void onErrorRefer(String error) {
                showToast(error);
            }
        });


    }

    /**
     * isSuccess true makes OK close the activity; validation alerts pass false so the user stays
     * and can correct the form.
     */
    private void showAlertDialog(String message, boolean isSuccess) {

        new MaterialAlertDialogBuilder(this)
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    if(isSuccess){
                        finish();
                    }
                }).show();
    }

    /**
     * Every caller therefore ends the screen after the message, not only on errors.
     */
    private void showToast(String msg){
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
        finish();
    }

    private boolean isEmpty(String text){
        return android.text.TextUtils.isEmpty(text);
    }

    /**
     * Turns the picked data URI into the contact's lookup key and builds the contact from it;
     * returns null when the query has no row or the key is null.
     */
    private MobileContacts fetchAndBuildContact(Uri uri) {
        MobileContacts Contact = null;

        // querying contact data store
        Cursor cursor = getContentResolver().query(uri, new String[]{ContactsContract.Data.LOOKUP_KEY}, null, null, null);

        // Only the first row of the result is used; the picked URI points to one data row.
        if (cursor.moveToFirst()) {
            // DATA table lookup keys
            String key = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.LOOKUP_KEY));
            if (key != null) {
                Contact = new MobileContacts();
                // build contact details
                Contact = buildConactPhoneDetails(key, Contact);
            }
        }
        cursor.close();
        return Contact;
    }

    private MobileContacts buildConactPhoneDetails(String key, MobileContacts contact) {

        //cursor to read from DATA table
        ContentResolver resolver = getContentResolver();
        // The selection arguments restrict the query to this contact's phone rows, matching its
        // lookup key and the phone MIME type.
        String[] selection = new String[]{key, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};

        Cursor cursor = resolver.query(ContactsContract.Data.CONTENT_URI, null,
                ContactsContract.Data.LOOKUP_KEY + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?", selection, null);

        if (cursor.getCount() > 0) {
            // Only the first phone row is read, so for a contact with several numbers the first
            // returned number is filled in.
            if (cursor.moveToNext()) {
                String hasNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.HAS_PHONE_NUMBER));
                // HAS_PHONE_NUMBER is parsed as an integer; a value above zero means the contact
                // has a number, otherwise the contact comes back with no fields set.
                if (Integer.parseInt(hasNumber) > 0) {
                    String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                    String mobileNo = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.LABEL));
                    String mobileLabel = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DATA5));
                    int mobileType = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    String contactNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // The contact id connects this row to the separate email and structured-name
                    // queries below.
                    String userId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID));
                    contact.setMobileNumber(contactNumber);
                    contact.setMultipleEmails(getNameEmailDetails(userId));

                    // getFirstAndLastName returns a two-element array or null; on null the first
                    // and last names stay unset.
                    String data[] = getFirstAndLastName(Long.parseLong(userId));
                    if(data != null && data.length > 0){
                        contact.setFirstName(data[0]);
                        contact.setLastName(data[1]);
                    }
                }
            }
        }
        cursor.close();
        return contact;
    }

    /**
     * Collects every email address stored for the contact id, in cursor order; the list is empty
     * when there are none, which keeps the chooser dialog from appearing.
     */
    private List<String> getNameEmailDetails(String userId) {
        String name = null;
        List<String> emlRecs = new ArrayList<String>();
        ContentResolver cr = getContentResolver();
        String where = ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?";
        String[] params = new String[]{userId};
        Cursor cur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                null,  where, params, null);
        while (cur.moveToNext()) {
            name = cur.getString(cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String email = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
            //add to list
            emlRecs.add(email);
        }
        cur.close();
        return emlRecs;
    }

    private String[] getFirstAndLastName(long id){

        // Builds the contacts/<id>/data URI and filters it to structured-name rows, so only name
        // data is read.
        Uri rowContactUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id);
        Uri rowContactDateUri = Uri.withAppendedPath(rowContactUri, ContactsContract.Contacts.Data.CONTENT_DIRECTORY);
        ContentResolver resolver = getContentResolver();
        String selection = ContactsContract.Data.MIMETYPE + "=?";
        String[] selectionArgs = {ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE};
        Cursor cursor = resolver.query(rowContactDateUri, null, selection, selectionArgs, null);

        while (cursor.moveToNext()) {
            // The first name row gives the given and family names; either can be null if the
            // contact lacks that part.
            String first = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
            String last = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
            // The cursor is closed before the early return, since the close after the loop is
            // skipped on this path.
            cursor.close();
            return new String[]{first, last};
        }

        cursor.close();
        return null;
    }


    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The picked contact's e-mails are offered once the activity can show a dialog again.
        if (mShowDialog) {
            mShowDialog = false;
            DialogContacts dialogContacts = new DialogContacts();
            dialogContacts.setData(contact, (mobileContacts, contactsAndEmails) -> {
                String value = contactsAndEmails.getContactEmail();
                if (contactsAndEmails.getType() == DialogContacts.EMAIL_TYPE) {
                    etFriendEmail.setText(value.substring(value.indexOf(':') + 1));
                }
                dialogContacts.dismiss();
            });
            dialogContacts.show(getSupportFragmentManager(), "contacts");
        }
    }


    /*
     * APPLY NOW
     * */
    private AlertDialog editDialog;


    TextView tvSaveBtn;
    TextView tvCancelBtn;
    EditText etUserFname;
    EditText etUserLname;
    EditText etUserEmail;
    EditText etUserPhone;

    private ApplyNowPresenter presenter;
    private boolean isFromSendBtn = false;

    /**
     * Prompts only when the stored email is null or empty; a user with an email sees no dialog.
     */
    private void checkProfile(){
        if(user.getEmail() == null || user.getEmail().isEmpty()){
            showFillUpProfileDialog();
        }
    }

    private void showFillUpProfileDialog() {
        MaterialAlertDialogBuilder alert = new MaterialAlertDialogBuilder(this);
        alert.setTitle(getString(R.string.dialog_refer_a_friend));
        alert.setMessage(getString(R.string.dialog_apply_job_message_no_details));

        alert.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
            initEditDialog(true);
        });

        alert.show();
    }

    /**
     * Builds the edit-profile dialog each time it is called and shows it only when mShow is true;
     * the editDialog field keeps the latest one for the buttons to dismiss.
     */
    private void initEditDialog(boolean mShow){
        //edit profile dialog
        // create an alert builder

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this);
        View customLayout = getLayoutInflater().inflate(R.layout.dialog_edit_profile, null);
        builder.setView(customLayout);

        tvSaveBtn = customLayout.findViewById(R.id.tv_save_btn);
        tvSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BasicUtils.isNetworkAvailable(ReferAFriendActivity.this)) {
                    String fname = etUserFname.getText().toString();
                    String lname = etUserLname.getText().toString();
                    String email = etUserEmail.getText().toString();
                    String phone = etUserPhone.getText().toString();

                    // Save checks first name, last name, email presence and format, then phone;
                    // the phone may be empty, but if given it needs at least 14 characters.
                    if (fname.isEmpty()) {
                        etUserFname.setError(getString(R.string.cannot_be_blank));
                        etUserFname.requestFocus();
                    } else if (lname.isEmpty()) {
                        etUserLname.setError(getString(R.string.cannot_be_blank));
                        etUserLname.requestFocus();
                    } else if (email.isEmpty()) {
                        etUserEmail.setError(getString(R.string.cannot_be_blank));
                        etUserEmail.requestFocus();
                    } else if (!BasicUtils.isValidEmail(email)) {
                        etUserEmail.setError(getString(R.string.invalid_email));
                        etUserEmail.requestFocus();
                    } else if (!phone.isEmpty() && phone.length() < 14) {
                        etUserPhone.setError("invalid phone number.");
                        etUserPhone.requestFocus();
                    } else {
                        // The dialog is dismissed before the update request; the result comes back
                        // through onSuccessUpdate, which reads the same field values.
                        editDialog.dismiss();
                        presenter.callUpdatePresenter(fname, lname, email, phone);
                    }
                } else {
                    Toast.makeText(ReferAFriendActivity.this, "No Internet Connection Available", Toast.LENGTH_LONG).show();
                }
            }
        });

        tvCancelBtn = customLayout.findViewById(R.id.tv_cancel_btn);
        tvCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
            }
        });

        etUserFname = customLayout.findViewById(R.id.et_user_fname);
        etUserLname = customLayout.findViewById(R.id.et_user_lname);
        etUserEmail = customLayout.findViewById(R.id.et_user_email);
        etUserPhone = customLayout.findViewById(R.id.et_user_phone);

        // Pre-fills the dialog from the stored user so only the missing details need typing.
        if(user != null){
            etUserFname.setText(user.firstName);
            etUserLname.setText(user.lastName);
            etUserEmail.setText(user.email);
            etUserPhone.setText(user.phone);
        }else{
            etUserFname.setText("");
            etUserLname.setText("");
            etUserEmail.setText("");
            etUserPhone.setText("");
        }

        //auto format phone number
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The US formatter rewrites typed digits into the 14-character form the Save check and
            // isNotEmptyTextFields expect.
            etUserPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher("US"));
        }

        editDialog = builder.create();

        if(mShow){
            editDialog.show();
        }

    }

    /**
     * Recomputes whether Save is enabled on every text change, using isNotEmptyTextFields.
     */
    private TextWatcher emptyTxtWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tvSaveBtn.setEnabled(isNotEmptyTextFields());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Stricter than the Save handler: here the phone is required and must be exactly 14
     * characters, along with non-empty names and a valid email.
     */
    private boolean isNotEmptyTextFields() {

        String firstName = etUserFname.getText().toString();
        String lastName = etUserLname.getText().toString();
        String email = etUserEmail.getText().toString();
        String phone = etUserPhone.getText().toString();


        Boolean isValidPhoneNo = false;

        if(phone.length() == 14){
            isValidPhoneNo = true;
        }else {
            isValidPhoneNo = false;
        }

        Boolean isValidEmail = false;

        return !firstName.isEmpty() && !lastName.isEmpty() && !email.isEmpty() && TextUtils.isValidEmail(email)  && !phone.isEmpty() && isValidPhoneNo;
    }


    @Override
    public void onSuccessApplyJob(ApplyJobResponse response) {

    }

    @Override
    public void onSuccessUpdate(boolean isUpdate) {

        if(isUpdate){

            // The dialog fields still hold the saved values after dismissal, so they are written
            // to the local database and the user is reloaded for send to use the new email.
            AppController.getInstance().getDBAccess().updateUser(user.userID, etUserFname.getText().toString(), etUserLname.getText().toString(), etUserEmail.getText().toString(), etUserPhone.getText().toString());

            user = AppController.getInstance().getDBAccess().getUser();

            Toast.makeText(this, "Changes saved successfully.", Toast.LENGTH_LONG).show();

            // Resumes the send that was blocked in onClick by the missing email.
            if(isFromSendBtn){
                send();
            }

        }else{
            Toast.makeText(this, "Changes not saved.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onFailedResponse(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showLoading() {
        pd.show();
    }

    @Override
    public void removeLoading() {
        // The guard allows this to be called when the dialog was never shown or is already gone.
        if(pd != null && pd.isShowing()){
            pd.dismiss();
        }
    }


    /* ANALYTIC */
    private void callReferAFriendLog() {
        // The analytics key depends on the mode: job referrals and general referrals are logged
        // under different keys.
        String key = "";

        if(isJob){
            key = "Refer-a-Friend";
        }else{
            key = "Refer us";
        }

        // key is reassigned above, so this final copy is what the anonymous listener can read.
        String finalKey = key;
        new ReferAFriendAnalyticsPresenter(this, key, new ReferAFriendAnalyticsPresenter.OnReferAFriendAnalyticListener() {
            @Override
            public void onSuccessCallReferAFriendAnalytic() {
                Log.d("REFER_A_FRIEND", "Success! = " + finalKey);
            }

            @Override
            public void onFailedCallReferAFriendAnalytic(String response) {
                Log.d("REFER_A_FRIEND", response + " = " + finalKey);
            }
        });
    }

    /**
     * Empties all four friend fields after a successful referral so the same friend is not sent
     * again by accident.
     */
    private void clearField(){
        etFriendFirstName.setText("");
        etFriendLastName.setText("");
        etFriendContact.setText("");
        etFriendEmail.setText("");
    }

    /**
     * Starts false; when true, email becomes required in job mode and the plain email hints in
     * initViews and the tab switches are not set.
     */
    boolean isRequiredEmail = false;
    private void initBtnsColor(){}

}
