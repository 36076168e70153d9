/*
 * Plays a video from the URL and title passed as intent extras in a VideoView with a media
 * controller. The progress bar stays visible until the player is prepared, and playback then
 * starts on its own. Orientation changes handled by the activity switch between a fullscreen
 * landscape view without the toolbar and a portrait view with the toolbar. Playback is stopped
 * when the activity is destroyed.
 */
package com.lanletia;

import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

public class VideoActivity extends AppCompatActivity {

    VideoView videoView;

    ProgressBar progressBar;
    MediaController mediacontroller;

    RelativeLayout rlToolbar;

    /**
     * Kept in step with the controller through the overridden show and hide below.
     */
    boolean isMediaControllerShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        String videoTitle = getIntent().getStringExtra("video_title");
        String videoUrl = getIntent().getStringExtra("video_url");

        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);

        LinearLayout llVideoView = findViewById(R.id.ll_video_view);
        rlToolbar = findViewById(R.id.ll_toolbar);
        videoView = findViewById(R.id.video_view);
        progressBar = findViewById(R.id.progress_bar);

        if (videoTitle != null) {

            tvTitle.setText(videoTitle);
        }

        ivBack.setOnClickListener(v -> onBackPressed());

        // Any exception while building the controller or setting the URI is printed and onCreate
        // carries on. The view then never prepares, and the progress bar stays visible.
        try {

            mediacontroller = new MediaController(this) {

                @Override
                public void show() {
                    super.show();
                    isMediaControllerShowing = true;
                }

                @Override
                public void hide() {
                    super.hide();
                    isMediaControllerShowing = false;
                }
            };
            mediacontroller.setAnchorView(videoView);

            // Get the URL from String VideoURL
            Uri video = Uri.parse(videoUrl);
            videoView.setVideoURI(video);
            videoView.setMediaController(mediacontroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        videoView.requestFocus();
        // Playback starts only after preparation completes, which is also when the progress bar is
        // removed.
        videoView.setOnPreparedListener(mp -> {
            progressBar.setVisibility(View.GONE);
            videoView.start();
        });
    }

    @Override
    protected void onDestroy() {

        // The player is stopped before super.onDestroy so that playback ends together with the
        // activity.
        if(videoView != null) {
            videoView.stopPlayback();
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        int currentOrientation = newConfig.orientation;

        if (currentOrientation == Configuration.ORIENTATION_LANDSCAPE){

            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            rlToolbar.setVisibility(View.GONE);
            // The same controller is attached again in both branches so that it follows the video
            // view after the layout changes.
            videoView.setMediaController(mediacontroller);

        } else if (currentOrientation == Configuration.ORIENTATION_PORTRAIT){

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

            rlToolbar.setVisibility(View.VISIBLE);
            videoView.setMediaController(mediacontroller);
        }
    }
}
