/*
 * Produces a copy of a bitmap with chosen corners rounded: an opaque mask is drawn first, then the
 * source bitmap is painted through it. The corner constants are bit flags combined with |, and
 * createRoundedBitmap tests each bit to decide which corners stay square. roundBitmap is the
 * shortcut that uses a fixed 20 px radius and returns the input untouched for CORNER_NONE.
 */
package com.jalrevo.moerfinance.core.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap圆角工具类
 */
public class BitmapRounder {
    
    // 定义圆角位置常量
    public static final int CORNER_NONE = 0;
    /**
     * Each corner owns one bit (1, 2, 4, 8), so CORNER_ALL is 15 and any mix can be tested with a
     * bitwise AND.
     */
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    
    // 常用的圆角组合
    public static final int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
    public static final int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
    public static final int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
    public static final int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;
    
    /**
     * With CORNER_NONE the same bitmap object is returned rather than a copy; any other mask is
     * rounded with radius 20.
     */
    public static Bitmap roundBitmap(Bitmap bitmap,int corner) {
        if (corner == CORNER_NONE) {
            return bitmap;
        }
        return createRoundedBitmap(bitmap, 20, corner);
    }
    
    /**
     * 创建圆角Bitmap
     * @param bitmap 原始图片
     * @param roundPx 圆角的大小
     * @param corners 指定哪些角需要圆角,使用|组合多个角
     * @return 圆角图片
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, int roundPx, int corners) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // ARGB_8888 keeps an alpha channel, which the SRC_IN step below needs in order to cut
            // the corners.
            Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            
            // Starts from fully transparent pixels, so only the mask drawn next carries alpha.
            canvas.drawARGB(0, 0, 0, 0);
            final Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setColor(0xFF000000);
            final RectF rectF = new RectF(0, 0, width, height);
            
            // 先绘制整个区域的圆角矩形
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
            
            // 根据需要的圆角位置，填充直角区域
            if ((corners & CORNER_TOP_LEFT) == 0) {
                clearTopLeft(canvas, paint, roundPx, width, height);
            }
            if ((corners & CORNER_TOP_RIGHT) == 0) {
                clearTopRight(canvas, paint, roundPx, width, height);
            }
            if ((corners & CORNER_BOTTOM_LEFT) == 0) {
                clearBottomLeft(canvas, paint, roundPx, width, height);
            }
            if ((corners & CORNER_BOTTOM_RIGHT) == 0) {
                clearBottomRight(canvas, paint, roundPx, width, height);
            }
            
            // SRC_IN keeps source pixels only where the mask is opaque, so the transparent arcs
            // stay transparent in the result.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            final Rect src = new Rect(0, 0, width, height);
            canvas.drawBitmap(bitmap, src, src, paint);
            return output;
        } catch (Exception ex) {
            return bitmap;
        }
    }
    
    /**
     * 将左上角补为直角
     */
    private static void clearTopLeft(Canvas canvas, Paint paint, int roundPx, int width, int height) {
        canvas.drawRect(new Rect(0, 0, roundPx, roundPx), paint);
    }
    
    /**
     * 将右上角补为直角
     */
    private static void clearTopRight(Canvas canvas, Paint paint, int roundPx, int width, int height) {
        canvas.drawRect(new Rect(width - roundPx, 0, width, roundPx), paint);
    }
    
    /**
     * 将左下角补为直角
     */
    private static void clearBottomLeft(Canvas canvas, Paint paint, int roundPx, int width, int height) {
        canvas.drawRect(new Rect(0, height - roundPx, roundPx, height), paint);
    }
    
    /**
     * 将右下角补为直角
     */
    private static void clearBottomRight(Canvas canvas, Paint paint, int roundPx, int width, int height) {
        canvas.drawRect(new Rect(width - roundPx, height - roundPx, width, height), paint);
    }
}
