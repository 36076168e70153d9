/*
 * Serves an already-rendered PDF file to the Android print framework. onLayout reports a document
 * named by fileName with an unknown page count, and onWrite then streams the bytes of the file at
 * pathName into the descriptor the framework supplies. Each request is answered through its
 * callback as finished, cancelled or failed. The adapter holds only the three constructor values
 * and keeps no state between calls.
 */
package com.lanletia.printer;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfDocumentAdapter extends PrintDocumentAdapter {

  Context context = null;
  String pathName = "";
  String fileName = "";

  public PdfDocumentAdapter(Context context, String fileName, String pathName) {
    this.context = context;
    this.pathName = pathName;
    this.fileName = fileName;
  }

  @Override
  public void onFinish() {
    super.onFinish();
  }

  @Override
  public void onLayout(PrintAttributes previousPrintAttributes,
      PrintAttributes updatedPrintAttributes,
      CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback,
      Bundle bundle) {
    // A layout request cancelled before it starts is reported as cancelled, and no document info
    // is produced.
    if (cancellationSignal.isCanceled()) {
      layoutResultCallback.onLayoutCancelled();
    } else {
      PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(fileName);
      builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
          .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
          .build();
      // The second argument reports the layout as changed only when the new attributes differ from
      // the previous ones, so the same attributes do not ask the framework for a new write.
      layoutResultCallback.onLayoutFinished(builder.build(),
          !updatedPrintAttributes.equals(previousPrintAttributes));
    }
  }

  @Override
  public void onWrite(final PageRange[] pageRanges, final ParcelFileDescriptor destination,
      CancellationSignal cancellationSignal,
      final WriteResultCallback writeResultCallback) {
    InputStream in = null;
    OutputStream out = null;
    try {
      File file = new File( pathName );
      in = new FileInputStream(file);
      out = new FileOutputStream(destination.getFileDescriptor());

      byte[] buf = new byte[16384];
      int size;

      // read returns -1 at end of file, which ends the loop. Cancellation is checked after each
      // read, so a chunk read at the moment of cancellation is not written.
      while ((size = in.read(buf)) >= 0
          && !cancellationSignal.isCanceled()) {
        out.write(buf, 0, size);
      }

      if (cancellationSignal.isCanceled()) {
        writeResultCallback.onWriteCancelled();
      } else {
        // The whole file is copied whatever page ranges were requested, so all pages are reported
        // as written.
        writeResultCallback
            .onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
      }
    } catch (Exception e) {
      // Any failure, such as no file at pathName, goes to the framework with the exception
      // message, which may be null.
      writeResultCallback
          .onWriteFailed(e.getMessage());
      e.printStackTrace();
    } finally {
      try {
        if (in != null) {
          in.close();
        }
        if (out != null) {
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
