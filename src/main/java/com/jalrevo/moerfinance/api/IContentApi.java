/*
 * Declares content helpers: filling a FrameLayout with images from urls, and creating an
 * HtmlContentBuilder for a Context.
 */
package com.jalrevo.moerfinance.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.api.IApi;

import java.util.ArrayList;

public interface IContentApi extends IApi {
    void getContentImage(FrameLayout contentImage, ArrayList<String> contentImageUrl);

    HtmlContentBuilder getHtmlContentBuilder(Context context);
}
