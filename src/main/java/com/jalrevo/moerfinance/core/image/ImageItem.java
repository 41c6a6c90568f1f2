/*
 * Turns a gallery picture's stored path into a scaled-down Bitmap through BitmapLoader, giving
 * null instead of throwing.
 */
package com.jalrevo.moerfinance.core.image;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * A picture of the device's gallery: its file and the file of its thumbnail, when it has one.
 */
public class ImageItem {

    public String imagePath;

    public String thumbnailPath;

    /** The picture at imagePath, decoded scaled down; null when it cannot be read. */
    public Bitmap getBitmap() {
        // A null path returns null before the loader is ever called.
        if (imagePath == null) {
            return null;
        }
        try {
            return BitmapLoader.loadScaledBitmap(imagePath);
        } catch (IOException e) {
            return null;
        }
    }
}
