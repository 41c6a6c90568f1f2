/*
 * Fulfils IContentApi by delegation: each call to getHtmlContentBuilder returns a new TextStyler
 * for the given context, and getContentImage hands the panel and the image list to
 * CommentaryUtil.showImages unchanged.
 */
package com.jalrevo.moerfinance.article;

import android.content.Context;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.api.IContentApi;
import com.jalrevo.moerfinance.api.HtmlContentBuilder;
import com.jalrevo.moerfinance.core.commentary.CommentaryUtil;
import com.jalrevo.moerfinance.core.utils.TextStyler;

import java.util.ArrayList;

public class ContentApiImpl implements IContentApi {
    @Override
    public HtmlContentBuilder getHtmlContentBuilder(Context context) {
        return new TextStyler(context);
    }

    @Override
    public void getContentImage(FrameLayout contentPanel, ArrayList<String> images) {
        CommentaryUtil.showImages(contentPanel, images);
    }
}
