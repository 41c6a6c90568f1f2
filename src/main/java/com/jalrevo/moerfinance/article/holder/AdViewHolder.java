/*
 * Shows one advertisement image in an article's list and hides both the image and its divider when
 * the ad is not visible. The `bind` method does nothing, so callers fill this holder through
 * `bindAd`. `bindAd` stores the ad's link in the image's tag, and the shared click listener reads
 * that tag to open the link and record a click event. An exposure event is recorded only the first
 * time a visible ad is bound to this holder instance.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.content.Intent;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.LayoutSizeUtils;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;

public class AdViewHolder extends BaseViewHolder {

    private ImageView adImage;
    private View divider;

    /**
     * Starts true and is cleared after the first visible bind, so later binds on the same holder
     * record no further exposure events.
     */
    private boolean exposurePending = true;
    private View.OnClickListener adClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag holds the link string set in `bindAd`. The same string goes into the click
            // statistic, so click and exposure events carry the same link.
            Intent intent = ContentFactory.buildUrlIntent(getContext(), (String) v.getTag());
            getContext().startActivity(intent);
            StatisticsUtils.onEvent(getContext(), StatCodes.ARTICLE_AD_CLICK, (String) v.getTag());
        }
    };

    public AdViewHolder(Context context, View itemView) {
        super(context, itemView);
        adImage = (ImageView)(itemView).findViewById(R.id.ad_image);
        divider = itemView.findViewById(R.id.divider);
    }

    @Override
    public void bind(ArticleDetail article) {
    }

    public void bindAd(AdInfo ad) {
        if(ad.isVisible()) {
            adImage.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            // The helper turns 180 and 29 into a pair. `first` becomes the image width and
            // `second` its height, and both are set before the image loads.
            Pair<Integer, Integer> wh = LayoutSizeUtils.getPairSizeForRatio(180, 29);
            adImage.getLayoutParams().width = wh.first;
            adImage.getLayoutParams().height = wh.second;
            ImageLoader.loadImage(ad.getImageUrl(), adImage);
            adImage.setTag(ad.getLinkUrl());
            adImage.setOnClickListener(adClickListener);
            if (exposurePending) {
                StatisticsUtils.onEvent(getContext(), StatCodes.ARTICLE_AD_EXPOSURE, ad.getLinkUrl());
                exposurePending = false;
            }
        } else {
            adImage.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }
}
