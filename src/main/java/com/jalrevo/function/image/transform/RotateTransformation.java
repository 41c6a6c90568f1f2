/*
 * Rotates every bitmap Glide hands to it by the fixed angle given to the constructor. It builds a
 * rotation matrix and copies the source into a new filtered bitmap. getKey exposes the angle
 * inside a string identifier.
 */
package com.jalrevo.function.image.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class RotateTransformation extends BitmapTransformation {

    /**
     * Angle in degrees passed to Matrix.postRotate; it is set only by the constructor.
     */
    private float degrees = 0;

    public RotateTransformation(Context context, float degrees) {
        super();
        this.degrees = degrees;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The result is sized to the rotated bounds, not to outWidth and outHeight, so a 100x50
        // source turned by 90 degrees comes out 50x100. The filter flag smooths pixels for angles
        // that are not multiples of 90.
        return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(),
                matrix, true);
    }

    public String getKey() {
        // For example, 90f yields "rotate90.0", because the float is appended in its default
        // string form.
        return "rotate" + degrees;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
