/*
 * Mutable holder for an image's path, an optional decoded bitmap, a checked flag and an index;
 * fields stay null, false or 0 until their setters run.
 */
package com.jalrevo.moerfinance.core.image;

import android.graphics.Bitmap;

public class ImageEntry {


    private String path;
    private Bitmap bitmap;
    private boolean checked;
    private int index;



    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
