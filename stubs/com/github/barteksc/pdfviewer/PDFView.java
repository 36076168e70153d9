// Stand-in for the android-pdf-viewer library (com.github.barteksc.pdfviewer), which no registry
// serves: a view that opens a PDF with android.graphics.pdf.PdfRenderer and shows its pages one
// under the other (or side by side with swipeHorizontal(true)) in a scrolling list, each page
// rendered to a bitmap as wide as the view when it scrolls into sight. Zoom (double tap),
// annotation switching, passwords and a scroll handle are not provided; the configurator keeps
// the chain the app calls.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.IOException;

public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    private final RecyclerView pageList;
    private ParcelFileDescriptor fileDescriptor;
    private PdfRenderer renderer;
    private boolean swipeEnabled = true;
    private boolean antialiasing = true;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pageList = new RecyclerView(context) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent e) {
                return swipeEnabled && super.onInterceptTouchEvent(e);
            }

            @Override
            public boolean onTouchEvent(MotionEvent e) {
                return swipeEnabled && super.onTouchEvent(e);
            }
        };
        pageList.setLayoutManager(new LinearLayoutManager(context));
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Only a Uri source is offered. The library also opens files, assets, byte arrays and streams.
     */
    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    private void open(Configurator configurator) {
        pageList.setAdapter(null);
        recycle();
        swipeEnabled = configurator.enableSwipe;
        antialiasing = configurator.antialiasing;
        pageList.setLayoutManager(new LinearLayoutManager(getContext(),
                configurator.swipeHorizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL, false));
        try {
            fileDescriptor = getContext().getContentResolver().openFileDescriptor(configurator.uri, "r");
            renderer = new PdfRenderer(fileDescriptor);
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "Cannot open " + configurator.uri, e);
            recycle();
            return;
        }
        pageList.setAdapter(new PageAdapter());
        if (configurator.defaultPage > 0 && configurator.defaultPage < renderer.getPageCount()) {
            pageList.scrollToPosition(configurator.defaultPage);
        }
    }

    private void recycle() {
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (fileDescriptor != null) {
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                Log.w(TAG, "Closing the PDF file failed", e);
            }
            fileDescriptor = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        pageList.setAdapter(null);
        recycle();
        super.onDetachedFromWindow();
    }

    private class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            ImageView pageView = new ImageView(parent.getContext());
            pageView.setAdjustViewBounds(true);
            pageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            boolean horizontal = ((LinearLayoutManager) pageList.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
            pageView.setLayoutParams(new RecyclerView.LayoutParams(
                    horizontal ? parent.getWidth() : ViewGroup.LayoutParams.MATCH_PARENT,
                    horizontal ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(pageView) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView pageView = (ImageView) holder.itemView;
            Drawable old = pageView.getDrawable();
            pageView.setImageDrawable(null);
            if (old instanceof BitmapDrawable) {
                ((BitmapDrawable) old).getBitmap().recycle();
            }
            if (renderer == null) {
                return;
            }
            // PdfRenderer keeps one page open at a time; pages are rendered here on the UI thread.
            PdfRenderer.Page page = renderer.openPage(position);
            int width = Math.max(1, pageList.getWidth());
            int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
            drawable.setAntiAlias(antialiasing);
            drawable.setFilterBitmap(antialiasing);
            pageView.setImageDrawable(drawable);
        }

        @Override
        public int getItemCount() {
            return renderer == null ? 0 : renderer.getPageCount();
        }
    }

    /**
     * The library's listener setters, such as onLoad, onPageChange and onError, and its page fit
     * and spacing options are not offered.
     */
    public class Configurator {

        private final Uri uri;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private boolean antialiasing = true;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        /** false blocks scrolling through the pages. */
        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        /** Double-tap zoom is not provided by this stand-in. */
        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        /** PdfRenderer's display mode decides what is drawn; the flag is not used. */
        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        /** Password-protected files fail to open (logged); only null is supported. */
        public Configurator password(String password) {
            return this;
        }

        /** No scroll handle is drawn. */
        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public void load() {
            // The file is opened at once on the calling thread. The library decodes it in a
            // background task.
            open(this);
        }
    }
}
