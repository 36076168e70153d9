/*
 * Shows a summary of one time sheet passed in the fragment arguments and lets an employee submit
 * it, or lets a manager approve or reject it when an "is_approve" argument is present.
 * onViewCreated reads the serialized time sheet and installs a back handler that returns to the
 * time records screen with the same data. It then decides manager mode, and initViews fills in the
 * location name, total hours, date range and latest comment. A tap on submit is validated in
 * onClick, then callSubmitPresenter builds the status and optional signature and sends them
 * through TimeSheetPresenter. On success, showSuccessMsg shows an alert whose confirmation
 * navigates back with the modified time sheet, while the signature pad listener keeps isSigned in
 * step with the pad so approval can demand a signature.
 */
package com.lanletia.timesheet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.lanletia.R;
import com.lanletia.helpers.Commons;
import com.lanletia.models.Comment;
import com.lanletia.models.GetTimeSheetData;
import com.lanletia.models.TimeCard;
import com.lanletia.models.TimeSheetSubmissionData;
import com.lanletia.timesheet.presenter.TimeSheetPresenter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimeSheetSubmissionFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "TimeSheetSubmissionFrag";
    public static final String FRAG_TAG = "com.lanletia.timesheet.TimeSheetSubmissionFragment";
    private TextView tvCompanyName, tvDate, tvTotalHour, tvSubmit, tvClear, tvSignHere, tvSubmittedDate, tvRejectedDate, tvComment;
    private EditText etComment;
    private ImageView ivBack;
    private LinearLayout llSubmittedDate, llRejectedDate;
    private NavController navController;
    private RelativeLayout rlSignaturePad;
    /**
     * Only meaningful when isManagerAccount is true, where it chooses between approving and
     * rejecting.
     */
    private boolean isApprove = false;
    /**
     * Becomes true whenever the "is_approve" key exists, whatever its boolean value, so the key's
     * presence alone marks the manager flow.
     */
    private boolean isManagerAccount = false;
    private SignaturePad signaturePad;
    /**
     * Driven by the signature pad listener: true from the first stroke until the pad is cleared.
     */
    private boolean isSigned = false;

    private View rootView;
    /**
     * Shared by initViews, the submit path and both navigation paths; callSubmitPresenter changes
     * its status and may append a comment before it is passed back.
     */
    private GetTimeSheetData timeSheetData;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept so initViews, dialogs and the presenter can reach views and a Context after
        // inflation.
        rootView = inflater.inflate(R.layout.fragment_ts_submission, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be resolved before the back callback or the success dialog can navigate.
        navController = Navigation.findNavController(view);
        // The arguments must contain "time_sheet_data"; initViews reads from it unconditionally.
        timeSheetData = (GetTimeSheetData) getArguments().getSerializable("time_sheet_data");

        // Registered against the view lifecycle owner, so it is removed with the view; system back
        // navigates forward to the time records screen with the same data instead of popping the
        // stack.
        requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                Bundle bundle = new Bundle();
                bundle.putSerializable("time_sheet_data", timeSheetData);
                navController.navigate(R.id.action_timeSheetSubmissionFragment_to_timeRecordsFragment, bundle);
            }
        });
        if (getArguments().containsKey("is_approve")) {
            isApprove = getArguments().getBoolean("is_approve");
            isManagerAccount = true;
        }

        // Must run before the manager branch below, which uses tvSubmit, rlSignaturePad and other
        // views assigned here.
        initViews();

        if (isManagerAccount) {

            if (isApprove) {
                tvSubmit.setText(getString(R.string.approve));
                rlSignaturePad.setVisibility(View.VISIBLE);
                tvSignHere.setVisibility(View.VISIBLE);
            } else {
                tvSubmit.setText(getString(R.string.reject));
                // INVISIBLE rather than GONE keeps the pad's space in the layout, so rejecting
                // shows the same arrangement without a signature area.
                rlSignaturePad.setVisibility(View.INVISIBLE);
                tvSignHere.setVisibility(View.INVISIBLE);
            }

            llSubmittedDate.setVisibility(View.VISIBLE);
            // The submitted date comes from getUpdatedAt, formatted in the location's time zone.
            tvSubmittedDate.setText(Commons.millisToMonthDateTime(timeSheetData.getUpdatedAt(), timeSheetData.getLocation().getTimeZone()));
        }

        signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                // isSigned is set as soon as a stroke starts, not when the stroke finishes.
                isSigned = true;
                tvClear.setVisibility(View.VISIBLE);
                tvSignHere.setVisibility(View.GONE);
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {
                isSigned = false;
                tvClear.setVisibility(View.GONE);
                tvSignHere.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        tvCompanyName = rootView.findViewById(R.id.tv_company_name);
        tvDate = rootView.findViewById(R.id.tv_date);
        tvTotalHour = rootView.findViewById(R.id.tv_total_hour);
        tvSubmit = rootView.findViewById(R.id.tv_submit);
        etComment = rootView.findViewById(R.id.et_comment);
        ivBack = rootView.findViewById(R.id.iv_back);
        tvSignHere = rootView.findViewById(R.id.tv_sign_here);
        tvClear = rootView.findViewById(R.id.tv_clear);
        llSubmittedDate = rootView.findViewById(R.id.ll_submitted_date);
        tvSubmittedDate = rootView.findViewById(R.id.tv_submitted_date);
        tvComment = rootView.findViewById(R.id.tv_comment);
        signaturePad = rootView.findViewById(R.id.signature_pad);
        rlSignaturePad = rootView.findViewById(R.id.rl_signature);
        llRejectedDate = rootView.findViewById(R.id.ll_rejected);
        tvRejectedDate = rootView.findViewById(R.id.tv_rejected_date);

        // Only the last comment in the list is displayed; with three comments, index 2 is shown.
        if (timeSheetData.getComments() != null && timeSheetData.getComments().size() > 0) {
            tvComment.setVisibility(View.VISIBLE);
            tvComment.setText(timeSheetData.getComments().get(timeSheetData.getComments().size() - 1).getComment());

            // The rejected date appears only when there is at least one comment and the status is
            // "denied"; it reuses the same updatedAt value as the submitted date.
            if (timeSheetData.getStatus().equals("denied")) {
                llRejectedDate.setVisibility(View.VISIBLE);
                tvRejectedDate.setText(Commons.millisToMonthDateTime(timeSheetData.getUpdatedAt(), timeSheetData.getLocation().getTimeZone()));
            }
        }

        ivBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvClear.setOnClickListener(this);


        tvCompanyName.setText(timeSheetData.getLocation().getLocationName());

        tvTotalHour.setText(String.format(getString(R.string.total_hours), Commons.getTotalWorkingHours(timeSheetData.getTimecards())));

        String formattedDate;

        // Assumes at least one timecard. One card yields a single "MMM dd, yyyy" date, while
        // several yield the first card's "MMM dd", a dash, and the last card's full date, so list
        // order decides the ends of the range.
        if (timeSheetData.getTimecards().size() == 1) {
            formattedDate = millisToMMMDDYYYY(timeSheetData.getTimecards().get(0).getDate());
        } else {

            Long firstDate = timeSheetData.getTimecards().get(0).getDate();
            Long lastDate = timeSheetData.getTimecards().get(timeSheetData.getTimecards().size() - 1).getDate();

            formattedDate = millisToMMMdd(firstDate) + " - " + millisToMMMDDYYYY(lastDate);
        }

        // The time zone label is computed from the first card's date and the location's zone, then
        // appended in parentheses.
        tvDate.setText(formattedDate + " " + "(" + Commons.getTimeZoneName(timeSheetData.getTimecards().get(0).getDate(), timeSheetData.getLocation().getTimeZone()) + ")");
    }

    private void callSubmitPresenter() {

        String comment = etComment.getText().toString();
        String locationId = timeSheetData.getLocationId();
        String userId = timeSheetData.getUserId();
        String timeSheetId = timeSheetData.getId();

        // A non-empty comment is appended to the list held by timeSheetData, so it travels with
        // the data passed back on success; when that list is null, a new local list receives it
        // instead.
        if (!comment.isEmpty()) {
            List<Comment> commentList = timeSheetData.getComments();

            commentList = commentList == null ? new ArrayList<>() : commentList;

            Comment updatedComment = new Comment();
            updatedComment.setComment(comment);
            commentList.add(updatedComment);
        }

        // Both presenter callbacks hide this dialog once the fragment is still added.
        Commons.showProgressDialog(rootView.getContext(), getString(R.string.please_wait));

        final String status;
        final String sign;
        // Managers send "approved" or "denied" plus a stored file reference for the pad's bitmap
        // (saved as "signature.png" even when rejecting); employees send "submitted" with no
        // signature.
        if (isManagerAccount) {
            status = isApprove ? "approved" : "denied";
            sign = Commons.storeBitMapImage(rootView.getContext(), signaturePad.getSignatureBitmap(), "signature.png");
        } else {
            sign = null;
            status = "submitted";
        }


        // The status is changed locally before the request result is known, so it stays changed
        // even if the submission fails.
        timeSheetData.setStatus(status);

        new TimeSheetPresenter(rootView.getContext())
                .submitTimeSheetPresenter(comment, locationId, userId, timeSheetId, sign, status, new TimeSheetPresenter.OnSubmitTimeSheetListener() {
                    @Override
                    public void onSuccessSubmit(TimeSheetSubmissionData timeSheetSubmissionData) {
                        // Callbacks can arrive after the fragment is detached; the isAdded check
                        // then skips all UI work, including hiding the dialog.
                        if (isAdded()) {
                            Commons.hideProgressDialog();

                            showSuccessMsg();
                        }
                    }

                    @Override
                    public void onFailedSubmitTimeSheet(String error) {
                        if (isAdded()) {
                            Commons.hideProgressDialog();
                            TimeSheetActivity.getInstance().showMsgDialog(error);
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                TimeSheetActivity.getInstance().onBackPressed();
                break;

            case R.id.tv_submit:
                Commons.hideKeyboard();

                if (isManagerAccount) {

                    // Approval is blocked only when the location requires a manager signature and
                    // nothing has been drawn; rejection is blocked without a comment. Employees
                    // skip both checks.
                    if (timeSheetData.getLocation().getManagerSignature() && !isSigned && isApprove) {
                        TimeSheetActivity.getInstance().showMsgDialog(getString(R.string.signature_required));
                        return;
                    } else if (etComment.getText().toString().isEmpty() && !isApprove) {
                        TimeSheetActivity.getInstance().showMsgDialog(getString(R.string.please_write_a_reason_of_rejection_in_comments));
                        return;
                    }
                }

                callSubmitPresenter();

                break;


            case R.id.tv_clear:
                // Clearing fires the pad's onClear callback, which resets isSigned and restores
                // the "sign here" hint.
                signaturePad.clear();
                break;
        }
    }

    public void showSuccessMsg() {

        // Employees get the submitted message; managers get approved or rejected depending on
        // isApprove.
        String msg = !isManagerAccount ? getString(R.string.time_sheet_successfully_submitted) : isApprove ? getString(R.string.time_sheet_successfully_approved) : getString(R.string.time_sheet_successfully_rejected);
        // Navigation happens only from the alert's confirmation callback, carrying the modified
        // time sheet back.
        Commons.displayAlertDialog(rootView.getContext(), "", msg, true, () -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("time_sheet_data", timeSheetData);
            navController.navigate(R.id.action_timeSheetSubmissionFragment_to_timeRecordsFragment, bundle);
        });
    }

    /**
     * No time zone is set, so this formats in the device default zone, unlike the date shown under
     * the submitted label; Locale.US keeps English month abbreviations.
     */
    private String millisToMMMDDYYYY(long millis) {
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
        return formatter.format(new Date(millis));
    }

    private String millisToMMMdd(long millis) {
        final SimpleDateFormat formatter = new SimpleDateFormat("MMM dd", Locale.US);
        return formatter.format(new Date(millis));
    }
}
