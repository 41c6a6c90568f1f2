/*
 * Builds an intent for ImageDetailsActivity that carries an image URL list, the index of the image
 * to open first, and an optional map of extra image data, then starts it. The JSON-string overload
 * parses its arguments and hands them to the list overload, and the shorter list overload passes a
 * null map.
 */
package com.jalrevo.moerfinance.photoalbum;

import android.content.Context;
import android.content.Intent;

import com.jalrevo.moerfinance.core.utils.JsonUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.photoalbum.zoom.ImageDetailsActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;

public class ImageDetailsLauncher {

    // images 要显示的图片集合
    public static void startImageDetails(Context context, String initImg, ArrayList<String> images) {
        startImageDetails(context, initImg, images, null);
    }

    // images 要显示的图片集合
    public static void startImageDetails(Context context, String initImg, ArrayList<String> images, Map imagesFile) {
        if (images == null) return;
        Intent intent = new Intent(context, ImageDetailsActivity.class);
        // indexOf gives -1 when initImg is null or not in the list, and that -1 is sent as
        // currentItem unchanged.
        intent.putExtra("currentItem", images.indexOf(initImg));
        intent.putStringArrayListExtra("images", images);
        intent.putExtra("imagesFile", (Serializable) imagesFile);
        context.startActivity(intent);
    }

    /**
     * initImg : 初始显示的图片url
     * images : 图片url的json数组，如 [aa.jpg, bb.jpg]
     * imagesInfo : 图片附加信息的json对象
     */
    public static void startImageDetails(Context context, String initImg, String images, String imagesInfo) {
        if (TextViewUtils.isEmptyOrNull(images)) return;
        try {
            // Wrapping the object text in brackets lets it parse as a one-element array; its first
            // element becomes the map, or null when nothing is parsed.
            String imagesInfoJson = "[" + imagesInfo + "]";
            ArrayList list1 = JsonUtils.parseArray(imagesInfoJson, Map.class);
            Map map = list1 != null && list1.size() > 0 ? (Map) list1.get(0) : null;
            startImageDetails(context, initImg, JsonUtils.parseStringList(images), map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
