/*
 * Image URL helpers. addHostPrefix prepends the shared base URL held in ImageCacheHolder to
 * relative paths. needsDownload decides from an ImageRequest's size, local path and cache state
 * whether the image still has to be fetched.
 */
package com.jalrevo.function.image.url;

import android.text.TextUtils;

import com.jalrevo.function.image.core.ImageCacheHolder;
import com.jalrevo.function.image.core.ImageRequest;

public class ImageUrlUtil {

    public static String addHostPrefix(String url){
        if(TextUtils.isEmpty(url)){
            return url;
        }

        // Matches "http:" or "https:" anywhere in the string, not only at the start; "img/a.png"
        // becomes baseUrl + "img/a.png".
        boolean startWithProtocol = url.contains("http:") || url.contains("https:");
        if (!startWithProtocol && !TextUtils.isEmpty(ImageCacheHolder.baseUrl)) {
            url = ImageCacheHolder.baseUrl + url;
        }

        return url;
    }

    // 宽度大于0、高度不大于0、没有本地路径且缓存中不存在时返回 true
    public static boolean needsDownload(ImageRequest request) {
        if(request.getWidth() <= 0){
            return false;
        }

        if (request.getHeight() > 0) {
            return false;
        }

        // 本地文件不需要
        String localPath = request.getLocalPath();
        if(!TextUtils.isEmpty(localPath)){
            return false;
        }

        // 缓存中存在也不需要
        if(ImageCacheHolder.getCache().isCached(request.getSizeKey())){
            return false;
        }

        return true;
    }
}
