/*
 * Shows a fixed team web page inside a WebView, with a progress bar visible until the page
 * finishes loading, and sets the action bar colour and the toolbar title for the about screen. The
 * bar is looked up by a posted task and kept in a static field that the WebView client later
 * hides.
 */
package com.lanletia.fragments;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;

public class AboutFragment extends Fragment {
  public final static String TAG = "com.lanletia.fragments.AboutFragment";

  private WebView webViewAbout;
  /**
   * Static, so it is shared across instances; written by the posted task and read by the
   * page-finished callback.
   */
  public static ProgressBar progressBar;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_about, container, false);
    webViewAbout = view.findViewById(R.id.webViewAbout);
    Handler handler = new Handler();
    // Posting defers the lookup until after onCreateView returns, since getView() is not set
    // before then.
    handler.post(loadProgressBar());
    webViewAbout.setWebViewClient(new WebViewClient() {
      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        progressBar.setVisibility(View.INVISIBLE);
      }
    });
    webViewAbout.loadUrl( "https://www.staffing-agency.example/our-team/");

    BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(),
        new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
    MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.screen_about));

    return view;
  }

  private Runnable loadProgressBar() {
    return new Runnable() {
      @Override
      public void run() {
        progressBar = getView().findViewById(R.id.pbData);
        progressBar.setVisibility(View.VISIBLE);
      }
    };

  }
}
