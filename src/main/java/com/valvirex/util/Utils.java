/*
 * Static helpers for debug logging under one tag and for loading and shrinking bitmaps. Decoding
 * samples down by powers of two so the result stays at least the requested size. Scaling keeps the
 * aspect ratio and only ever shrinks.
 */
package com.valvirex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

public class Utils {

    private static final String TAG = "valvirex";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static Bitmap decodeSampledBitmapFromFile(String filePath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        int sampleSize = 1;
        // Doubles the sample size while the halved image still covers the request. For example,
        // 4000x3000 with a request of 1000x750 goes 1 to 2 to 4 and stops at 8 (500 < 1000), so
        // the image decodes at 1000x750.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2;
        }
        options.inSampleSize = sampleSize;
        // The second pass must turn bounds-only mode off, or it would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }

    public static Bitmap scaleDownBitmap(Bitmap realImage, float maxImageSize, boolean filter) {
        // The smaller ratio makes both sides fit. For example, 2000x1000 with a limit of 500 gives
        // min(0.25, 0.5) = 0.25, which scales to 500x250.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        if (ratio >= 1) {
            // Returns the same Bitmap, not a copy, when it already fits.
            return realImage;
        }
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        return Bitmap.createScaledBitmap(realImage, width, height, filter);
    }
}
