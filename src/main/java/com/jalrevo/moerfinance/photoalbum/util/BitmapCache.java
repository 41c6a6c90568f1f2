/*
 * Keeps decoded images in a map of soft references keyed by path, so the garbage collector may
 * reclaim them under memory pressure, and loads images into an ImageView. loadBitmap checks the
 * map first; on a miss it clears the view, decodes a downscaled copy on a new thread with
 * decodeSampledBitmap, stores it through cacheBitmap, and hands it back on the handler's thread.
 * The map is locked on every read and write because the loader threads and the caller share it.
 */
package com.jalrevo.moerfinance.photoalbum.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.jalrevo.moerfinance.core.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * @description 此类使用软引用缓存按路径加载的图片
 */
public class BitmapCache extends Activity {
	/**
	 * Tag passed to every Logger call in this class.
	 */
	public final String tag = getClass().getSimpleName();
	/** 软引用缓存 */
	private final HashMap<String, SoftReference<Bitmap>> softCache = new HashMap<String, SoftReference<Bitmap>>();

	/**
	 * Created when the instance is built, so it posts to the looper of the thread that constructed
	 * this object.
	 */
	public Handler handler = new Handler();

	/**
	 * 添加bitmap到缓存
	 *
	 * @param path   bitmap路径，标识作用
	 * @param bitmap 要添加的bitmap
	 */
	public void cacheBitmap(String path, Bitmap bitmap) {
		// An empty path or a null bitmap is silently ignored, and a second bitmap for the same
		// path replaces the first.
		if (!TextUtils.isEmpty(path) && bitmap != null) {
			synchronized (softCache) {
				softCache.put(path, new SoftReference<>(bitmap));
			}
		}
	}

	/**
	 * 加载bitmap,先检查缓存中是否有，否则从文件加载
	 *
	 * @param extra      额外参数
	 * @param imageView  需要显示bitmap的ImageView
	 * @param bitmapPath 要显示的bitmap的路径
	 * @param listener   bitmap加载完成的回调接口
	 */
	public void loadBitmap(final ImageView imageView, final String bitmapPath, final String extra, final BitmapCache.OnBitmapLoadListener listener) {
		if (TextUtils.isEmpty(bitmapPath) && TextUtils.isEmpty(extra)) {
			Logger.warn(tag, "no paths pass in");
			return;
		}
		// bitmapPath wins when both are given; extra is used as both cache key and file path only
		// when bitmapPath is empty, and extra is still handed to the listener either way.
		String path = bitmapPath;
		if (!TextUtils.isEmpty(bitmapPath)) {
		} else if (!TextUtils.isEmpty(extra)) {
			path = extra;
		} else {
			return;
		}

		SoftReference<Bitmap> reference;
		synchronized (softCache) {
			reference = softCache.get(path);
		}
		if (reference != null) {
			Bitmap bitmap = reference.get();
			// A non-null reference whose bitmap was already collected counts as a miss and falls
			// through to a reload.
			if (bitmap != null) {
				if (listener != null) {
					listener.onBitmapLoaded(imageView, bitmap, extra);
				}
				imageView.setImageBitmap(bitmap);
				Logger.debug(tag, "hit cache");
				return;
			}
		}
		// Blanks the view so it does not keep showing its previous image while the new file is
		// decoded.
		imageView.setImageBitmap(null);

		final String finalPath = path;
		new Thread() {

			@Override
			public void run() {
				try {
					final Bitmap bitmap = decodeSampledBitmap(finalPath);
					if (bitmap != null) {
						Logger.debug(tag, "load bitmap");
						cacheBitmap(finalPath, bitmap);
						// Decoding runs off the main thread. Calling the listener, which decides
						// whether the view still wants this bitmap, or else setting the view, is
						// posted back through the handler, which was created with the instance.
						handler.post(new Runnable() {

							@Override
							public void run() {
								if (listener != null) {
									listener.onBitmapLoaded(imageView, bitmap, extra);
								} else {
									imageView.setImageBitmap(bitmap);
								}
							}
						});
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace(System.err);
				} catch (IOException e) {
					e.printStackTrace(System.err);
				}
			}
		}.start();
	}

	public interface OnBitmapLoadListener {

		public void onBitmapLoaded(ImageView imageView, Bitmap bitmap, Object... extra);
	}

	/**
	 * 解码sd卡中的图片成一个合理尺寸的Bitmap
	 *
	 * @param path SD卡中图片的绝对路径
	 * @return 缩放后的Bitmap
	 * @throws FileNotFoundException
	 * @throws IOException
	 */
	public Bitmap decodeSampledBitmap(String path) throws IOException {
		final BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(path)));
		final BitmapFactory.Options options = new BitmapFactory.Options();
		int nPow = 0;
		// First pass reads only the header, filling outWidth and outHeight without allocating
		// pixels; the stream is then consumed, so a second one is opened for the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(bufferedInputStream, null, options);
		bufferedInputStream.close();
		// Finds the smallest power of two that brings both sides to 256 or less: for 1000x600,
		// shift 1 gives 500x300 and shift 2 gives 250x150, so nPow is 2 and inSampleSize is 4.
		while (options.outWidth >> nPow > 256 || options.outHeight >> nPow > 256) {
			nPow++;
		}
		Bitmap bitmap = null;
		BufferedInputStream bufferedInputStream2 = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2d, nPow);
		options.inJustDecodeBounds = false;
		try {
			bitmap = BitmapFactory.decodeStream(bufferedInputStream2, null, options);
		} finally {
			bufferedInputStream2.close();
		}
		return bitmap;
	}
}
