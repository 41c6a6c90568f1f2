/*
 * A share card for a whole newsflash. It shows the time, the title, the article body rendered by
 * the content API into a linear container, and a QR code to the message page. It ignores any
 * comment passed in, and it shares the title with the detail URL.
 */
package com.jalrevo.moerfinance.newsflash.share;

import java.util.regex.Pattern;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IContentApi;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.newsflash.model.Newsflash;
import com.jalrevo.newsflash.R;

public class ShareNewsflashDetailCard extends ShareCard {

    private static final String TAG = "ShareNewsflashDetailCard";

    private TextView timeView;
    private TextView titleView;
    private LinearLayout contentContainer;
    private ImageView qrCodeView;

    public ShareNewsflashDetailCard(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.newsflash_share_detail_card;
    }

    @Override
    public void onInitView() {
        super.onInitView();

        timeView = (TextView) getRootView2().findViewById(R.id.time);
        titleView = (TextView) getRootView2().findViewById(R.id.title);
        contentContainer = (LinearLayout) getRootView2().findViewById(R.id.news_content_container);
        qrCodeView = (ImageView) getRootView2().findViewById(R.id.qr_code);
    }

    @Override
    public void bindContent(Newsflash newsflash, Newsflash.NewsflashComment newsflashComment) {
        timeView.setText(newsflash.getDateWeekTime());
        titleView.setText(newsflash.getMessageTitle());

        IContentApi contentApi = ApiManager.getInstance().getApi(IContentApi.class);
        // When the content API is not available, the body container is left as the layout defines
        // it. The time, title and QR code are still bound.
        if (contentApi.isAvailable()) {
            // The description starts with the title in 【】 brackets; only the first match is
            // removed so the title does not show twice. The title is matched literally.
            String description = newsflash.getMessageDescription().replaceFirst(Pattern.quote("【" + newsflash.getMessageTitle() + "】"), "");
            // The builder fills contentContainer with views for the description. Its text size 15,
            // padding 10, gap_5 margin and a max width of 322 dp converted to pixels set how the
            // body looks in the captured bitmap.
            contentApi.
                    getHtmlContentBuilder(getContext2()).
                    setTextSize(15).
                    setMarginRes(R.dimen.gap_5).
                    setPadding(10).
                    setMaxWidth(DisplayConfig.dpToPx(322.0F)).
                    setTextColor(R.color.color_202D33).
                    setLinkEnabled(true).
                    setLinearContainer(contentContainer).setContent(description).
                    build();
        }

        qrCodeView.setImageBitmap(createQrCode(newsflash));
    }

    @Override
    protected String getShareText(Newsflash newsflash, Newsflash.NewsflashComment comment) {
        // The text is the share-title resource, then the newsflash title, a space, and the detail
        // URL with the message id.
        return getContext2().getString(R.string.newsflash_share_umeng_title) + newsflash.getMessageTitle() + " https://www.newsflash.example/messageDetails.htm?messageId=" + newsflash.getMessageId();
    }

    @Override
    protected String getShareId(Newsflash newsflash, Newsflash.NewsflashComment newsflashComment) {
        // The newsflash's own message id, because this card has no comment of its own to identify.
        return newsflash.getMessageId();
    }

    @Override
    protected String getShareType() {
        // The type code the share dialog receives for a whole newsflash; the comment card sends
        // "19".
        return "18";
    }
}
