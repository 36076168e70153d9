package com.lanletia.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static bitmap, file and date helpers; none of them keep state between calls.
 */
public class ImageUtils {

    public static Bitmap drawCircle(int resId, Context context) {

        Bitmap inputBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        int PICTURE_WIDTH = 100;
        // The resource is stretched to a 100x100 square without keeping its aspect ratio, so
        // non-square images come out distorted.
        inputBitmap = Bitmap.createScaledBitmap(
                inputBitmap, PICTURE_WIDTH, PICTURE_WIDTH, false);
        Bitmap outputBitmap = Bitmap.createBitmap(
                PICTURE_WIDTH, PICTURE_WIDTH, inputBitmap.getConfig());
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#2196F3"));
        // Centre (50, 50) with radius 50 fills the whole 100-pixel square, so the coordinates must
        // change together with PICTURE_WIDTH.
        canvas.drawCircle(50, 50, 50, paint);
        // Drawn after the circle, so the scaled image covers it; the blue only shows where the
        // image is transparent.
        canvas.drawBitmap(inputBitmap, new Matrix(), null);
        return outputBitmap;

    }

    public static File createImageFile(Context context) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // Uses the app-specific pictures directory, so the app needs no storage permission to
        // write here.
        File storageDir = context.getExternalFilesDir(
                Environment.DIRECTORY_PICTURES);
        // createTempFile appends a unique string after the prefix, so two calls in the same second
        // still get different files.
        File file = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",  /* suffix */
                storageDir   /* directory */
        );

        return file;
    }

    /**
     * Overwrites the photo at the given path with a 1024x1024 centre crop encoded as JPEG at
     * quality 40.
     */
    public static void resize(String mCurrentPhotoPath){
        File file = new File(mCurrentPhotoPath);
        BitmapFactory.Options options = new BitmapFactory.Options();

        // This will crop image centre and result in a square image
        Bitmap bitmap=scaleCenterCrop(BitmapFactory.decodeFile(file.getAbsolutePath(),options), 1024,1024);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The whole image is encoded in memory first, so the file is opened only after encoding
        // has succeeded.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, bytes);
        FileOutputStream fo;
        try {
            fo = new FileOutputStream(file);
            fo.write(bytes.toByteArray());
            fo.close();
        } catch (IOException e) {
            // On a write failure the error is only logged, and the file may be left partly
            // written.
            e.printStackTrace();
        }
    }

    /**
     * Scales the source to cover newWidth x newHeight, then crops the overflow equally on both
     * sides.
     */
    public static Bitmap scaleCenterCrop(Bitmap source, int newHeight, int newWidth) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Compute the scaling factors to fit the new height and width, respectively.
        // To cover the final image, the final scaling will be the bigger
        // of these two.
        float xScale = (float) newWidth / sourceWidth;
        float yScale = (float) newHeight / sourceHeight;
        // The larger factor covers both sides. For example, a 2000x1000 source with a 1024x1024
        // target gives xScale 0.512 and yScale 1.024, so scale is 1.024 and the image becomes
        // 2048x1024.
        float scale = Math.max(xScale, yScale);

        // Now get the size of the source bitmap when scaled
        float scaledWidth = scale * sourceWidth;
        float scaledHeight = scale * sourceHeight;

        // Let's find out the upper left coordinates if the scaled bitmap
        // should be centered in the new size give by the parameters
        float left = (newWidth - scaledWidth) / 2;
        // For that example left is (1024-2048)/2 = -512, which shifts the image so its middle 1024
        // columns fall inside the destination.
        float top = (newHeight - scaledHeight) / 2;

        // Finally, we create a new bitmap of the specified size and draw our new,
        // scaled bitmap onto it.
        Bitmap dest = Bitmap.createBitmap(newWidth, newHeight, source.getConfig());
        Canvas canvas = new Canvas(dest);
        Matrix m = new Matrix();
        m.postScale(scale, scale);
        // Translation is applied after scaling, so left and top are in destination pixels, not
        // source pixels.
        m.postTranslate(left, top);
        canvas.drawBitmap(source, m, null);


        return dest;
    }

}
