package com.lanletia.jobdetails;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lanletia.databinding.DialogContactUsBinding;

/**
 * Call / e-mail / text choices of the job detail's "Contact us" button. The text option is hidden
 * when SMS is disabled.
 */
public class DialogContactUs extends DialogFragment {

    private String contactNumber;
    private String email;
    private boolean isTextUsDisabled;
    private OnSelectEmailOrContactListener listener;

    /**
     * Must be called before the dialog is shown.
     */
    public void setEmailAndContacts(String contactNumber, String email, boolean isTextUsDisabled,
                                    OnSelectEmailOrContactListener listener) {
        this.contactNumber = contactNumber;
        this.email = email;
        this.isTextUsDisabled = isTextUsDisabled;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (a rotation or a new process), it has lost its values and
        // listener, so it closes; the job's Contact us button opens it again.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        DialogContactUsBinding binding = DialogContactUsBinding.inflate(inflater, container, false);

        binding.tvSms.setVisibility(isTextUsDisabled ? View.GONE : View.VISIBLE);

        binding.tvCall.setOnClickListener(v -> {
            dismiss();
            listener.onContact(contactNumber);
        });
        binding.tvEmail.setOnClickListener(v -> {
            dismiss();
            listener.onEmail(email);
        });
        binding.tvSms.setOnClickListener(v -> {
            dismiss();
            listener.onSms();
        });
        binding.ivClose.setOnClickListener(v -> dismiss());

        return binding.getRoot();
    }

    public interface OnSelectEmailOrContactListener {
        void onContact(String contactNumber);

        void onEmail(String email);

        void onSms();
    }
}
