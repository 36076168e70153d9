/*
 * Runs one job application screen. onCreate reads the Job and the resume flag from the intent and
 * the stored user, then stops with a resume error, asks for missing profile details, or starts the
 * application at once. The presenter calls back into the ApplyNowView methods: a successful
 * profile update writes the local user and then applies, and a successful application is stored
 * locally and returned to the caller. Three panels (progress, completed and error) are switched so
 * only one shows, and the Done button appears on the two final states.
 */
package com.lanletia.applynow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.database.DBAccess;
import com.lanletia.database.SQLUtilityHelper;
import com.lanletia.databinding.ViewApplyProgressBinding;
import com.lanletia.helpers.EditProfileDialog;
import com.lanletia.models.ApplyNowMessageConfig;
import com.lanletia.models.Job;
import com.lanletia.models.JobApplied;
import com.lanletia.models.User;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Applies to the job passed by JobDetailActivity. A user without name or email fills in the
 * profile first. The screen shows progress, then the completed or the error message (texts from
 * tbl_apply_now_message_config when the server sent them), and returns result code 1 with
 * is_apply_success, job_id and apply_date.
 */
public class ApplyNowActivity extends AppCompatActivity implements ApplyNowPresenter.ApplyNowView {
    /**
     * Key for the Serializable Job extra. onCreate casts it without a null check, so callers must
     * always supply it.
     */
    public static final String PARCEABLE_DATA = "fragments.ApplyNowActivity.PARCEABLE_DATA";
    public static final String IS_REQUIRED_RESUME = "is_required_resume";

    /**
     * The result code JobDetailActivity checks for.
     */
    public static final int APPLY_RESULT_CODE = 1;

    private ViewApplyProgressBinding binding;
    private ApplyNowPresenter presenter;
    private Job job;
    private User user;
    /**
     * False when the extra is absent.
     */
    private boolean isRequiredResume;

    private AlertDialog editDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ViewApplyProgressBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        job = (Job) getIntent().getSerializableExtra(PARCEABLE_DATA);
        isRequiredResume = getIntent().getBooleanExtra(IS_REQUIRED_RESUME, false);
        // Read once here. It is replaced by the edited values from the dialog, and again by the
        // database row after the server accepts the update.
        user = AppController.getInstance().getDBAccess().getUser();
        presenter = new ApplyNowPresenter(this, this);

        binding.tvAppliedJobTitle.setText(job.getJobTitle());
        binding.btnDone.setOnClickListener(v -> finish());
        // The progress panel shows from the start, including while the profile dialogs are open.
        showLoading();

        // Only the resume-less application exists in the app, so a job that requires a resume
        // cannot be applied to from here unless the profile already carries one.
        if (isRequiredResume && TextUtils.isEmpty(user.resume)) {
            showError(getString(R.string.dialog_apply_job_title), getString(R.string.apply_resume_required));
            return;
        }

        // Phone is not checked: only first name, last name and email must be present to apply.
        if (TextUtils.isEmpty(user.firstName) || TextUtils.isEmpty(user.lastName) || TextUtils.isEmpty(user.email)) {
            showFillUpProfileDialog();
        } else {
            presenter.callApplyJobPresenter(job, user);
        }
    }

    private void showFillUpProfileDialog() {
        // Not cancelable, so the user must choose OK or Cancel; Cancel closes the screen without
        // applying.
        new MaterialAlertDialogBuilder(this)
                .setTitle(getString(R.string.dialog_apply_job_title))
                .setMessage(getString(R.string.dialog_apply_job_message_no_details))
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialogInterface, i) -> showEditDialog())
                .setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> finish())
                .show();
    }

    private void showEditDialog() {
        // The profile's own edit dialog (name, e-mail and phone with its checks); cancelling it
        // leaves the job unapplied.
        editDialog = new EditProfileDialog().EditProfileDialog(this, null, null,
                (edited, answers) -> {
                    // Kept so onSuccessUpdate can write these values to the local row once the
                    // server accepts them.
                    user = edited;
                    presenter.callUpdatePresenter(edited.firstName, edited.lastName, edited.email, edited.phone);
                });
        editDialog.setOnCancelListener(dialog -> finish());
        editDialog.show();
    }

    @Override
    public void onSuccessApplyJob(ApplyJobResponse response) {
        // An HTTP success that carries success=false shows the configured "error_message" texts,
        // or the server's message under the default title.
        if (!response.getSuccess()) {
            showConfigError(SQLUtilityHelper.ERROR_MESSAGE, response.getMessage());
            return;
        }

        // The date has a month abbreviation, a two-digit day and a four-digit year, always in US
        // English whatever the device language. The same string is stored and returned to the
        // caller.
        String applyDate = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(new Date());

        DBAccess dbAccess = AppController.getInstance().getDBAccess();
        JobApplied jobApplied = new JobApplied();
        jobApplied.setJobId(job.getId());
        jobApplied.setApplyDate(applyDate);
        // The same date string goes to the new JobApplied record, to updateJobApplied and to the
        // result intent.
        dbAccess.storeJobApplied(jobApplied);
        dbAccess.updateJobApplied(job.getId(), applyDate);

        Intent data = new Intent();
        data.putExtra("is_apply_success", true);
        data.putExtra("job_id", job.getId());
        data.putExtra("apply_date", applyDate);
        // The result is set before the screen finishes, so it is delivered whether Done or Back
        // closes the activity.
        setResult(APPLY_RESULT_CODE, data);

        binding.llApplyProgress.setVisibility(View.GONE);
        binding.rlErrorMessage.setVisibility(View.GONE);
        binding.llApplyCompleted.setVisibility(View.VISIBLE);
        binding.btnDone.setVisibility(View.VISIBLE);

        // Texts the server sent take priority over the built-in strings.
        ApplyNowMessageConfig config = getMessageConfig(SQLUtilityHelper.APPLY_NOW);
        if (config != null) {
            binding.tvSuccessTitle.setText(config.getTitle());
            binding.tvSuccessBody.setText(getConfigBody(config));
        } else {
            binding.tvSuccessTitle.setText(getString(R.string.apply_success_title));
            binding.tvSuccessBody.setText(getString(R.string.apply_success_message));
        }
    }

    @Override
    public void onSuccessUpdate(boolean isUpdate) {
        // When the server reports failure, the local user row is left unchanged and the global
        // error is shown.
        if (isUpdate) {
            AppController.getInstance().getDBAccess().updateUser(user.userID, user.firstName, user.lastName,
                    user.email, user.phone);
            // Reloaded so the application is sent with the row as it is now stored.
            user = AppController.getInstance().getDBAccess().getUser();

            presenter.callApplyJobPresenter(job, user);
        } else {
            showConfigError(SQLUtilityHelper.GLOBAL_ERROR_MESSAGE, getString(R.string.something_went_wrong));
        }
    }

    @Override
    public void onFailedResponse(String msg) {
        showConfigError(SQLUtilityHelper.GLOBAL_ERROR_MESSAGE, msg);
    }

    @Override
    public void showLoading() {
        binding.llApplyProgress.setVisibility(View.VISIBLE);
        binding.llApplyCompleted.setVisibility(View.GONE);
        binding.rlErrorMessage.setVisibility(View.GONE);
        binding.btnDone.setVisibility(View.GONE);
    }

    @Override
    public void removeLoading() {
        // Only hides the progress panel; the outcome callback that follows shows the completed
        // panel or the error panel.
        binding.llApplyProgress.setVisibility(View.GONE);
    }

    /**
     * Shows the configured message of the given type, or the default title with the given
     * message when the server sent none.
     */
    private void showConfigError(String type, String message) {
        // Example: type "error_message" with no matching stored config and an empty message gives
        // the default error title with the "something went wrong" text.
        ApplyNowMessageConfig config = getMessageConfig(type);
        if (config != null) {
            showError(config.getTitle(), getConfigBody(config));
        } else {
            showError(getString(R.string.apply_error_title),
                    TextUtils.isEmpty(message) ? getString(R.string.something_went_wrong) : message);
        }
    }

    private void showError(String title, String body) {
        binding.llApplyProgress.setVisibility(View.GONE);
        binding.llApplyCompleted.setVisibility(View.GONE);
        binding.rlErrorMessage.setVisibility(View.VISIBLE);
        binding.btnDone.setVisibility(View.VISIBLE);
        binding.tvErrorMsgTitle.setText(title);
        binding.tvErrorMsgBody.setText(body);
    }

    /**
     * Scans every stored config and returns the first one whose type matches, or null when none
     * does. Calling equals on the given type means a config with a null type is simply skipped.
     */
    private ApplyNowMessageConfig getMessageConfig(String type) {
        for (ApplyNowMessageConfig config : AppController.getInstance().getDBAccess().getApplyNowMsgConfig()) {
            if (type.equals(config.getType())) {
                return config;
            }
        }
        return null;
    }

    private String getConfigBody(ApplyNowMessageConfig config) {
        // The second line is optional; when it is present, the two lines are joined by a newline.
        if (TextUtils.isEmpty(config.getMessageLine2())) {
            return config.getMessageLine1();
        }
        return config.getMessageLine1() + "\n" + config.getMessageLine2();
    }
}
