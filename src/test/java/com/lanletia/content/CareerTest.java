/*
 * Robolectric tests of the Career Resources screen. Each test starts MainActivity on a first
 * launch, reaches CareerFragment through a show_resources notification intent, and checks the
 * listed rows against the backend's seeded careers data. Tapping a row opens it in
 * PDFViewerFragment. For the pdf test, PrintSpooler replaces PrintManager.print, so the app's
 * print adapter runs its layout and write steps and the written bytes can be compared with the
 * downloaded file. Downloads and image loads finish asynchronously, so the checks go through
 * waitFor and waitForImage.
 */
package com.lanletia.content;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintJobId;
import android.print.PrintJobInfo;
import android.print.PrintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.lanletia.MainActivity;
import com.lanletia.R;
import com.lanletia.fragments.CareerFragment;
import com.lanletia.fragments.PDFViewerFragment;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

public class CareerTest extends ContentTestBase {

    /** Career Resources has no drawer row without a dashboard; the app opens it from its notification. */
    static RecyclerView openCareerResources(MainActivity main) {
        // Delivered through onNewIntent to the running activity, as a tapped notification would
        // be, so no second MainActivity is created.
        Intent notification = new Intent(main, MainActivity.class).putExtra("notification_type", "show_resources");
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, notification);
        RecyclerView list = shown(main, CareerFragment.class).getView().findViewById(R.id.rv_pdf_list);
        // The documents arrive from the backend after the fragment is shown, so the list is used
        // only once it is visible and has an adapter.
        waitFor("the documents", () -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null);
        return list;
    }

    /** A row's ripple layout hands the tap to its content. */
    static void tap(View row) {
        ((ViewGroup) row).getChildAt(0).performClick();
    }

    /**
     * The device's print service: lays the document out and has it written, as the print spooler
     * does, and reports the job completed.
     */
    @Implements(PrintManager.class)
    public static class PrintSpooler {
        /**
         * Static so a test can read the last job's name and bytes after print returns; they keep
         * their values across tests until the next print overwrites them.
         */
        static String jobName;
        static byte[] printed;
        @RealObject PrintManager printManager;

        @Implementation
        protected PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attributes) throws IOException {
            jobName = name;
            // Layout is run with no previous attributes and an empty callback whose default
            // methods do nothing, matching the order a spooler uses: layout first, then write.
            adapter.onLayout(null, attributes, new CancellationSignal(), new PrintDocumentAdapter.LayoutResultCallback() { }, new Bundle());
            File out = File.createTempFile("printed", ".pdf");
            // All pages are written into a temporary file opened read-write, so the test reads
            // back exactly the bytes the app's adapter produced.
            adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, ParcelFileDescriptor.open(out, ParcelFileDescriptor.MODE_READ_WRITE),
                    new CancellationSignal(), new PrintDocumentAdapter.WriteResultCallback() { });
            printed = Files.readAllBytes(out.toPath());
            PrintJobInfo info = new PrintJobInfo();
            info.setId(new PrintJobId());
            info.setLabel(name);
            info.setState(PrintJobInfo.STATE_COMPLETED);
            // PrintJob has no public constructor, so it is built reflectively around an info
            // already marked STATE_COMPLETED; the app therefore sees a finished job.
            return ReflectionHelpers.callConstructor(PrintJob.class, ClassParameter.from(PrintJobInfo.class, info),
                    ClassParameter.from(PrintManager.class, printManager));
        }
    }

    @Test
    @Config(shadows = PrintSpooler.class)
    public void careerResourcesListTheDocumentsInOrderAndAPdfOpensDownloadedAndPrints() throws Exception {
        MainActivity main = firstLaunch(screen -> { });
        RecyclerView list = openCareerResources(main);

        // The three seeded documents are sorted by their order values: the pdf first, then the
        // image row, then the video row.
        assertEquals(3, list.getAdapter().getItemCount());
        View pdf = itemAt(list, 0);
        assertEquals("Resume Guide", text(pdf, R.id.tv_pdf_title));
        assertEquals("Last updated: Aug 21, 2025", text(pdf, R.id.tv_handbook_date));
        assertEquals("Interview Tips", text(itemAt(list, 1), R.id.tv_pdf_title));
        assertEquals("Safety on the Warehouse Floor", text(itemAt(list, 2), R.id.tv_pdf_title));
        assertEquals(View.VISIBLE, itemAt(list, 1).findViewById(R.id.iv_image_icon).getVisibility());
        assertEquals(View.VISIBLE, itemAt(list, 2).findViewById(R.id.iv_video_icon).getVisibility());
        // the company's document icon replaces the tinted default on the pdf row
        waitForImage("the document icon", () -> {
            // The company's icon loads asynchronously. The check needs both a BitmapDrawable and a
            // cleared color filter, which shows that the tinted default was replaced and not
            // merely recolored.
            ImageView icon = itemAt(list, 0).findViewById(R.id.iv_handbook_icon);
            return icon.getDrawable() instanceof BitmapDrawable && icon.getColorFilter() == null;
        });

        tap(itemAt(list, 0));
        View viewer = shown(main, PDFViewerFragment.class).getView();
        View printer = viewer.findViewById(R.id.iv_printer_material);
        waitFor("the pdf", () -> printer.getVisibility() == View.VISIBLE);
        // The pdf is cached under offline_files with a fixed name; matching it byte for byte with
        // the seeded file proves the download completed.
        File download = new File(main.getCacheDir(), "offline_files/career_resources.pdf");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/standin/data/files/resume-guide.pdf")), Files.readAllBytes(download.toPath()));
        // PDFView was handed the file (its pages need PdfRenderer's native pdfium, which Robolectric lacks)
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.pdf_view).getVisibility());
        // The loading view is gone only after the file was handed to the viewer, so this confirms
        // the load path finished without rendering pages.
        assertEquals(View.GONE, viewer.findViewById(R.id.loading_view).getVisibility());

        printer.performClick();
        // The print job is always named Document, while the confirmation below uses the file's
        // name without its extension.
        assertEquals("Document", PrintSpooler.jobName);
        assertArrayEquals(Files.readAllBytes(download.toPath()), PrintSpooler.printed);
        // Advancing the main looper by one second runs the work posted after printing, so the
        // confirmation dialog exists before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TextView confirmation = ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_message_content);
        assertEquals("resume-guide successfully printed.", confirmation.getText().toString());

        main.onBackPressed();
        shown(main, CareerFragment.class);
    }

    @Test
    public void documentsWithoutAnOrderAreListedAfterTheOrderedOnes() throws Exception {
        String careers = new String(Files.readAllBytes(Paths.get("stubs/standin/data/careers.json")), StandardCharsets.UTF_8);
        // Removing the order-1 key leaves Resume Guide unordered (-1), and turning order 3 into 1
        // moves Safety to the front. The expected list is therefore Safety, Interview Tips, then
        // Resume Guide. These text replacements depend on the file's exact spacing and on each key
        // being followed by a comma.
        useBackend(seededWith("careers.json", careers.replace("\"order\": 1,", "").replace("\"order\": 3,", "\"order\": 1,")));
        RecyclerView list = openCareerResources(firstLaunch(screen -> { }));

        assertEquals("Safety on the Warehouse Floor", text(itemAt(list, 0), R.id.tv_pdf_title));
        assertEquals("Interview Tips", text(itemAt(list, 1), R.id.tv_pdf_title));
        assertEquals("Resume Guide", text(itemAt(list, 2), R.id.tv_pdf_title));
    }

    @Test
    public void anImageShowsInTheViewerAndAVideoStreamsWithoutPrinting() {
        MainActivity main = firstLaunch(screen -> { });
        RecyclerView list = openCareerResources(main);

        tap(itemAt(list, 1));
        View viewer = shown(main, PDFViewerFragment.class).getView();
        ImageView image = viewer.findViewById(R.id.iv_view);
        assertEquals(View.VISIBLE, image.getVisibility());
        // The image fills the viewer's width, and no print button is offered for it.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, image.getLayoutParams().width);
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_printer_material).getVisibility());
        // Waits until the decoded bitmap of the expected width is set, because the image loads
        // asynchronously after the viewer is shown.
        waitForImage("the image", () -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 64);

        main.onBackPressed();
        // Going back rebuilds the list, so it is reopened before the video row at index 2 is
        // tapped.
        tap(itemAt(openCareerResources(main), 2));
        viewer = shown(main, PDFViewerFragment.class).getView();
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.video_frame).getVisibility());
        assertEquals(View.GONE, viewer.findViewById(R.id.iv_printer_material).getVisibility());
        VideoView video = viewer.findViewById(R.id.video_view);
        // The video is streamed from the backend's file URL rather than downloaded first.
        assertEquals(backend.url() + "/files/placeholder.mp4", shadowOf(video).getVideoURIString());
    }
}
