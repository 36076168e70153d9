/*
 * Copies content into local files. downloadFile streams a URL's body into a given file.
 * getDownloadPath copies the content at a content URI into the external Download directory, under
 * the name its provider reports. It relies on the other instance methods: getFileName picks the
 * output name, and getInputStreamForVirtualFile, using isVirtualFile, opens the source either as a
 * typed stream for virtual documents or directly. Both copy methods print failures rather than
 * throw them.
 */
package com.lanletia.helpers;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Does not extend java.io.FileInputStream; it holds the context, URI and MIME filter that
 * getDownloadPath works from.
 */
public class FileInputStream {
    private Context context;
    private Uri uri;
    private String mimeType;

    public FileInputStream(Context context, Uri uri, String mimeType) {
        this.context = context;
        this.uri = uri;
        this.mimeType = mimeType;
    }

    /**
     * Copies in 1 KB chunks until read returns no bytes. The returned stream is the one already
     * drained into the file, and it is null when the failure came before the connection's stream
     * was opened.
     */
    public static InputStream downloadFile(String documentPath, File fileName) {
        InputStream inputStream = null;
        FileOutputStream fos = null;
        HttpURLConnection c = null;
        try {

            fos = new FileOutputStream(fileName);
            URL url = new URL(documentPath);

            c = (HttpURLConnection) url.openConnection();
            c.connect();

            inputStream = c.getInputStream();

            byte[] buffer = new byte[1024];
            int len1 = 0;

            while ((len1 = inputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, len1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The output file is closed and the connection disconnected on every path, including
            // after a failure.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (c != null) {
                c.disconnect();
            }
        }
        return inputStream;
    }

    public String getDownloadPath(){
        try {
            String outputFileName = getFileName(uri);
            File downloadPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download");
            File outputFile = new File(downloadPath, outputFileName);
            // Rejects names that resolve outside the Download directory: a reported name of ../x
            // canonicalizes above it and ends in the Error result.
            if (!outputFile.getCanonicalPath().startsWith(downloadPath.getCanonicalPath() + File.separator)) {
                throw new IOException("Invalid file name: " + outputFileName);
            }

            // try-with-resources closes both streams even when the copy fails.
            try (FileOutputStream fos = new FileOutputStream(outputFile);
                 InputStream is = getInputStreamForVirtualFile(uri,mimeType)) {

                byte[] buffer = new byte[1024];
                int len1 = 0;

                while ((len1 = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, len1);
                }
            }

            // Returns the written path, or the string Error after any IOException.
            return downloadPath.getPath() + "/" + outputFileName;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return "Error";
    }

    public InputStream getInputStreamForVirtualFile(Uri uri, String mimeTypeFilter)
            throws IOException {
        ContentResolver resolver = context.getContentResolver();
        // Stream types the provider can supply that match the filter; a virtual document can be
        // opened only through one of these.
        String[] openableMimeTypes = resolver.getStreamTypes(uri, mimeTypeFilter);

        if (isVirtualFile(uri)) {
            if (openableMimeTypes == null || openableMimeTypes.length < 1 ) {
                throw new FileNotFoundException();
            }
            // Virtual documents have no raw bytes of their own, so the first matching converted
            // type is opened instead.
            return resolver.openTypedAssetFileDescriptor(uri, openableMimeTypes[0], null)
                    .createInputStream();
        } else
            return resolver.openInputStream(uri);
    }

    public boolean isVirtualFile(Uri uri)  {
         // Only document URIs carry the flags column; any other URI is treated as a regular file.
         if (!DocumentsContract.isDocumentUri(context, uri)){
            return false;
        }
        Cursor cursor = context.getContentResolver().query(
                uri, new String[] { DocumentsContract.Document.COLUMN_FLAGS }, null, null, null);

        int flags = 0;
        // With no row the flags stay 0 and the document counts as not virtual.
        if(cursor.moveToFirst())
            flags = cursor.getInt(0);
        cursor.close();
        return (flags & DocumentsContract.Document.FLAG_VIRTUAL_DOCUMENT) != 0;
    }

    public String getFileName(Uri uri) {
        // Used as the name when the provider returns no row or no name.
        String result = "invalid_file";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()){
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex != -1 && cursor.getString(nameIndex) != null) {
                    result = cursor.getString(nameIndex);
                }
                int typeIndex = cursor.getColumnIndex(DocumentsContract.Document.COLUMN_MIME_TYPE);
                String type = typeIndex != -1 ? cursor.getString(typeIndex) : null;
                // Adds the extension when the provider says PDF but the name lacks it: report
                // becomes report.pdf.
                if ("application/pdf".equals(type) && !result.contains(".pdf")){
                    result = result + ".pdf";
                }
            }
        } finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }
}
