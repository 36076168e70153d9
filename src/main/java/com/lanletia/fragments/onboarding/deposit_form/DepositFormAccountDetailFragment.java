/*
 * The view is built in a fixed order. The box arrays are made first, then initViews attaches
 * listeners and hides the later section, and only then does setArgumentsData prefill, since it
 * fills the routing boxes and may start a lookup. The fragment fields binding and presenter and
 * the two box arrays are shared by every step. Each network call shows the progress dialog first,
 * and every callback hides it before checking isAdded. After that check, a callback that arrives
 * once the fragment is detached changes nothing on screen.
 */
package com.lanletia.fragments.onboarding.deposit_form;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.android.material.textfield.TextInputEditText;
import com.lanletia.AppController;
import com.lanletia.R;
import com.lanletia.databinding.FragmentDepositFormAccountDetailBinding;
import com.lanletia.fragments.onboarding.presenter.OnBoardingPresenter;
import com.lanletia.fragments.onboarding.presenter.SaveDirectDepositFormBody;
import com.lanletia.helpers.Commons;
import com.lanletia.models.PlaidAccount;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Account details of the direct deposit form, reached from the Plaid account list (arguments
 * "plaid_account", "bank_name" and optional "identity" prefill the form) or from manual entry (no
 * arguments). First the account type and routing number: Next looks the routing number up and
 * fills in the bank name. Then the rest (ll_other_info): holder name, bank name, account number,
 * SSN and signature. Submit saves the form as multipart and closes the form activity.
 */
public class DepositFormAccountDetailFragment extends Fragment {

    private FragmentDepositFormAccountDetailBinding binding;
    private OnBoardingPresenter presenter;

    /**
     * The nine routing boxes in digit order; the array length also serves as the required digit
     * count in the Next check and in the prefill.
     */
    private TextInputEditText[] etRouting;
    /**
     * The nine SSN boxes in digit order; isFormValid requires exactly this many digits in total.
     */
    private TextInputEditText[] etSsn;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDepositFormAccountDetailBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new OnBoardingPresenter(binding.getRoot().getContext());
        ((DirectDepositFormActivity) requireActivity()).showTextTitle();

        // The array order decides the digit order used by getDigits and by the prefill loop.
        etRouting = new TextInputEditText[]{binding.etR1, binding.etR2, binding.etR3, binding.etR4, binding.etR5,
                binding.etR6, binding.etR7, binding.etR8, binding.etR9};
        etSsn = new TextInputEditText[]{binding.etS1, binding.etS2, binding.etS3, binding.etS4, binding.etS5,
                binding.etS6, binding.etS7, binding.etS8, binding.etS9};

        // Because the watchers are attached first, the prefill's setText calls move focus box by
        // box, ending on the last routing box.
        initViews();
        setArgumentsData();
    }

    /**
     * Puts back the activity's logo header that onViewCreated swapped for the text title.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((DirectDepositFormActivity) requireActivity()).showLogo();
    }

    /**
     * The starting state shows only the account type, the routing boxes and Next; the rest appears
     * after a successful lookup.
     */
    private void initViews() {
        binding.llOtherInfo.setVisibility(View.GONE);
        binding.btnSubmit.setVisibility(View.GONE);
        binding.btnNext.setVisibility(View.VISIBLE);
        binding.ivChecking.setVisibility(View.GONE);
        binding.tvNoMatchingBank.setVisibility(View.GONE);
        binding.tvChangeRoutingNumber.setVisibility(View.GONE);
        binding.tvClear.setVisibility(View.GONE);

        setDigitWatchers(etRouting);
        setDigitWatchers(etSsn);

        // Next verifies the routing number; the rest of the form opens once the bank is known.
        binding.btnNext.setOnClickListener(v -> {
            // For example, with only eight boxes filled the string has 8 characters, 8 ≠ 9, so the
            // message shows and no lookup is made.
            String routingNumber = getDigits(etRouting);
            if (routingNumber.length() != etRouting.length) {
                showMsg(getString(R.string.routing_number_required));
                return;
            }
            callRoutingNumberCheckerPresenter(routingNumber);
        });

        // This undoes what onSuccessChecking showed and unlocks the boxes; the bank name field
        // keeps the looked-up value until the next lookup overwrites it.
        binding.tvChangeRoutingNumber.setOnClickListener(v -> {
            setRoutingEnabled(true);
            binding.etR1.requestFocus();
            binding.tvChangeRoutingNumber.setVisibility(View.GONE);
            binding.ivChecking.setVisibility(View.GONE);
            binding.llOtherInfo.setVisibility(View.GONE);
            binding.btnSubmit.setVisibility(View.GONE);
            binding.btnNext.setVisibility(View.VISIBLE);
        });

        // tvClear is visible only while the pad holds strokes; onClear hides it again whether the
        // pad was cleared by the link or otherwise.
        binding.signaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                binding.tvClear.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSigned() {

            }

            @Override
            public void onClear() {
                binding.tvClear.setVisibility(View.GONE);
            }
        });
        binding.tvClear.setOnClickListener(v -> binding.signaturePad.clear());

        // isFormValid shows its own message or field error, so a false result simply ends the tap.
        binding.btnSubmit.setOnClickListener(v -> {
            if (isFormValid()) {
                callSaveDirectDepositFormPresenter();
            }
        });
    }

    /**
     * A Plaid account fills in the whole account part, and its routing number is verified right
     * away.
     */
    private void setArgumentsData() {
        // Manual entry passes no arguments, so the form stays empty and the user starts at the
        // routing boxes.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }

        if (arguments.containsKey("identity")) {
            binding.etName.setText(arguments.getString("identity"));
        }
        // Bundle.getString gives null when "bank_name" is missing, and setText(null) leaves the
        // field empty.
        binding.etBankName.setText(arguments.getString("bank_name"));

        // When "plaid_account" is absent the cast result is null and the account part is skipped.
        PlaidAccount account = (PlaidAccount) arguments.getSerializable("plaid_account");
        if (account != null) {
            // The subtype is matched without regard to case; any other subtype, such as "money
            // market", selects Others.
            if ("checking".equalsIgnoreCase(account.getSubtype())) {
                binding.radioChecking.setChecked(true);
            } else if ("savings".equalsIgnoreCase(account.getSubtype())) {
                binding.radioSavings.setChecked(true);
            } else {
                binding.radioOthers.setChecked(true);
            }

            binding.etAccountNumber.setText(account.getPlaidAch().getAccount());

            String routing = account.getPlaidAch().getRouting();
            // For example, "021000021" has 9 characters, so each box gets one character and the
            // lookup starts at once. A value of any other length leaves the boxes empty for the
            // user to type and confirm with Next.
            if (routing != null && routing.length() == etRouting.length) {
                for (int i = 0; i < etRouting.length; i++) {
                    etRouting[i].setText(String.valueOf(routing.charAt(i)));
                }
                callRoutingNumberCheckerPresenter(routing);
            }
        }
    }

    /**
     * One digit per box: a typed digit moves the focus to the next box.
     */
    private void setDigitWatchers(TextInputEditText[] boxes) {
        // The loop stops one box early because the last box has no next box to focus.
        for (int i = 0; i < boxes.length - 1; i++) {
            final TextInputEditText next = boxes[i + 1];
            boxes[i].addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Focus only moves forward on a one-character box; clearing a box leaves focus
                    // where it is.
                    if (s.length() == 1) {
                        next.requestFocus();
                    }
                }
            });
        }
    }

    private void setRoutingEnabled(boolean isEnabled) {
        for (TextInputEditText et : etRouting) {
            et.setEnabled(isEnabled);
        }
    }

    /**
     * Empty boxes add nothing, so any empty box makes the result shorter than the array, and that
     * is what the length checks catch.
     */
    private String getDigits(EditText[] boxes) {
        StringBuilder digits = new StringBuilder();
        for (EditText et : boxes) {
            digits.append(et.getText().toString().trim());
        }
        return digits.toString();
    }

    /**
     * This gives the value sent as accountType, and an empty string when no radio button is
     * checked, where getCheckedRadioButtonId returns -1.
     */
    private String getAccountType() {
        int checkedId = binding.rdAccountType.getCheckedRadioButtonId();
        if (checkedId == R.id.radio_checking) {
            return "checking";
        } else if (checkedId == R.id.radio_savings) {
            return "savings";
        } else if (checkedId == R.id.radio_others) {
            return "others";
        }
        return "";
    }

    /**
     * The checks run in screen order and stop at the first failure, so the user sees one problem
     * at a time.
     */
    private boolean isFormValid() {
        if (getAccountType().isEmpty()) {
            showMsg(getString(R.string.account_type_required));
            return false;
        }
        // The || stops at the first blank field, so only that field gets the error and the focus.
        if (isBlank(binding.etName) || isBlank(binding.etBankName) || isBlank(binding.etAccountNumber)) {
            return false;
        }
        if (getDigits(etSsn).length() != etSsn.length) {
            showMsg(getString(R.string.ssn_required));
            return false;
        }
        // The pad counts as empty until something is drawn, and it is empty again after clear.
        if (binding.signaturePad.isEmpty()) {
            showMsg(getString(R.string.signature_required));
            return false;
        }
        return true;
    }

    /**
     * Besides the result, a blank field gets an error message and the focus, so a caller checking
     * several fields should stop at the first true.
     */
    private boolean isBlank(TextInputEditText et) {
        if (et.getText() == null || et.getText().toString().trim().isEmpty()) {
            et.setError(getString(R.string.cannot_be_blank));
            et.requestFocus();
            return true;
        }
        return false;
    }

    private void callRoutingNumberCheckerPresenter(String routingNumber) {
        // This hides any no-match text left from an earlier lookup before the new one starts.
        binding.tvNoMatchingBank.setVisibility(View.GONE);
        Commons.showProgressDialog(binding.getRoot().getContext(), getString(R.string.please_wait));
        presenter.routingNumberChecker(routingNumber, new OnBoardingPresenter.RoutingNumberCheckerListener() {
            @Override
            public void onSuccessChecking(String institutionName) {
                // The dialog is hidden before the isAdded check so it still closes when the view
                // is already gone.
                Commons.hideProgressDialog();
                if (!isAdded()) return;
                // The looked-up institution name replaces any prefilled bank_name.
                binding.etBankName.setText(institutionName);
                // The routing boxes stay locked until the change-routing link is tapped, so the
                // submitted number is always the one that was looked up.
                setRoutingEnabled(false);
                binding.ivChecking.setVisibility(View.VISIBLE);
                binding.tvChangeRoutingNumber.setVisibility(View.VISIBLE);
                binding.llOtherInfo.setVisibility(View.VISIBLE);
                binding.btnNext.setVisibility(View.GONE);
                binding.btnSubmit.setVisibility(View.VISIBLE);
                // post defers the scroll until after layout, so llOtherInfo.getTop is measured
                // after the section has just become visible.
                binding.scrollView.post(() -> binding.scrollView.smoothScrollTo(0, binding.llOtherInfo.getTop()));
            }

            @Override
            public void onInvalidInstitution(String msg) {
                Commons.hideProgressDialog();
                if (!isAdded()) return;
                binding.tvNoMatchingBank.setVisibility(View.VISIBLE);
                // A null or empty message keeps the text the layout already has.
                if (msg != null && !msg.isEmpty()) {
                    binding.tvNoMatchingBank.setText(msg);
                }
            }

            @Override
            public void onFailedChecking(String msg) {
                Commons.hideProgressDialog();
                if (!isAdded()) return;
                showMsg(msg);
            }
        });
    }

    private void callSaveDirectDepositFormPresenter() {
        // The signature bitmap is written to a file by Commons.storeBitMapImage, and the returned
        // path is read back as the upload body.
        String signaturePath = Commons.storeBitMapImage(binding.getRoot().getContext(),
                binding.signaturePad.getSignatureBitmap(), "direct_deposit_signature.png");
        RequestBody signatureFile = RequestBody.create(new File(signaturePath), MediaType.parse("image/*"));
        // This is sent as the form field "signature" with the file name "signature.png".
        MultipartBody.Part signature = MultipartBody.Part.createFormData("signature", "signature.png", signatureFile);

        // The user id comes from the user stored in the local database.
        String userId = AppController.getInstance().getDBAccess().getUser().getUserID();

        // Arguments are positional and almost all are RequestBody, so swapping two of them still
        // compiles. The order must stay: holder name, account number, type, routing, bank, SSN,
        // the company-id value, user id and signature.
        SaveDirectDepositFormBody body = new SaveDirectDepositFormBody(
                textPart(binding.etName.getText().toString().trim()),
                textPart(binding.etAccountNumber.getText().toString().trim()),
                textPart(getAccountType()),
                textPart(getDigits(etRouting)),
                textPart(binding.etBankName.getText().toString().trim()),
                textPart(getDigits(etSsn)),
                textPart("resource1"),
                textPart(userId),
                signature);

        Commons.showProgressDialog(binding.getRoot().getContext(), getString(R.string.please_wait));
        presenter.saveDirectDepositForm(body, new OnBoardingPresenter.OnSaveDirectDepositFormListener() {
            @Override
            public void onSuccessSaved() {
                Commons.hideProgressDialog();
                if (!isAdded()) return;
                // Confirming the dialog finishes the activity, which closes the whole deposit form
                // flow.
                Commons.displayMaterialAlertDialog(binding.getRoot().getContext(), "",
                        getString(R.string.direct_deposit_form_saved), true, () -> requireActivity().finish());
            }

            @Override
            public void onFailedSaveForm(String msg) {
                Commons.hideProgressDialog();
                if (!isAdded()) return;
                showMsg(msg);
            }
        });
    }

    /**
     * Wraps one text value as a request body for a multipart field.
     */
    private RequestBody textPart(String value) {
        return RequestBody.create(value, MediaType.parse("multipart/form-data"));
    }

    /**
     * Shows an alert with an empty title whose confirm action does nothing.
     */
    private void showMsg(String msg) {
        Commons.displayMaterialAlertDialog(binding.getRoot().getContext(), "", msg, true, () -> {
        });
    }
}
