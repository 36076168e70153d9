/*
 * Dialog that builds a list of break choices from BreakOptions, shows it in a RecyclerView through
 * BreakOptionsAdapter and forwards the tap to the caller's listener. The fixed lengths are copied
 * into a new list, with -1 appended for the open-break row. A tap on a fixed row calls breakTime
 * with its minutes, and a tap on the open row calls onOpenBreak; each happens after the dialog is
 * dismissed. Cancel closes the dialog without any callback.
 */
package com.lanletia.timesheet.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanletia.databinding.DialogBreakChoicesBinding;
import com.lanletia.models.BreakOptions;
import com.lanletia.timesheet.adapter.BreakOptionsAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the location's fixed break lengths, plus "Open Break" when open breaks are allowed, and
 * reports the choice through OnBreakTimeDialogListener.
 */
public class BreakTimeChoicesDialog extends DialogFragment {

    private Context context;
    private BreakOptions breakOptions;
    private OnBreakTimeDialogListener listener;
    private DialogBreakChoicesBinding binding;

    public BreakTimeChoicesDialog(Context context, BreakOptions breakOptions, OnBreakTimeDialogListener listener) {
        this.context = context;
        this.breakOptions = breakOptions;
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed before the content is attached, because requestFeature only
        // takes effect before that point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        binding = DialogBreakChoicesBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    private void initViews() {
        // Copying into a new list keeps the -1 entry out of the list held by breakOptions.
        List<Integer> options = new ArrayList<>(breakOptions.getFixedMinutes());
        // BreakOptionsAdapter shows the last entry as "Open Break" when open breaks are allowed.
        if (breakOptions.isAllowOpen()) {
            options.add(-1);
        }

        BreakOptionsAdapter adapter = new BreakOptionsAdapter(context, breakOptions.isAllowOpen(), options,
                new BreakOptionsAdapter.OnSelectBreakOptionListener() {
                    @Override
                    public void onSelectBreakOption(Integer breakOption) {
                        // The dialog closes before the caller is told, so the listener runs with
                        // this dialog already dismissed.
                        dismiss();
                        listener.breakTime(breakOption);
                    }

                    @Override
                    public void openBreak() {
                        dismiss();
                        listener.onOpenBreak();
                    }
                });
        binding.rvBreakOptions.setLayoutManager(new LinearLayoutManager(context));
        binding.rvBreakOptions.setAdapter(adapter);

        binding.llCancel.setOnClickListener(view -> dismiss());
    }

    public interface OnBreakTimeDialogListener {
        void onOpenBreak();

        /* A fixed break of the given length in minutes. */
        void breakTime(Integer minute);
    }
}
