/*
 * Holds one static helper that shrinks bitmaps while keeping their shape.
 */
package cn.com.solrinix.kaihu.utils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers of the account-opening module.
 */
public class BitmapUtils {

	/**
	 * Scales the bitmap down so that its longer side is at most maxSize; a smaller bitmap is
	 * returned as it is.
	 */
	public static Bitmap scaleDown(Bitmap bitmap, int maxSize) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= maxSize && height <= maxSize) {
			return bitmap;
		}
		// Uses one ratio for both sides; for example, 4000x3000 with maxSize 1000 gives 0.25 and
		// so 1000x750, and Math.max keeps every side at least one pixel.
		float ratio = Math.min((float) maxSize / width, (float) maxSize / height);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * ratio)),
				Math.max(1, Math.round(height * ratio)), true);
	}
}
