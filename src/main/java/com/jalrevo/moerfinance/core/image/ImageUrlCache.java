/*
 * Keeps one app-wide list of picture URLs behind the class lock; setUrls and getUrls both copy, so
 * callers never share the stored list.
 */
package com.jalrevo.moerfinance.core.image;

import java.util.ArrayList;
import java.util.List;

/**
 * 看大图时的图片地址列表：打开看图页前放入，看图页按下标取
 */
public class ImageUrlCache {

    private static final ArrayList<String> urls = new ArrayList<>();

    public static synchronized void setUrls(List<String> list) {
        urls.clear();
        if (list != null) {
            urls.addAll(list);
        }
    }

    /**
     * Gives -1 when the URL is absent.
     */
    public static synchronized int indexOf(String url) {
        return urls.indexOf(url);
    }

    public static synchronized ArrayList<String> getUrls() {
        return new ArrayList<>(urls);
    }
}
