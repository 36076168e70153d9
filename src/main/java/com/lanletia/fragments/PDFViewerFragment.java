/*
 * Shows one document as an image, a PDF or a video, chosen by the type string in the fragment
 * arguments. Images load through Picasso. PDFs download to the cache on an AsyncTask, then open in
 * PDFView, which also enables printing with the saved file name and path. Videos stream in a
 * VideoView under a buffering dialog, with the playback position saved and restored across state
 * changes. onResume and onDestroy switch MainActivity's views on and off.
 */
package com.lanletia.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.squareup.picasso.Picasso;
import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.helpers.BasicUtils;
import com.lanletia.helpers.Commons;
import com.lanletia.helpers.FileInputStream;

import java.io.File;

public class PDFViewerFragment extends Fragment {
  public static final String TAG = "com.lanletia.fragments.PDFViewerFragment";
  /**
   * Argument keys read in onCreateView for the document's url, name and type.
   */
  public static String KEY_DOCUMENT_URL = "com.lanletia.fragments.STAFF_DOCUMENT_URL";
  public static String KEY_DOCUMENT_NAME = "com.lanletia.fragments.STAFF_DOCUMENT_NAME";
  public static String KEY_TYPE = "com.lanletia.fragment.STAFF_DOCUMENT_TYPE";

  private PDFView pdfView;
  private String documentName, documentUrl;
  private LinearLayout loadingView;
  private ImageView ivView, ivPrinter;
  private VideoView videoView;
  private ProgressDialog progressDialog;
  /**
   * Playback position in milliseconds; 0 means play from the start, any other value means seek
   * there and stay paused.
   */
  private int position = 0;
  private MediaController mediaController;
  private PrintManager printManager;
  private String documentID;
  private FrameLayout videoFrame;
  private String documentType;
  /**
   * Both stay empty until a PDF finishes downloading, and the printer button passes whatever they
   * hold at click time.
   */
  private String pdfFileName = "";
  private String pdfFilePath = "";

  @Override
  public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {
    final View view = inf.inflate(R.layout.fragment_pdf_viewer, container, false);

    setupActionBar();
    initView(view);

    final Bundle args = getArguments();
    if (args != null) {
      documentName = args.getString(KEY_DOCUMENT_NAME);
      documentUrl = args.getString(KEY_DOCUMENT_URL);
      documentType = args.getString(KEY_TYPE);
    }

    // Only "image", "pdf" and "video" change the layout; any other value leaves the inflated view
    // as it is.
    switch (documentType) {
      case "image":
        loadingView.setVisibility(View.GONE);
        ivPrinter.setVisibility(View.GONE);
        ivView.setVisibility(View.VISIBLE);
        Picasso.get().load(documentUrl).into(ivView);
        break;
      case "pdf":
        loadingView.setVisibility(View.VISIBLE);
        loadPDF(MainActivity.getInstance(), documentUrl);
        break;
      case "video":
        initVideoView();
        break;
    }
    return view;
  }

  private void initVideoView() {
    videoFrame.setVisibility(View.VISIBLE);
    loadingView.setVisibility(View.GONE);
    ivPrinter.setVisibility(View.GONE);

    //Creating MediaController
    mediaController= new MediaController(getActivity());
    // The buffering dialog cannot be cancelled by the user; it is dismissed by either the prepared
    // or the error listener.
    progressDialog = new ProgressDialog(getActivity());
    progressDialog.setMessage("Buffering...");
    progressDialog.setCancelable(false);
    progressDialog.show();

    videoView.setMediaController(mediaController);
    videoView.setVideoURI(Uri.parse(documentUrl));
    videoView.requestFocus();
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        progressDialog.dismiss();
        // For example, a saved position of 42000 resumes paused at 42 seconds, while 0 starts
        // playback at once.
        videoView.seekTo(position);
        if (position == 0) {
          videoView.start();
        } else {
          videoView.pause();
        }
      }
    });

    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        progressDialog.dismiss();
        // Returning false marks the error as unhandled, so the VideoView's default error handling
        // still runs.
        return false;
      }
    });
  }

  private void initView(View view) {
    printManager = (PrintManager) MainActivity.getInstance().getSystemService(Context.PRINT_SERVICE);
    pdfView = view.findViewById(R.id.pdf_view);
    loadingView = view.findViewById(R.id.loading_view);
    ivView = view.findViewById(R.id.iv_view);
    videoView = view.findViewById(R.id.video_view);
    videoFrame = view.findViewById(R.id.video_frame);
    ivPrinter = view.findViewById(R.id.iv_printer_material);
    // Printing reads pdfFileName and pdfFilePath when tapped, so they must be set by loadPDF
    // first.
    ivPrinter.setOnClickListener(v -> Commons.pdfPrint(MainActivity.getInstance(), printManager, pdfFileName, pdfFilePath));
  }

  private void setupActionBar() {
    BasicUtils.setActionBar(((AppCompatActivity) getActivity()).getSupportActionBar(),
        new ColorDrawable(getResources().getColor(R.color.colorPrimaryDark)));
    MainActivity.getInstance().setToolbar(false, true, getResources().getString(R.string.screen_career_res));
  }

  public void loadPDF(Context context, String url) {
    new AsyncTask<Void, Void, Void>() {
      File file;

      @Override
      protected Void doInBackground(Void... params) {

        // Every PDF is written to the same cache file, career_resources.pdf under offline_files,
        // so each load replaces the last download.
        File dir = new File(context.getCacheDir(), "offline_files");
        if (!dir.exists()) {
          dir.mkdir();
        }

        file = null;
        try {
          file = new File(dir, "career_resources.pdf");
        } catch (Exception e) {
          e.printStackTrace();
        }
        FileInputStream.downloadFile(url, file);
        return null;
      }

      @Override
      protected void onPreExecute() {
        super.onPreExecute();
      }

      @Override
      protected void onPostExecute(Void response) {
        super.onPostExecute(response);
        // The download may finish after the fragment is detached, so views are only updated while
        // it is still added.
        if (isAdded()) {
          pdfView.fromUri(Uri.fromFile(file))
              .enableSwipe(true) // allows to block changing pages using swipe
              .swipeHorizontal(false)
              .enableDoubletap(true)
              .defaultPage(0)
              .enableAnnotationRendering(false)
              // allows to specify password for protected pdf documents
              .password(null)
              .scrollHandle(null)
              .enableAntialiasing(true) // improve rendering a little bit on low-res screens
              .load();
          pdfView.setVisibility(View.VISIBLE);
          ivPrinter.setVisibility(View.VISIBLE);
          loadingView.setVisibility(View.GONE);

          String fileName = getFileName(url);
          pdfFileName = fileName;
          pdfFilePath = file.getPath();

          System.out.println("FILE NAME: "+pdfFileName);
          System.out.println("FILE URL: "+pdfFilePath);
        }
      }
    }.execute();
  }

  @Override
  public void onResume() {
    super.onResume();
    MainActivity.getInstance().enableViews(true);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MainActivity.getInstance().enableViews(false);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    // Only videos save their position, and playback is paused while the state is kept.
    if (documentType.equals("video")) {
      savedInstanceState.putInt("position", videoView.getCurrentPosition());
      videoView.pause();
    }
  }

  @Override
  public void onViewStateRestored(Bundle savedInstanceState) {
    super.onViewStateRestored(savedInstanceState);
    // The restored position is kept in the field as well, so the prepared listener seeks there and
    // stays paused.
    if (savedInstanceState != null && documentType.equals("video")) {
      if (savedInstanceState.containsKey("position")) {
        position = savedInstanceState.getInt("position");
        videoView.seekTo(position);
      }
    }
  }

  /**
   * Takes the last URL path segment and the text before ".pdf", e.g. ".../docs/guide.pdf" gives
   * "guide"; a segment without ".pdf" is returned whole. It also sets pdfFileName.
   */
  private String getFileName(String urlString) {
    String fileName = "";
    String str1[] = urlString.split("/");
    String str2 = str1[str1.length - 1];
    String str3[] = str2.split("\\.pdf");
    fileName = str3[0];
    pdfFileName = fileName;
    return pdfFileName;
  }
}
