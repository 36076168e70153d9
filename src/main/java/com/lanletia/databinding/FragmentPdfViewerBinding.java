/*
 * Binds the fragment_pdf_viewer layout, which holds a PDFView, a VideoView inside a FrameLayout,
 * three image views, and a loading LinearLayout with a loading indicator. The inflate methods
 * create the tree, and bind resolves all eight child views by ID before building the binding.
 * Lookups stop at the first missing view, and bind throws with that view's resource name.
 * Otherwise it returns an object whose public final fields give direct typed access to each view,
 * with getRoot returning the outer LinearLayout.
 */
package com.lanletia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.github.barteksc.pdfviewer.PDFView;
import com.lanletia.R;
import com.wang.avi.AVLoadingIndicatorView;

public final class FragmentPdfViewerBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * Comes from the com.wang.avi library; bind looks it up under indicator_loading and requires
     * it to be present like every other field.
     */
    public final AVLoadingIndicatorView indicatorLoading;
    public final ImageView ivLoadingIcon;
    public final ImageView ivPrinterMaterial;
    public final ImageView ivView;
    public final LinearLayout loadingView;
    public final PDFView pdfView;
    public final FrameLayout videoFrame;
    public final VideoView videoView;

    /**
     * Arguments are stored one-to-one in this order; llLoadingView becomes loadingView and
     * fmVideoFrame becomes videoFrame. The three ImageView parameters share a type, so passing
     * them in the wrong order would still compile but bind the wrong views.
     */
    private FragmentPdfViewerBinding(LinearLayout rootView,
            AVLoadingIndicatorView aVLoadingIndicatorView,
            ImageView ivLoadingIcon,
            ImageView ivPrinterMaterial,
            ImageView ivView,
            LinearLayout llLoadingView,
            PDFView pdfView,
            FrameLayout fmVideoFrame,
            VideoView videoView) {
        this.rootView = rootView;
        this.indicatorLoading = aVLoadingIndicatorView;
        this.ivLoadingIcon = ivLoadingIcon;
        this.ivPrinterMaterial = ivPrinterMaterial;
        this.ivView = ivView;
        this.loadingView = llLoadingView;
        this.pdfView = pdfView;
        this.videoFrame = fmVideoFrame;
        this.videoView = videoView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent supplies layout params only; attaching happens through addView below, which
        // needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_pdf_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPdfViewerBinding bind(@NonNull View rootView) {
        // Order of checks: indicator_loading, iv_loading_icon, iv_printer_material, iv_view,
        // loading_view, pdf_view, video_frame, video_view. For example, if pdf_view and video_view
        // are both missing, the search stops at pdf_view after five successes, and the exception
        // names pdf_view.
        int id = R.id.indicator_loading;
        AVLoadingIndicatorView indicatorLoading = rootView.findViewById(id);
        if (indicatorLoading != null) {
            id = R.id.iv_loading_icon;
            ImageView ivLoadingIcon = rootView.findViewById(id);
            if (ivLoadingIcon != null) {
                id = R.id.iv_printer_material;
                ImageView ivPrinterMaterial = rootView.findViewById(id);
                if (ivPrinterMaterial != null) {
                    id = R.id.iv_view;
                    ImageView ivView = rootView.findViewById(id);
                    if (ivView != null) {
                        id = R.id.loading_view;
                        // The assignment fixes the expected type: a loading_view that is not a
                        // LinearLayout throws ClassCastException here instead of the missing-view
                        // error.
                        LinearLayout loadingView = rootView.findViewById(id);
                        if (loadingView != null) {
                            id = R.id.pdf_view;
                            PDFView pdfView = rootView.findViewById(id);
                            if (pdfView != null) {
                                id = R.id.video_frame;
                                FrameLayout videoFrame = rootView.findViewById(id);
                                if (videoFrame != null) {
                                    id = R.id.video_view;
                                    VideoView videoView = rootView.findViewById(id);
                                    if (videoView != null) {
                                        // Only reached after all eight lookups succeed; the root
                                        // itself must be a LinearLayout for this cast.
                                        return new FragmentPdfViewerBinding((LinearLayout) rootView,
                                                indicatorLoading,
                                                ivLoadingIcon,
                                                ivPrinterMaterial,
                                                ivView,
                                                loadingView,
                                                pdfView,
                                                videoFrame,
                                                videoView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Each failed null check falls through to here with id holding the lookup that failed;
        // getResourceName renders it as package:type/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
