/*
 * Deletes WebView and app cache data from the app's private storage. clearWebViewCache first runs
 * the cache-directory and cache-file cleanup, then removes the webviewCache database and its
 * journal, logging any exception. deleteRecursively does the tree removal for both helpers, and
 * clearWebStorage separately drops all WebStorage data.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.webkit.WebStorage;

import java.io.File;

/**
 * 缓存清理工具类
 */
public class CacheCleaner {

    public static void clearWebViewCache(Context context) {
        // Any exception from the steps below is logged and stops the deletions that follow it.
        try {
            File webviewCacheDB = context.getDatabasePath("webviewCache.db");
            
            clearWebCacheDir(context);
            clearAppCacheFiles(context);
            
            if (webviewCacheDB.exists()) {
                webviewCacheDB.delete();
            }
            
            File webviewCacheDBJournal = context.getDatabasePath("webviewCache.db-journal");
            if (webviewCacheDBJournal.exists()) {
                webviewCacheDBJournal.delete();
            }
        } catch (Exception e) {
            Logger.error("clear cache", e.getMessage(), e);
        }
    }

    /**
     * 清理webview 缓存
     */
    public static void clearWebCacheDir(Context context) {
        if (null == context) {
            return;
        }
        File file = context.getDir("webview", Context.MODE_PRIVATE);
        // Only the Cache subfolder of the private "webview" directory is removed; getDir creates
        // that directory if it is absent.
        String path = file.getPath() + "/Cache";

        File webViewDir = new File(path);
        deleteRecursively(webViewDir);
    }
    /**
     * 清理/data/data/{package}/cache目录下的缓存文件
     */
    public static void clearAppCacheFiles(Context context) {
        if (null == context) {
            return;
        }

        File cacheDir = context.getCacheDir();
        File[] files = cacheDir.listFiles();
        for (int index = 0; index < files.length; index++) {
            File subFile = files[index];

            // An entry named readerCache, compared ignoring case, is kept together with all its
            // contents.
            if (subFile.getName().equalsIgnoreCase("readerCache")) {
                continue;
            }

            if (subFile.isDirectory()) {
                deleteRecursively(subFile);
            } else {
                subFile.delete();
            }
        }
    }

    /**
     * A null or non-directory argument is ignored, so a plain file passed in is not deleted.
     * Children are deleted first because a directory must be empty before its own delete succeeds.
     */
    public static void deleteRecursively(File file) {
        if (null == file) return;
        if (!file.isDirectory()) return;
        File[] childFile = file.listFiles();
        for (int index = 0; index < childFile.length; index++) {
            File subFile = childFile[index];
            if (subFile.isDirectory()) {
                deleteRecursively(subFile);
            } else {
                subFile.delete();
            }
        }
        file.delete();
    }

    public void clearWebStorage() {
        WebStorage.getInstance().deleteAllData();
    }
}
