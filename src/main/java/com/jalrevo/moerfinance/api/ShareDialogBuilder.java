package com.jalrevo.moerfinance.api;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Every setter returns the builder so calls chain. show returns nothing and ends the chain.
 */
public interface ShareDialogBuilder {
    ShareDialogBuilder setTitleRes(int title);

    ShareDialogBuilder setIconRes(int icon);

    ShareDialogBuilder setImage(Bitmap imageBitmap);

    ShareDialogBuilder setImages(Bitmap weiChatUrlIconBitmap, Bitmap weiChatImageBitmap);

    ShareDialogBuilder setIcon(Bitmap iconBitmap);

    ShareDialogBuilder setDescription(String description);

    ShareDialogBuilder setLinkUrl(String url);

    ShareDialogBuilder setSinaText(String text);

    ShareDialogBuilder setWeChatVisible(boolean isWeChatVisible);

    ShareDialogBuilder setWeChatUrl(String weChatUrl);

    ShareDialogBuilder setMoreText(String text);

    ShareDialogBuilder setQqText(String text);

    ShareDialogBuilder setWeiboText(String text);

    ShareDialogBuilder setSmsText(String text);

    ShareDialogBuilder setCopyText(String text);

    ShareDialogBuilder setEmailText(String text);

    /**
     * Setters only record values. show is the call that acts on them.
     */
    void show();

    ShareDialogBuilder setTitle(String title);

    ShareDialogBuilder setCancelable(boolean cancelable);

    ShareDialogBuilder setOutsideCancelable(boolean cancelable);

    ShareDialogBuilder setClickListener(View.OnClickListener onClickListener);

    /**
     * The share kind the statistics count this share under (e.g. "23" for the income statistics).
     */
    ShareDialogBuilder setShareType(String shareType);

    ShareDialogBuilder setWebUrl(String webUrl);

    /**
     * The id of the shared object, for the share record; a builder that keeps no record ignores it.
     */
    default ShareDialogBuilder setId(String id) {
        return this;
    }

    /*
     * The WeChat mini-program form of the share (its title, page path, cover image url or bitmap).
     * A builder that cannot share to a mini program ignores them.
     */
    default ShareDialogBuilder setShareMiniProgram(boolean shareMiniProgram) {
        return this;
    }

    default ShareDialogBuilder setMiniProgramTitle(String title) {
        return this;
    }

    default ShareDialogBuilder setMiniProgramUrl(String path) {
        return this;
    }

    default ShareDialogBuilder setMiniProgramImage(String imageUrl) {
        return this;
    }

    default ShareDialogBuilder setMiniProgramBitmap(Bitmap bitmap) {
        return this;
    }
}
