/*
 * Gives each caller a fresh builder that only records values; nothing is shown until show() builds
 * a ShareDialog from them. Several interface setters keep nothing, so only the title, description,
 * one url, one bitmap, the share type and id, and the two cancel flags reach the panel. In show(),
 * the url and bitmap are picked by fixed precedence, and the bitmap is written to a cache file
 * whose URI string becomes the panel's image.
 */
package com.jalrevo.moerfinance.socialshare;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.api.ShareDialogBuilder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The share module's api: a builder that collects what a screen shares and, on show(), opens the
 * share panel with its title, text, link and image (a picture handed in as a bitmap is saved to
 * the cache and shared as that file).
 */
public class ShareApiImpl implements IShareApi {

    @Override
    public ShareDialogBuilder getShareDialogBuilder(Activity activity) {
        // A new builder per call, so screens never share builder state.
        return new Builder(activity);
    }

    private static class Builder implements ShareDialogBuilder {
        private final Activity activity;
        private String title;
        private String description;
        private String linkUrl;
        private String webUrl;
        private String weChatUrl;
        private Bitmap image;
        private Bitmap icon;
        private String shareType;
        private String contentId;
        private boolean cancelable = true;
        private boolean outsideCancelable = true;

        Builder(Activity activity) {
            this.activity = activity;
        }

        @Override
        public ShareDialogBuilder setTitleRes(int title) {
            // The resource is resolved now, using the activity given to the builder.
            this.title = activity.getString(title);
            return this;
        }

        @Override
        public ShareDialogBuilder setIconRes(int icon) {
            // The resource id is dropped; only a bitmap set by setIcon or setImages can serve as
            // the image.
            return this;
        }

        @Override
        public ShareDialogBuilder setImage(Bitmap imageBitmap) {
            this.image = imageBitmap;
            return this;
        }

        @Override
        public ShareDialogBuilder setImages(Bitmap weiChatUrlIconBitmap, Bitmap weiChatImageBitmap) {
            // Both slots are replaced, so a null here clears an image set earlier by setImage.
            this.icon = weiChatUrlIconBitmap;
            this.image = weiChatImageBitmap;
            return this;
        }

        @Override
        public ShareDialogBuilder setIcon(Bitmap iconBitmap) {
            this.icon = iconBitmap;
            return this;
        }

        @Override
        public ShareDialogBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        @Override
        public ShareDialogBuilder setLinkUrl(String url) {
            this.linkUrl = url;
            return this;
        }

        /** The panel shares one text on every channel: the description. */
        @Override
        public ShareDialogBuilder setSinaText(String text) {
            return this;
        }

        @Override
        public ShareDialogBuilder setWeChatVisible(boolean isWeChatVisible) {
            // Ignored: the panel always lists its own fixed channels.
            return this;
        }

        @Override
        public ShareDialogBuilder setWeChatUrl(String weChatUrl) {
            this.weChatUrl = weChatUrl;
            return this;
        }

        @Override
        public ShareDialogBuilder setMoreText(String text) {
            // This setter and the other per-channel text setters below keep nothing; only
            // setDescription reaches the panel.
            return this;
        }

        @Override
        public ShareDialogBuilder setQqText(String text) {
            return this;
        }

        @Override
        public ShareDialogBuilder setWeiboText(String text) {
            return this;
        }

        @Override
        public ShareDialogBuilder setSmsText(String text) {
            return this;
        }

        @Override
        public ShareDialogBuilder setCopyText(String text) {
            return this;
        }

        @Override
        public ShareDialogBuilder setEmailText(String text) {
            return this;
        }

        @Override
        public void show() {
            // Null checks only, so the first non-null of linkUrl, webUrl and weChatUrl wins; an
            // empty linkUrl still beats a set webUrl.
            String url = linkUrl != null ? linkUrl : webUrl != null ? webUrl : weChatUrl;
            // The image bitmap is used before the icon. No listener is passed, so the panel's
            // channel choice is reported to no one here.
            ShareDialog dialog = new ShareDialog.ShareBuilder(activity).setTitle(title).setContent(description)
                    .setUrl(url).setImage(saveImage(image != null ? image : icon)).setShareType(shareType).setContentId(contentId).build();
            // Applied to the built dialog before show, so the panel opens with these flags.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(outsideCancelable);
            dialog.show();
        }

        @Override
        public ShareDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        @Override
        public ShareDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        @Override
        public ShareDialogBuilder setOutsideCancelable(boolean cancelable) {
            this.outsideCancelable = cancelable;
            return this;
        }

        /** The panel has no buttons of the caller's own. */
        @Override
        public ShareDialogBuilder setClickListener(View.OnClickListener onClickListener) {
            return this;
        }

        @Override
        public ShareDialogBuilder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        /** The id of what is shared (a news flash, a comment), kept with the share. */
        @Override
        public ShareDialogBuilder setId(String id) {
            this.contentId = id;
            return this;
        }

        @Override
        public ShareDialogBuilder setWebUrl(String webUrl) {
            this.webUrl = webUrl;
            return this;
        }

        /**
         * Returns null when there is no bitmap or writing fails, and the panel then shares without
         * an image.
         */
        private String saveImage(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            // One fixed name in the cache directory, so each share overwrites the previous file.
            File file = new File(activity.getCacheDir(), "share_image.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                // try-with-resources closes the stream before the method returns, so the file is
                // complete when the caller gets this file: URI string.
                return file.toURI().toString();
            } catch (IOException e) {
                return null;
            }
        }
    }
}
