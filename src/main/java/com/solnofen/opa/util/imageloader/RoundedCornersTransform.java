/*
 * Picasso transformation that repaints an image with rounded corners, at the same size, on a
 * transparent ARGB_8888 bitmap.
 */
package com.solnofen.opa.util.imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

public class RoundedCornersTransform implements Transformation {

    @Override
    public Bitmap transform(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // corners of a tenth of the shorter side, so small thumbnails stay rounded too
        float radius = Math.min(width, height) / 10f;
        // A 400x300 image gets a radius of 300 / 10 = 30 pixels at each corner.
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);

        // The shader has already drawn the source into result, so the source can be recycled, as
        // Picasso expects when a new bitmap is returned.
        source.recycle();
        return result;
    }

    @Override
    public String key() {
        return "rounded_corners";
    }
}
