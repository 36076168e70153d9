/*
 * Binds the fragment_onboarding layout: a toolbar, a progress bar with its text, title and
 * description texts, and a list. The inflate methods create the tree and pass its root to bind.
 * bind casts the root, then checks six child IDs in a fixed order. If all six are found, it
 * returns a binding built from them; if not, it throws, naming the first ID found missing. The
 * root LinearLayout appears twice in the result: once as the root and once as llParent.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.lanletia.R;

public final class FragmentOnboardingBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The same object as rootView: bind casts the root once and passes that reference for both
     * constructor slots, so changes made through either field affect one view.
     */
    public final LinearLayout llParent;
    public final ProgressBar progressBar;
    public final RecyclerView rvOnboarding;
    public final MaterialToolbar toolbar;
    public final TextView tvDesc;
    public final TextView tvProgress;
    public final TextView tvTitle;

    private FragmentOnboardingBinding(LinearLayout rootView,
            LinearLayout llLayout,
            ProgressBar progressBar,
            RecyclerView rvOnboarding,
            MaterialToolbar toolbar,
            TextView tvDesc,
            TextView tvProgress,
            TextView tvTitle) {
        this.rootView = rootView;
        this.llParent = llLayout;
        this.progressBar = progressBar;
        this.rvOnboarding = rvOnboarding;
        this.toolbar = toolbar;
        this.tvDesc = tvDesc;
        this.tvProgress = tvProgress;
        this.tvTitle = tvTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The inflated view is not attached here; the parent only shapes its layout params. With
        // attachToParent true the parent must be non-null, and the binding's root is the inflated
        // layout, not the parent.
        View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a LinearLayout throws
        // ClassCastException even when every child view exists.
        LinearLayout llLayout = (LinearLayout) rootView;
        // The checks go progress_bar, rv_onboarding, toolbar, tv_desc, tv_progress, tv_title and
        // stop at the first null. For example, if tv_desc and tv_title are both absent, id still
        // holds tv_desc when the checks stop, so the message names tv_desc only.
        int id = R.id.progress_bar;
        ProgressBar progressBar = rootView.findViewById(id);
        if (progressBar != null) {
            id = R.id.rv_onboarding;
            RecyclerView rvOnboarding = rootView.findViewById(id);
            if (rvOnboarding != null) {
                id = R.id.toolbar;
                MaterialToolbar toolbar = rootView.findViewById(id);
                if (toolbar != null) {
                    id = R.id.tv_desc;
                    TextView tvDesc = rootView.findViewById(id);
                    if (tvDesc != null) {
                        id = R.id.tv_progress;
                        TextView tvProgress = rootView.findViewById(id);
                        if (tvProgress != null) {
                            id = R.id.tv_title;
                            TextView tvTitle = rootView.findViewById(id);
                            if (tvTitle != null) {
                                return new FragmentOnboardingBinding((LinearLayout) rootView, llLayout,
                                        progressBar, rvOnboarding, toolbar, tvDesc, tvProgress, tvTitle);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName returns the full package:type/entry name, so the message reads like
        // "Missing required view with ID: <package>:id/tv_desc".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
