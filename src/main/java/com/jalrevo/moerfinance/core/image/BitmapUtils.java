/*
 * Static helpers that each return a new bitmap or, for input they cannot handle, the input itself
 * or null; they never recycle the bitmap they are given. resizeToHeight, adjustToHeight and
 * scaleBitmap all forward to scaleToHeight, and cropBitmap forwards to cropToHeight, so a change
 * to either of those reaches every name.
 */
package com.jalrevo.moerfinance.core.image;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

/**
 * Bitmaps sized and cut for headers, bars and shares.
 */
public class BitmapUtils {

    /**
     * Scaled with its aspect ratio kept so that it is the given height.
     */
    public static Bitmap scaleToHeight(Bitmap bitmap, int height) {
        // A null bitmap, a target of zero or less, or a zero-height source comes back unchanged,
        // which also keeps the division below from dividing by zero.
        if (bitmap == null || height <= 0 || bitmap.getHeight() == 0) {
            return bitmap;
        }
        // For example, 400x200 scaled to height 100 gives 400*100/200 = 200 wide. A very thin
        // result that rounds to 0 is raised to 1, since a bitmap cannot have zero width.
        int width = Math.max(1, Math.round(bitmap.getWidth() * (float) height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resizeToHeight(Bitmap bitmap, int height) {
        return scaleToHeight(bitmap, height);
    }

    public static Bitmap adjustToHeight(Bitmap bitmap, int height) {
        return scaleToHeight(bitmap, height);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int height) {
        return scaleToHeight(bitmap, height);
    }

    /**
     * The top part of the given height, at full width.
     */
    public static Bitmap cropToHeight(Bitmap bitmap, int height) {
        // A height at or above the bitmap's own returns it uncut, so createBitmap is never asked
        // for rows past the bottom edge.
        if (bitmap == null || height <= 0 || height >= bitmap.getHeight()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), height);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, int height) {
        return cropToHeight(bitmap, height);
    }

    /**
     * Rounds the two top corners with one radius and the two bottom corners with another.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap, float topRadius, float bottomRadius) {
        if (bitmap == null) {
            return null;
        }
        // ARGB_8888 keeps an alpha channel, so the cut-off corners stay transparent.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's own pixels, so filling the path draws the image clipped
        // to the rounded shape.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        // The radii give x and y for each corner, clockwise from top left: top-left and top-right
        // take topRadius, and bottom-right and bottom-left take bottomRadius.
        path.addRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                new float[]{topRadius, topRadius, topRadius, topRadius, bottomRadius, bottomRadius, bottomRadius, bottomRadius},
                Path.Direction.CW);
        canvas.drawPath(path, paint);
        return output;
    }

    /**
     * The bitmap drawn into a new one that is top pixels taller, with a transparent band above it.
     */
    public static Bitmap addTopPadding(Bitmap bitmap, int top) {
        if (bitmap == null) {
            return null;
        }
        // A negative top counts as 0, giving a plain copy. For example, a 100x50 bitmap with top
        // 20 becomes 100x70, with the image drawn at y 20.
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight() + Math.max(0, top), Bitmap.Config.ARGB_8888);
        new Canvas(output).drawBitmap(bitmap, 0, Math.max(0, top), null);
        return output;
    }

    /**
     * What the screen shows now, drawn from its window.
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // Before layout the decor view has no size, and createBitmap would throw on a zero side,
        // so null is returned instead.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
