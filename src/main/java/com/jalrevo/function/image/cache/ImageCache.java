package com.jalrevo.function.image.cache;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.MemoryCategory;
import com.jalrevo.function.image.core.ImageRequest;
import com.jalrevo.function.image.url.ImageConfig;

/**
 * 图片管理接口
 *
 */

@SuppressWarnings("unused")
public interface ImageCache {

    /*
    * 执行图片加载
    * */
    void load(ImageRequest request);

    /**
     * 暂停加载图片
     */
    void pauseRequests();

    /**
     * 恢复加载图片
     */
    void resumeRequests();

    /**
     * 删除缓存
     *
     * @param pCacheDirPath 文件路径
     * @return boolean
     */
    boolean deleteCache(String pCacheDirPath);

    /**
     * 清除磁盘缓存
     */
    void clearDiskCache();

    /**
     * 清除视图的请求
     *
     * @param view View
     */
    void clearView(View view);

    /**
     * 清空所有请求
     */

    void cancelRequests();

    /**
     * 按级别清理内存缓存
     *
     * @param level 清理级别
     */
    void trimMemory(int level);

    /**
     * 清除内存缓存
     */
    void clearMemory();

    /**
     * 设置内存缓存策略
     *
     * @param context        上下文
     * @param size           图像内存大小
     * @param memoryCategory 缓存级别
     * @param cacheBitmap    是否要缓存图片
     */
    void setMemoryPolicy(Context context, int size, MemoryCategory memoryCategory, boolean cacheBitmap);

    /**
     * 设置请求回调
     *
     * @param imageConfig ImageConfig
     */
     void setImageListener(ImageConfig imageConfig);



    /**
     * 获取缓存大小
     *
     * @param context 上下文
     * @return 缓存大小
     */
    long getCacheSize(Context context);
}
