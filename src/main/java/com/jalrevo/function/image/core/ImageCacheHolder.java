/*
 * Holds static state for the image functions, set by init: the application context, the HTTP
 * client, the image cache and a disk cache folder under the app's cache directory. init must run
 * before getImageCache or getCache, which return null until it does. baseUrl is public and init
 * does not set it.
 */
package com.jalrevo.function.image.core;

import android.content.Context;

import com.jalrevo.function.image.cache.ImageCache;
import com.jalrevo.function.image.cache.ImageCacheImpl;

import java.io.File;

import okhttp3.OkHttpClient;

/**
 * What the image functions share: the application context, the client and base address for
 * relative image paths, the image manager and the disk cache of sized images.
 */
public class ImageCacheHolder {

    public static Context context;

    public static OkHttpClient client;

    public static String baseUrl;

    private static ImageCache imageCache;

    private static DiskCache diskCache;

    /**
     * The image files kept under the cache folder, by the size key of their request.
     */
    public static class DiskCache {

        private final File dir;

        DiskCache(File dir) {
            this.dir = dir;
        }

        /**
         * A null key always counts as not cached. Any other key is used directly as a file name
         * inside the folder.
         */
        public boolean isCached(String key) {
            return key != null && new File(dir, key).exists();
        }
    }

    public static void init(Context appContext, OkHttpClient okHttpClient) {
        // Keeping the application context means the held reference outlives any activity passed
        // in.
        context = appContext.getApplicationContext();
        client = okHttpClient;
        imageCache = new ImageCacheImpl();
        diskCache = new DiskCache(new File(context.getCacheDir(), "image_manager_disk_cache"));
    }

    public static ImageCache getImageCache() {
        return imageCache;
    }

    public static DiskCache getCache() {
        return diskCache;
    }
}
