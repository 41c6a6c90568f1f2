/*
 * Shows a ChannelInfo as a dialog with a rounded image and a close button, both handled by one
 * click listener. Tapping the image records an ad-click event, opens the link through
 * ContentFactory and then dismisses. Tapping close only dismisses. The caller's dismiss listener
 * therefore runs on both paths, so the caller can chain its next step on it.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.recommend2.ChannelInfo;
import com.jalrevo.moerfinance.core.utils.ContextUtils;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.view.TransparentDialog;

/**
 * Full-screen image dialog for a ChannelInfo. The image URL is loaded and the link URL
 * is both the click URL and the statistics parameter.
 */
public class AdDialog extends TransparentDialog {
    private ChannelInfo adInfo;

    public AdDialog(Context context, ChannelInfo adInfo, DialogInterface.OnDismissListener onDismissListener) {
        super(context, R.style.emptyDialog);
        setOnDismissListener(onDismissListener);
        this.adInfo = adInfo;
        // Must come after adInfo is assigned, since initContent reads its image URL.
        initContent();
    }

    private void initContent() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_home_page_ad, null);
        ImageView banner = view.findViewById(R.id.ad_image);
        ImageView close = view.findViewById(R.id.close);
        banner.setOnClickListener(adClickListener);
        close.setOnClickListener(adClickListener);
        // The 4 dp corner radius is converted to pixels for the current screen before the rounded
        // options are built.
        ImageLoader.display(adInfo.getImageUrl(), banner, ImageLoader.roundedOptions(DisplayConfig.dpToPx(4.0F)));
        setContentView(view);
    }

    private final View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ad_image:
                    StatisticsUtils.onEventWithValue(getContext(), StatCodes.AD_CLICK, adInfo.getLinkUrl());
                    getContext().startActivity(ContentFactory.buildUrlIntent(getContext(), adInfo.getLinkUrl()));
                    // falls through: the dialog is closed after opening the ad
                case R.id.close:
                    dismiss();
                    break;
            }
        }
    };

    @Override
    public void show() {
        // With an invalid context the dialog is not shown. The show event is recorded only after
        // super.show() has run.
        if (ContextUtils.isValidContext(getContext())) {
            super.show();
            StatisticsUtils.onEventWithValue(getContext(), StatCodes.AD_SHOW, adInfo.getLinkUrl());
        }
    }
}
