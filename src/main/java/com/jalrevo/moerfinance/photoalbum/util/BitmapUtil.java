/*
 * Fits bitmaps into the display box given by ImageDisplaySize, and builds composite bitmaps from
 * nine-patch images. scaleToView picks a scale from how the bitmap's size compares with the
 * limits, and it also writes the resulting width into the ImageView's layout params. maskWith and
 * drawInset each stretch a nine-patch to the image's size on a new ARGB_4444 bitmap and then draw
 * the image over it.
 */
package com.jalrevo.moerfinance.photoalbum.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalrevo.moerfinance.core.image.ImageDisplaySize;

public class BitmapUtil {

	/**
	 * 按显示区域的最大宽高缩放图片，并把控件宽度设为缩放后的宽度
	 */
	public static Bitmap scaleToView(Bitmap bitmap, ImageView imageView) {
		// A null bitmap leaves these at 1, so the view width becomes 1 and null is returned. The
		// view's params must be RelativeLayout.LayoutParams, or the cast fails.
		int width = 1, height = 1;
		if(bitmap != null){
			width = bitmap.getWidth();
			height = bitmap.getHeight();
			// Bitmaps narrower than narrowMaxWidth get that narrower box, and all others get
			// wideMaxWidth.
			int maxWidth = ImageDisplaySize.narrowMaxWidth > bitmap.getWidth() ? ImageDisplaySize.narrowMaxWidth : ImageDisplaySize.wideMaxWidth;

			int maxHeight = ImageDisplaySize.maxHeight;
			

			// Comparing the two aspect ratios picks the side that limits. For example, an 800x400
			// bitmap in a 400x300 box has a ratio of 2.0, which exceeds 1.33, so viewRate 0.5
			// gives 400x200. An image smaller than the box on both sides is scaled up by the same
			// rule.
			float bitmapWRate = width * 1.0f / height;
			float viewWRate = maxWidth * 1.0f / maxHeight;

			float viewRate = maxWidth * 1.0f / width;
			float viewRate1 = maxHeight * 1.0f / height;
			//宽高都未超出或都超出限制时按比例缩放
			if ((width <= maxWidth && height <= maxHeight)
					|| (width > maxWidth && height > maxHeight)
					) {
				// 以宽为显示标准
				if (bitmapWRate > viewWRate) {
					width = (int) (width * viewRate);
					height = (int) (height * viewRate);
					
				//以高为显示标准
				} else {
					width = (int) (width * viewRate1);
					height = (int) (height * viewRate1);
					
				}
			}
			else if (width <= maxWidth && height > maxHeight) {
				// 以高为显示标准，宽度按同样比例缩放
				width = (int) (width * viewRate1);
				height = (int) (height * viewRate1);
			} else if (width > maxWidth && height <= maxHeight) {
				width = (int) (width * viewRate);
				height = (int) (height * viewRate);
			} else {
				width = maxWidth;
				height = maxHeight;
			}
			// This keeps the height within the limit. Width is not changed along with it.
			height = Math.min(height, ImageDisplaySize.maxHeight);
		}
		((RelativeLayout.LayoutParams) imageView.getLayoutParams()).width = width;
		return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height,false);
	}
	
	/**
	 * 通过Ximg创建NImg
	 *
	 * @param ninePatch
	 *            ninepatch文件
	 * @param image
	 *            需要img文件
	 * @return ninePathImg
	 */
	public static Bitmap maskWith(Bitmap ninePatch, Bitmap image) {
		// The nine-patch is stretched to the image's bounds first. SRC_IN then keeps image pixels
		// only where the nine-patch is opaque, so the image takes the nine-patch's shape.
		// ninePatch must carry a nine-patch chunk.
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect dst = new Rect(0, 0, image.getWidth(), image.getHeight());
		Rect image_src = new Rect(0, 0, image.getWidth(), image.getHeight());
		paint.setAntiAlias(true);

		NinePatch nPatch = new NinePatch(ninePatch, ninePatch.getNinePatchChunk(),
				null);

		nPatch.draw(canvas, dst);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

		canvas.drawBitmap(image, image_src, dst, paint);

		return result;
	}

	/**
	 * 通过5pNImg创建5pPath
	 *
	 * @param ninePatch
	 *            5p文件
	 * @param image
	 *            NinePathImg文件
	 * @return 5PathImg
	 */
	public static Bitmap drawInset(Bitmap ninePatch, Bitmap image) {
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(),
				Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint();
		Rect dst = new Rect(0, 0, image.getWidth(), image.getHeight());
		paint.setAntiAlias(true);

		NinePatch nPatch = new NinePatch(ninePatch, ninePatch.getNinePatchChunk(),
				null);

		nPatch.draw(canvas, dst);
		// The whole image is shrunk into a rectangle 2 pixels in from each edge, so the nine-patch
		// shows as a 2-pixel frame around it.
		canvas.drawBitmap(image, dst, new Rect(2, 2, image.getWidth() - 2,
				image.getHeight() - 2), paint);

		return result;
	}
}
