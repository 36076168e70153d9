/*
 * Loads the URL from the "web_url" extra into a WebView with JavaScript and DOM storage turned on,
 * and shows a progress bar until each page finishes. Links tapped in the page load in the same
 * WebView. Back steps through the WebView's history before it closes the activity.
 */
package com.lanletia;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lanletia.databinding.ActivityWebViewBinding;

/**
 * Shows the page of the "web_url" extra (push notification "show_link").
 */
public class WebViewActivity extends AppCompatActivity {

    private ActivityWebViewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Null when the extra is missing.
        String webUrl = getIntent().getStringExtra("web_url");

        binding.ivBack.setOnClickListener(v -> finish());

        // Shown before the first load; onPageFinished hides it again.
        binding.progressbar.setVisibility(View.VISIBLE);
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                binding.progressbar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                binding.progressbar.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        binding.webView.getSettings().setLoadsImagesAutomatically(true);
        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        binding.webView.loadUrl(webUrl);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page history first, and the activity finishes only when there is no
        // earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
