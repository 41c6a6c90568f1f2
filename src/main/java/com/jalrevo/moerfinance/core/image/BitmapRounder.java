/*
 * Returns a copy of a bitmap with selected corners rounded. It paints an opaque rounded-rectangle
 * mask, squares off the corners that were not chosen, and then draws the source through SRC_IN so
 * only pixels under the mask remain. Corners are picked with bit flags that can be OR'd together.
 */
package com.jalrevo.moerfinance.core.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class BitmapRounder {

	/** 四个角都不显示圆角 */
	public static final int CORNER_NONE = 0;
	/** 显示左上角圆角 */
	public static final int CORNER_TOP_LEFT = 1;
	/** 显示右上角圆角 */
	public static final int CORNER_TOP_RIGHT = 2;
	/** 显示左下角圆角 */
	public static final int CORNER_BOTTOM_LEFT = 4;
	/** 显示右下角圆角 */
	public static final int CORNER_BOTTOM_RIGHT = 8;
	/** 四个角都显示圆角 */
	public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
	/** 上边两个角显示圆角 */
	public static final int CORNER_TOP = CORNER_TOP_LEFT | CORNER_TOP_RIGHT;
	/** 下边两个角显示圆角 */
	public static final int CORNER_BOTTOM = CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;
	/** 左边两个角显示圆角 */
	public static final int CORNER_LEFT = CORNER_TOP_LEFT | CORNER_BOTTOM_LEFT;
	/** 右边两个角显示圆角 */
	public static final int CORNER_RIGHT = CORNER_TOP_RIGHT | CORNER_BOTTOM_RIGHT;

	/**
	 * 对一张位图如果不透明的四个角变成圆角。
	 * 
	 * @param src
	 *            源位图。
	 * @param corner
	 *            显示哪些圆角。值为{@link #CORNER_ALL}相加的结果。
	 * @return 返回四个角都已稍微变圆的图片。
	 */
	public static Bitmap roundCorners(Bitmap src, int corner) {
		// CORNER_NONE returns the same instance untouched; anything else uses a radius of 20.
		if (corner == CORNER_NONE) {
			return src;
		} else {
			return roundCorners(src, 20, corner);
		}
	}

	/**
	 * 对一张位图如果不透明的四个角变成圆角。
	 * 
	 * @param src
	 *            源位图。
	 * @param radius
	 *            角度变化数值。
	 * @param corner
	 *            显示哪些圆角。值为{@link #CORNER_ALL}相加的结果。
	 * @return 返回四个角都已稍微变圆的图片。
	 */
	public static Bitmap roundCorners(Bitmap src, int radius, int corner) {
		// Any exception, such as a null source, falls back to returning src itself.
		try {
			final int width = src.getWidth();
			final int height = src.getHeight();

			Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

			Canvas canvas = new Canvas(result);
			// Starts from a fully transparent canvas, so everything outside the mask stays
			// transparent.
			canvas.drawARGB(0x00000000, 0x00000000, 0x00000000, 0x00000000);

			final int color = 0xFF000000;
			final Paint paint = new Paint();
			paint.setAntiAlias(true);
			paint.setColor(color);
			final RectF drawRect = new RectF(0, 0, width, height);
			canvas.drawRoundRect(drawRect, radius, radius, paint);

			// 把不显示圆角的区域修改为直角
			corner = CORNER_ALL ^ corner;
			// After the XOR the flags mark the corners to keep square; for example, CORNER_TOP (3)
			// becomes 15 ^ 3 = 12, so both bottom corners are filled back in.
			if ((corner & CORNER_TOP_LEFT) != 0) {
				drawTopLeftCorner(canvas, paint, radius, width, height);
			}
			if ((corner & CORNER_TOP_RIGHT) != 0) {
				drawTopRightCorner(canvas, paint, radius, width, height);
			}
			if ((corner & CORNER_BOTTOM_LEFT) != 0) {
				drawBottomLeftCorner(canvas, paint, radius, width, height);
			}
			if ((corner & CORNER_BOTTOM_RIGHT) != 0) {
				drawBottomRightCorner(canvas, paint, radius, width, height);
			}

			// SRC_IN keeps source pixels only where the mask is opaque, which cuts out the rounded
			// corners.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			Rect originalRect = new Rect(0, 0, width, height);
			// Source and destination rects match, so the source is drawn at full size without
			// scaling.
			canvas.drawBitmap(src, originalRect, originalRect, paint);

			return result;
		} catch (Exception e) {
			return src;
		}
	}

	/**
	 * Each corner helper fills a radius-by-radius square at its corner with the mask paint,
	 * undoing the rounding there.
	 */
	private static void drawTopLeftCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
		final Rect topLeftCorner = new Rect(0, 0, radius, radius);
		canvas.drawRect(topLeftCorner, paint);
	}

	private static void drawTopRightCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
		final Rect topLeftCorner = new Rect(width - radius, 0, width, radius);
		canvas.drawRect(topLeftCorner, paint);
	}

	private static void drawBottomLeftCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
		final Rect topLeftCorner = new Rect(0, height - radius, radius, height);
		canvas.drawRect(topLeftCorner, paint);
	}

	private static void drawBottomRightCorner(Canvas canvas, Paint paint, int radius, int width, int height) {
		final Rect topLeftCorner = new Rect(width - radius, height - radius, width, height);
		canvas.drawRect(topLeftCorner, paint);
	}

}
