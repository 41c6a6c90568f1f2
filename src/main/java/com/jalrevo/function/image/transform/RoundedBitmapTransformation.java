/*
 * Rounds the corners of images Glide loads. transform first lets CenterCrop scale and crop the
 * source to outWidth x outHeight, then hands the cropped bitmap to roundBitmap. roundBitmap paints
 * it through a shader into a same-sized bitmap, taken from the pool or newly created, limited to a
 * rounded rectangle of the fixed radius.
 */
package com.jalrevo.function.image.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

public class RoundedBitmapTransformation extends CenterCrop {
    /**
     * Corner radius in pixels, used as both the x and y radius of the rounded rectangle; 0 draws
     * plain square corners.
     */
    private int radius = 0;

    public RoundedBitmapTransformation(int radius){
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping happens before rounding, so the corners are cut at the final output size rather
        // than on the source.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }

    private Bitmap roundBitmap(BitmapPool pool, Bitmap bitmap){
        // A null input is passed straight back as null instead of being drawn.
        if(bitmap == null){
            return null;
        }

        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded shape can stay
        // transparent. When the pool gives nothing, a fresh bitmap of the same size is created
        // below.
        Bitmap newBitmap = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        if(newBitmap == null){
            newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        // The shader maps the source pixel for pixel from the origin; since the rectangle matches
        // the bitmap size, CLAMP only matters at the edges.
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, (float) bitmap.getWidth(), (float) bitmap.getHeight());
        // Only the area inside the rounded rectangle is painted, so with radius 20 each corner
        // loses a quarter circle of 20 px.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return newBitmap;
    }
}
