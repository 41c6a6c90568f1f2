/*
 * Builds the emoji list from the asset file emoji/emoji.config, where each line maps a quoted code
 * to an image name. Each image is loaded from the emoji asset folder, scaled to 20dp square, and
 * paired with its code in an EmojiItem. The list is cached in a static field: getEmojis loads it
 * once and then returns the same list, while loadEmojis rebuilds it on every call.
 */
package com.jalrevo.moerfinance.studio.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import com.jalrevo.moerfinance.common.DisplayConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class EmojiLoader {

    private static List<EmojiItem> emojis;

    public static List<EmojiItem> getEmojis(Context context) {
        if (emojis == null) {
            loadEmojis(context);
        }
        return emojis;
    }

    /**
     * The field is replaced before reading, so any exception stops at the failing line and the
     * entries added so far are still cached and returned.
     */
    public static List<EmojiItem> loadEmojis(Context context) {
        emojis = new ArrayList<>();
        InputStreamReader inputReader = null;
        BufferedReader bufReader = null;

        try {
            AssetManager mgr = context.getResources().getAssets();
            inputReader = new InputStreamReader(mgr.open("emoji/emoji.config"));
            bufReader = new BufferedReader(inputReader);
            String line = "";
            while ((line = bufReader.readLine()) != null) {
                if (TextUtils.isEmpty(line.trim()))
                    continue;
                // A non-blank line without "=>" makes pair[1] throw, which ends the loop through
                // the catch below.
                String pair[] = line.split("=>");
                String first = pair[0].trim().replaceAll("'", "");
                // Quotes and commas are stripped; for example the line '[a]' => 'a.png', yields
                // the code [a] and the path emoji/a.png.
                String second = pair[1].trim().replaceAll("'", "").replaceAll(",", "");

                second = "emoji/" + second;
                Bitmap bm = loadBitmap(context, second);

                // An image that cannot be opened gives null and is skipped without ending the
                // loop.
                if (null != bm) {
                    emojis.add(new EmojiItem(first, bm));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bufReader != null) {
                try {
                    bufReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return emojis;
    }

    /**
     * Returns null when the asset cannot be opened; otherwise the decoded bitmap is resized to
     * 20dp by 20dp, converted to pixels by DisplayConfig.
     */
    public static Bitmap loadBitmap(Context context, String filePath) {
        InputStream is = null;
        try {
            is = context.getAssets().open(filePath);
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            bitmap = scaleBitmap(bitmap, DisplayConfig.dpToPx(20.0F), DisplayConfig.dpToPx(20.0F));
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;

    }

    /**
     * @param toScale bitmap to scale.  
     * @param dstWidth dst width of the bitmap.  
     * @param dstHeight dst height of the bitmap.  
     */
    private static Bitmap scaleBitmap(Bitmap toScale, int dstWidth, int dstHeight) {

        int nWidth = toScale.getWidth();
        int nHeight = toScale.getHeight();

        Matrix matrix = new Matrix();
        // Separate x and y factors stretch the image to the exact size and ignore its aspect
        // ratio; for example 40x60 to 20x20 scales by 0.5 and about 0.333. The final true turns on
        // filtering.
        matrix.postScale((float) dstWidth / nWidth, (float) dstHeight / nHeight);
        return Bitmap.createBitmap(toScale, 0, 0, nWidth, nHeight, matrix, true);
    }
}
