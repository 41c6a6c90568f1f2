/*
 * Gives pages a ShareBuilder under this class's name, plus a shortcut that builds, but does not
 * show, a panel from a title, text, link and image URL.
 */
package com.jalrevo.moerfinance.socialshare;

import android.app.Activity;

/**
 * 分享：页面用 {@link ShareBuilder} 记下内容并 share()，或直接取一个分享面板。
 */
public class SocialShare {

    public static ShareDialog createShareDialog(Activity activity, String title, String content, String url, String imageUrl) {
        return new ShareBuilder(activity).setTitle(title).setContent(content).setUrl(url).setImageUrl(imageUrl).build();
    }

    /**
     * Adds nothing to the base builder.
     */
    public static class ShareBuilder extends com.jalrevo.moerfinance.socialshare.builder.ShareBuilder {
        public ShareBuilder(Activity activity) {
            super(activity);
        }
    }
}
