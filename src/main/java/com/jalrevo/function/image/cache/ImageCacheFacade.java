/*
 * Exposes image-cache operations as static calls: every method except createRequestBuilder fetches
 * the current ImageCache through getManager and forwards its arguments unchanged, returning what
 * that instance returns. createRequestBuilder only constructs a new
 * ImageRequest.ImageRequestBuilder for the given context. No facade method calls load, so starting
 * a load goes through getManager().load.
 */
package com.jalrevo.function.image.cache;

import android.content.Context;
import android.view.View;

import com.jalrevo.function.image.core.ImageCacheHolder;
import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.function.image.url.ImageConfig;

/**
 * 图片加载器静态门面
 * <p/>
 */
@SuppressWarnings("unused")
public class ImageCacheFacade {

    /**
     * Looked up on every call, so each facade method reaches whatever instance ImageCacheHolder
     * holds at that moment; nothing is cached here.
     */
    public static ImageCache getManager() {
        return ImageCacheHolder.getImageCache();
    }

    /**
     * 创建图片加载对象
     *
     * @param context 上下文
     * @return 加库图片字段构建对象
     */
    public static ImageRequest.ImageRequestBuilder createRequestBuilder(Context context) {
        // Returns a fresh builder per call; building it starts no load.
        return new ImageRequest.ImageRequestBuilder(context);
    }

    /**
     * 按级别清理内存缓存
     *
     * @param level 清理级别
     */
    public static void trimMemory(int level) {
        getManager().trimMemory(level);
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemory() {
        getManager().clearMemory();
    }

    /**
     * 暂停加载图片
     */
    public static void pauseRequests() {
        getManager().pauseRequests();
    }

    /**
     * 恢复加载图片
     */
    public static void resumeRequests() {
        getManager().resumeRequests();
    }

    /**
     * 清除视图的请求
     *
     * @param view View
     */
    public static void clearView(View view) {
        getManager().clearView(view);
    }

    /**
     * 清除磁盘缓存
     */
    public static void clearDiskCache() {
        getManager().clearDiskCache();
    }

    /**
     * 清空所有请求
     */
    public static void cancelRequests() {
        getManager().cancelRequests();
    }


    /**
     * 设置请求回调
     *
     * @param imageConfig ImageConfig
     */
    public static void setImageListener(ImageConfig imageConfig) {
        getManager().setImageListener(imageConfig);
    }

    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return 缓存大小
     */
    public static long getCacheSize(Context context) {
        return getManager().getCacheSize(context);
    }
}
