/*
 * Wraps a BitmapRegionDecoder opened on an image file. Callers can read the image's size and
 * decode only a rectangle of it at a chosen scale, so the whole image is never loaded.
 */
package com.jalrevo.moerfinance.photoalbum.hugeimage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;

import java.io.File;
import java.io.IOException;

/**
 * 大图数据源：按区域、按采样率解码，不整张读入内存。
 */
public class HugeImageSource {

    private final BitmapRegionDecoder decoder;

    public HugeImageSource(File file) throws IOException {
        // isShareable false makes the decoder keep its own copy of the input data.
        decoder = BitmapRegionDecoder.newInstance(file.getAbsolutePath(), false);
        // A null decoder becomes an IOException, so a constructed instance always has a decoder.
        if (decoder == null) {
            throw new IOException("cannot decode " + file);
        }
    }

    public int getWidth() {
        return decoder.getWidth();
    }

    public int getHeight() {
        return decoder.getHeight();
    }

    /** Decodes the given region, sampled down by sampleSize (a power of two). */
    public Bitmap decode(Rect region, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are raised to 1, which means full size. Example: sampleSize 4 on a
        // 1000×800 region gives a bitmap of about 250×200.
        options.inSampleSize = Math.max(1, sampleSize);
        return decoder.decodeRegion(region, options);
    }
}
