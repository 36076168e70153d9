/*
 * Shows an onboarding form page in a WebView, loading the URL from the "form_url" argument and
 * keeping every link inside the view. Back steps through the page history until Done is tapped,
 * after which back leaves the screen. File inputs on the page open the system document picker, and
 * the chosen file or null is returned to the page through the stored uploadMessage callback in
 * onActivityResult.
 */
package com.lanletia.fragments.onboarding;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.lanletia.R;

public class OnBoardingWebViewFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "OnBoardingWebViewFragme";

    /**
     * The page's pending file request; the WebView expects each one to get exactly one
     * onReceiveValue call before it can open a new file chooser.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private WebView webView;
    private String formUrl;
    private View rootView;
    private ImageView ivRefresh;
    /**
     * Once true, back leaves the screen even if the page has history.
     */
    private boolean isDone = false;
    private ProgressBar progressBar;
    private ValueCallback<Uri> mUploadMessage;
    private static final int REQUEST_SELECT_FILE = 100;
    private NavController navController ;

    public OnBoardingWebViewFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_onboarding_webview, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both routes in OnBoardingFragment put this key, and getArguments is used without a null
        // check.
        formUrl = getArguments().getString("form_url");
        navController = Navigation.findNavController(view);

        initViews();

        initWebView();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_done) {
            // Set before the back press so the back callback skips the web history and leaves.
            isDone = true;
            OnBoardingHostActivity._instance.onBackPressed();
        } else if (view.getId() == R.id.iv_refresh) {
            // The refresh icon stays hidden until onPageFinished shows it again.
            progressBar.setVisibility(View.VISIBLE);
            ivRefresh.setVisibility(View.GONE);
            webView.reload();
        }
    }

    private void initViews() {
        TextView tvDone = rootView.findViewById(R.id.tv_done);
        ivRefresh = rootView.findViewById(R.id.iv_refresh);
        webView = rootView.findViewById(R.id.web_view);
        progressBar = rootView.findViewById(R.id.progress_bar);

        tvDone.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (webView.canGoBack() && !isDone) {
                    webView.goBack();
                } else {
                    // Disabled first so the activity's back press skips this callback and takes
                    // the default path, not this method again.
                    setEnabled(false);
                    requireActivity().onBackPressed();
                }
            }
        };
        // Tied to the view's lifecycle, so the callback is removed when this fragment's view is
        // destroyed.
        this.requireActivity().getOnBackPressedDispatcher().addCallback(getViewLifecycleOwner(), callback);
    }

    private void initWebView() {

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link in this WebView, not an
                // external browser.
                progressBar.setVisibility(View.VISIBLE);
                Log.d(TAG, "shouldOverrideUrlLoading: ");
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The refresh control is shown only after a page has loaded.
                ivRefresh.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                // Kept until onActivityResult answers it.
                uploadMessage = filePathCallback;

                if (!TextUtils.isEmpty(fileChooserParams.getAcceptTypes()[0])) {
                    String acceptType = fileChooserParams.getAcceptTypes()[0];
                }
                // The chooser opens with the fixed type list whatever the page asked to accept.
                openDefaultChooser();

                // Returning true tells the WebView this fragment will answer filePathCallback.
                return true;
            }
        });
        webView.getSettings().setLoadsImagesAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.loadUrl(formUrl);
    }

    private void openDefaultChooser() {
        String[] mimetypes = {"application/msword",
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/vnd.ms-excel",
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
                "text/plain",
                "application/pdf",
                "image/*"};
        Intent chooseFile = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("*/*");
        chooseFile.putExtra(Intent.EXTRA_MIME_TYPES, mimetypes);
        // Started from the fragment, so the result returns to this fragment's onActivityResult
        // under REQUEST_SELECT_FILE.
        startActivityForResult(chooseFile, REQUEST_SELECT_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // parseResult turns the picker's result intent into the Uri array the page expects.
        if (requestCode == REQUEST_SELECT_FILE && resultCode == Activity.RESULT_OK) {
            Log.d(TAG, "Upload Message = " + uploadMessage);

            if (uploadMessage == null) return;

            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
        } else if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }
        // Cleared in every case so a later file request starts with no callback pending.
        uploadMessage = null;
    }
}
