/*
 * Decodes an image file at a power-of-two downscale so that neither side exceeds 1000 pixels,
 * reading the file twice: once for bounds, once for pixels. It also exposes static shared fields
 * for images and counts.
 */
package com.jalrevo.moerfinance.core.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class BitmapLoader {

    public static ArrayList<ImageItem> images = new ArrayList<ImageItem>();

    public static int sampleSize;
    public static int imageCount = 0;

    /**直接载入图片*/
    public static Bitmap loadScaledBitmap(String path) throws IOException {
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opts);
        bis.close();
        int limit = 1000;
        int scale = 0;
        while ((opts.outWidth >> scale) > limit
                || (opts.outHeight >> scale) > limit) {
            scale++;
        }
        // A new stream is opened because the bounds pass already consumed the first one.
        bis = new BufferedInputStream(new FileInputStream(new File(path)));
        opts.inSampleSize = (int) Math.pow(2, scale);
        opts.inJustDecodeBounds = false;
        // This second stream is closed once decoding is done.
        try {
            return BitmapFactory.decodeStream(bis, null, opts);
        } finally {
            bis.close();
        }
    }


}
