/*
 * Turns an image file into Base64 JPEG text for the page: it decodes the file, scales it down with
 * BitmapUtils using maxSize, recompresses at quality 90 and encodes without line breaks. An empty
 * string means no bitmap could be produced.
 */
package cn.com.solrinix.kaihu.h5request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import cn.com.solrinix.kaihu.utils.BitmapUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ImageSource extends MediaSource {

    private int maxSize = 1024;

    public ImageSource(String path) {
        super(path);
    }

    @Override
    public String getEncodedData() {
        return encodeImage();
    }

    public String encodeImage(){
        Bitmap b = loadScaledBitmap(this.path, maxSize);
        // A null path has already failed inside loadScaledBitmap, whose catch returns null, so
        // both checks lead to the empty string.
        if (this.path == null || b == null) {
            return "";
        }
        try {
            ByteArrayOutputStream baos1 = new ByteArrayOutputStream();
            b.compress(Bitmap.CompressFormat.JPEG, 90, baos1);
            baos1.flush();
            baos1.close();
            byte[] imageByteArray = baos1.toByteArray();
            return Base64.encodeToString(imageByteArray, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Returns the scaled bitmap, the unscaled decoded bitmap if scaling throws, or null when the
     * file cannot be opened or decoded. A maxSize of zero or less falls back to 1024.
     */
    public Bitmap loadScaledBitmap(String fileName, int maxSize) {
        File file = new File(fileName);
        Bitmap pic = null;
        try {
            InputStream fileInputStream = new FileInputStream(file);
            pic = BitmapFactory.decodeStream(fileInputStream);
            if (pic == null) {
                // A failed decode is turned into an exception so it takes the same catch path; pic
                // is still null there, so null is returned.
                throw new IOException("Unexpected file not found! " + file.getPath());
            }
            Bitmap scaledDownBitmap = BitmapUtils.scaleDown(pic, maxSize <= 0 ? 1024 : maxSize);
            return scaledDownBitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pic;
    }
}
