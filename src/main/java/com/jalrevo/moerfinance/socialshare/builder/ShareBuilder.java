/*
 * Collects share content from many pages through setters that only store values; build() then
 * reduces them to the few fields ShareDialog uses. Each of those fields takes the first non-empty
 * value in a fixed order of related setters, so precedence comes from build() and not from the
 * order in which the setters were called. share() and show() both build a new panel and show it at
 * once.
 */
package com.jalrevo.moerfinance.socialshare.builder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.socialshare.ShareDialog;

/**
 * 分享入口：各页面在此记下分享内容，share()/show() 打开分享面板（{@link ShareDialog}）。
 * 标题、正文、链接、图片各有几种写法（setContent/setSummary/setDescription 等），取最后设置的非空值。
 */
public class ShareBuilder {

    private final Activity activity;
    private String title;
    private String content;
    private String summary;
    private String description;
    private String url;
    private String targetUrl;
    private String imageUrl;
    private String coverUrl;
    private String shareType;
    private String pageType;
    private String type;
    private String articleId;
    private String shareTitle;
    private String shareContent;
    private String miniShareTitle;
    private String miniShareImage;
    private String miniPath;
    private String sourceId;
    private String sourceUrl;
    private String sourceCrawl;
    private String stockCode;
    /**
     * Written by both setShareId and setTargetId, so the later of the two calls wins.
     */
    private String shareId;
    private String topicId;
    private String source;
    private int shareFlags;
    private int controlFlags;
    private View.OnClickListener clickListener;
    private View.OnClickListener onExtraActionClickListener;
    private ArticleDetail article;
    private Object data;
    private Bitmap bitmap;
    private Bitmap miniBitmap;
    private Bitmap miniShareBitmap;
    private boolean enableExtra;
    private int defaultImage;
    /**
     * Written by setShareCallback, setCallback and setShareListener alike; whichever was set last
     * is passed to the panel.
     */
    private ChannelCallback callback;

    public ShareBuilder(Activity activity) {
        this.activity = activity;
    }

    /**
     * setShareTitle outranks this title in build(), and this title outranks setMiniShareTitle.
     */
    public ShareBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * Second in content precedence, after setShareContent and before setSummary and
     * setDescription.
     */
    public ShareBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public ShareBuilder setDescription(String description) {
        this.description = description;
        return this;
    }

    /**
     * This url outranks setTargetUrl and setSourceUrl.
     */
    public ShareBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public ShareBuilder setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /**
     * This URL outranks setCoverUrl and setMiniShareImage, and the string reaches the panel's
     * image unchanged.
     */
    public ShareBuilder setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareBuilder setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
        return this;
    }

    /**
     * This value outranks setPageType and setType when build() picks the share type.
     */
    public ShareBuilder setShareType(String shareType) {
        this.shareType = shareType;
        return this;
    }

    public ShareBuilder setPageType(String pageType) {
        this.pageType = pageType;
        return this;
    }

    public ShareBuilder setType(String type) {
        this.type = type;
        return this;
    }

    /**
     * The article id outranks every other id setter in build().
     */
    public ShareBuilder setArticleId(String articleId) {
        this.articleId = articleId;
        return this;
    }

    public ShareBuilder setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
        return this;
    }

    public ShareBuilder setShareContent(String shareContent) {
        this.shareContent = shareContent;
        return this;
    }

    public ShareBuilder setMiniShareTitle(String miniShareTitle) {
        this.miniShareTitle = miniShareTitle;
        return this;
    }

    public ShareBuilder setMiniShareImage(String miniShareImage) {
        this.miniShareImage = miniShareImage;
        return this;
    }

    public ShareBuilder setMiniPath(String miniPath) {
        this.miniPath = miniPath;
        return this;
    }

    public ShareBuilder setSourceId(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public ShareBuilder setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
        return this;
    }

    public ShareBuilder setSourceCrawl(String sourceCrawl) {
        this.sourceCrawl = sourceCrawl;
        return this;
    }

    public ShareBuilder setStockCode(String stockCode) {
        this.stockCode = stockCode;
        return this;
    }

    public ShareBuilder setShareId(String shareId) {
        this.shareId = shareId;
        return this;
    }

    public ShareBuilder setTargetId(String targetId) {
        this.shareId = targetId;
        return this;
    }

    public ShareBuilder setTopicId(String topicId) {
        this.topicId = topicId;
        return this;
    }

    public ShareBuilder setSource(String source) {
        this.source = source;
        return this;
    }

    public ShareBuilder setShareFlags(int shareFlags) {
        this.shareFlags = shareFlags;
        return this;
    }

    public ShareBuilder setControlFlags(int controlFlags) {
        this.controlFlags = controlFlags;
        return this;
    }

    public ShareBuilder setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public ShareBuilder setOnExtraActionClickListener(View.OnClickListener onExtraActionClickListener) {
        this.onExtraActionClickListener = onExtraActionClickListener;
        return this;
    }

    public ShareBuilder setArticle(ArticleDetail article) {
        this.article = article;
        return this;
    }

    public ShareBuilder setData(Object data) {
        this.data = data;
        return this;
    }

    public ShareBuilder setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public ShareBuilder setMiniBitmap(Bitmap miniBitmap) {
        this.miniBitmap = miniBitmap;
        return this;
    }

    public ShareBuilder setMiniShareBitmap(Bitmap miniShareBitmap) {
        this.miniShareBitmap = miniShareBitmap;
        return this;
    }

    public ShareBuilder setEnableExtra(boolean enableExtra) {
        this.enableExtra = enableExtra;
        return this;
    }

    public ShareBuilder setDefaultImage(int defaultImage) {
        this.defaultImage = defaultImage;
        return this;
    }

    public ShareBuilder setShareCallback(ChannelCallback callback) {
        this.callback = callback;
        return this;
    }

    public ShareBuilder setCallback(ChannelCallback callback) {
        this.callback = callback;
        return this;
    }

    public ShareBuilder setShareListener(ChannelCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Treats null and empty strings alike and returns null when every value is empty or none are
     * given: firstOf(null, "", "a") gives "a".
     */
    private static String firstOf(String... values) {
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /** Builds the share panel from what was set (the share-specific title and text first). */
    public ShareDialog build() {
        // Example: setTitle("A") followed by setShareTitle("B") gives "B", and so does the reverse
        // order. A page that sets only setCoverUrl gets the cover as the image, while setting
        // setImageUrl too would hide it. The id falls back from articleId to shareId, topicId,
        // then sourceId. The callback is passed as is, and null means no one is told of the
        // choice.
        return new ShareDialog.ShareBuilder(activity)
                .setTitle(firstOf(shareTitle, title, miniShareTitle))
                .setContent(firstOf(shareContent, content, summary, description))
                .setUrl(firstOf(url, targetUrl, sourceUrl))
                .setImage(firstOf(imageUrl, coverUrl, miniShareImage))
                .setContentId(firstOf(articleId, shareId, topicId, sourceId))
                .setShareType(firstOf(shareType, pageType, type))
                .setListener(callback)
                .build();
    }

    /**
     * Each call builds a fresh dialog, so values set between two calls appear in the second panel.
     */
    public void share() {
        build().show();
    }

    /**
     * A second name for share() with the same behaviour.
     */
    public void show() {
        share();
    }
}
