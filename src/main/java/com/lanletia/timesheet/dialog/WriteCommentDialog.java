/*
 * Comment editor dialog. The setter supplies the starting text and the listener, and onCreateView
 * fills the field with that text. Save sends the field's current text to the listener without
 * closing the dialog, while Cancel closes it without a callback.
 */
package com.lanletia.timesheet.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.lanletia.databinding.DialogTimeCardWriteCommentBinding;

/**
 * Edits the comment of a time card. Save hands the text to the listener, which dismisses the
 * dialog once the comment is stored.
 */
public class WriteCommentDialog extends DialogFragment {

    private String comment;
    private WriteCommentDialogListener listener;

    /**
     * Must be called before the dialog is shown; comment is the current text (may be null).
     */
    public void setWriteCommentDialogListener(String comment, WriteCommentDialogListener listener) {
        this.comment = comment;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        DialogTimeCardWriteCommentBinding binding = DialogTimeCardWriteCommentBinding.inflate(inflater, container, false);

        // A null comment leaves the field empty. Otherwise the cursor is placed after the last
        // character, so typing continues the existing text.
        if (comment != null) {
            binding.etComment.setText(comment);
            binding.etComment.setSelection(comment.length());
        }
        // The text is passed as typed, so an empty field sends "" rather than null.
        binding.btnSave.setOnClickListener(view -> listener.onSaveComment(binding.etComment.getText().toString()));
        binding.tvCancel.setOnClickListener(view -> dismiss());

        return binding.getRoot();
    }

    public interface WriteCommentDialogListener {
        void onSaveComment(String comment);
    }
}
