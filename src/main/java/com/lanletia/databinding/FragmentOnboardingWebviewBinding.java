/*
 * Binds the fragment_onboarding_webview layout: a refresh icon, a progress bar, a done text and a
 * WebView. The inflate methods produce the view tree and pass its root to bind. bind looks up the
 * four views in a fixed order and wraps them with the root in an immutable holder. It throws as
 * soon as one view is missing, naming that view's ID.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanletia.R;

public final class FragmentOnboardingWebviewBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final ImageView ivRefresh;
    public final ProgressBar progressBar;
    public final TextView tvDone;
    public final WebView webView;

    private FragmentOnboardingWebviewBinding(LinearLayout rootView,
            ImageView ivRefresh,
            ProgressBar progressBar,
            TextView tvDone,
            WebView webView) {
        this.rootView = rootView;
        this.ivRefresh = ivRefresh;
        this.progressBar = progressBar;
        this.tvDone = tvDone;
        this.webView = webView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOnboardingWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOnboardingWebviewBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent,
                                                           boolean attachToParent) {
        // Inflating with the parent but without attaching gives the root params from that parent.
        // The manual addView below then needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_onboarding_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOnboardingWebviewBinding bind(@NonNull View rootView) {
        // Lookups go iv_refresh, progress_bar, tv_done, web_view. id keeps the value being
        // searched, so if only web_view is absent, the exception names web_view after the first
        // three succeed.
        int id = R.id.iv_refresh;
        ImageView ivRefresh = rootView.findViewById(id);
        if (ivRefresh != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar != null) {
                id = R.id.tv_done;
                TextView tvDone = rootView.findViewById(id);
                if (tvDone != null) {
                    id = R.id.web_view;
                    WebView webView = rootView.findViewById(id);
                    if (webView != null) {
                        // The root is cast only once every lookup has passed, so a root that is
                        // not a LinearLayout fails here with ClassCastException rather than with
                        // the missing-view message.
                        return new FragmentOnboardingWebviewBinding((LinearLayout) rootView, ivRefresh,
                                progressBar, tvDone, webView);
                    }
                }
            }
        }
        // Reached by falling out of any failed null check; getResourceName turns the numeric id
        // into its package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
