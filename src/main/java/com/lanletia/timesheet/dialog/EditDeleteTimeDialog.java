/*
 * Small choice dialog that shows the given title and offers Edit, Delete and Cancel. Edit and
 * Delete each dismiss the dialog and then call the matching listener method. Cancel only
 * dismisses, so the listener hears nothing.
 */
package com.lanletia.timesheet.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lanletia.databinding.DialogEditDeleteTimeBinding;

/**
 * Asks whether the tapped punch (its label is the title) should be edited or deleted.
 */
public class EditDeleteTimeDialog extends DialogFragment {

    private String title;
    private EditDeleteTimeDialogListener listener;

    public EditDeleteTimeDialog(String title, EditDeleteTimeDialogListener listener) {
        this.title = title;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DialogEditDeleteTimeBinding binding = DialogEditDeleteTimeBinding.inflate(inflater, container, false);

        binding.tvTitle.setText(title);
        // In both branches dismiss comes before the callback, so whatever the listener does
        // happens with this dialog already closing.
        binding.llEdit.setOnClickListener(view -> {
            dismiss();
            listener.onEdit();
        });
        binding.llDelete.setOnClickListener(view -> {
            dismiss();
            listener.onDelete();
        });
        binding.llCancel.setOnClickListener(view -> dismiss());

        return binding.getRoot();
    }

    public interface EditDeleteTimeDialogListener {
        void onEdit();

        void onDelete();
    }
}
