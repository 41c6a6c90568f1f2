/*
 * Built only through ShareBuilder, which collects the content and an optional listener. onCreate
 * lays out one button per CHANNELS entry plus a cancel button. A tap runs onChannel, which starts
 * the share through the SDK's ShareAction for a real channel, tells the listener and closes the
 * panel.
 */
package com.jalrevo.moerfinance.socialshare;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享面板：列出分享渠道，选中后把内容交给分享SDK。渠道按 1 起编号回调，取消为 0。
 */
public class ShareDialog extends Dialog {

    /**
     * Parallel arrays: index i in both names the same channel, and the reported number is i + 1.
     */
    private static final SHARE_MEDIA[] CHANNELS = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.QQ, SHARE_MEDIA.SINA};
    private static final int[] CHANNEL_NAMES = {R.string.share_wechat, R.string.share_qq, R.string.share_sina};

    private final ShareBuilder builder;

    private ShareDialog(ShareBuilder builder) {
        super(builder.activity);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER_HORIZONTAL);
        for (int i = 0; i < CHANNELS.length; i++) {
            // Copied into a final local so each lambda keeps its own number: QQ at index 1 reports
            // 2.
            final int channel = i + 1;
            panel.addView(createButton(CHANNEL_NAMES[i], v -> onChannel(channel)));
        }
        panel.addView(createButton(R.string.share_cancel, v -> onChannel(0)));
        setContentView(panel);
    }

    private Button createButton(int text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    /** Shares on the given channel (1 based; 0 cancels) and reports it to the listener. */
    public void onChannel(int channel) {
        // channel must be from 0 to CHANNELS.length, because onChannel is public and channel - 1
        // indexes CHANNELS directly.
        if (channel > 0) {
            new ShareAction(builder.activity).setPlatform(CHANNELS[channel - 1])
                    .withTitle(builder.title).withText(builder.content)
                    .withTargetUrl(builder.url).withMedia(builder.image).share();
        }
        // The listener hears cancel as 0 too, and is called right after share() returns.
        if (builder.listener != null) {
            builder.listener.onShareDone(channel);
        }
        // Dismissed in every case, cancel included.
        dismiss();
    }

    /**
     * The dialog keeps this builder and reads its fields when a channel is chosen, so changes made
     * to the builder after build() still take effect.
     */
    public static class ShareBuilder {
        private final Activity activity;
        private String title;
        private String content;
        private String url;
        private String image;
        private String contentId;
        private String shareType;
        private ChannelCallback listener;

        public ShareBuilder(Activity activity) {
            this.activity = activity;
        }

        public ShareBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public ShareBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public ShareBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public ShareBuilder setImage(String image) {
            this.image = image;
            return this;
        }

        public ShareBuilder setListener(ChannelCallback listener) {
            this.listener = listener;
            return this;
        }

        public ShareBuilder setContentId(String contentId) {
            this.contentId = contentId;
            return this;
        }

        public ShareBuilder setShareType(String shareType) {
            this.shareType = shareType;
            return this;
        }

        /**
         * Only creates the dialog; the caller must call show() on it.
         */
        public ShareDialog build() {
            return new ShareDialog(this);
        }
    }
}
