/*
 * Shows one home page ad in a reused ImageView. Each bind reads the ad from CourseRepository's
 * home page data and hides the image when there is no ad or it is not visible. Otherwise it loads
 * the picture and sets the click target.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.advertisement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

/**
 * Home page row 2: the page's advertisement picture (the ad's name) when the ad is switched on; a
 * tap opens its target (the ad's value).
 */
public class AdvertisementViewHolder extends BaseViewHolder {

    private final ImageView imageView;

    public AdvertisementViewHolder(Context context, View view) {
        super(context, view);
        // Created once per holder and added to the container; bind only changes its visibility,
        // picture and listener.
        imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        rootView.addView(imageView);
    }

    @Override
    public void bind(final Context context, int position) {
        final AdInfo ad = CourseRepository.getInstance().getHomePageData().getAdInfo();
        // GONE rather than INVISIBLE, so the row takes no space when the ad is absent or switched
        // off.
        if (ad == null || !ad.isVisible()) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setVisibility(View.VISIBLE);
        ImageLoader.displayImage(ad.getImageUrl(), imageView);
        // Replaced on every bind and captures the ad just read, so a recycled row never opens an
        // older ad's link.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = ContentFactory.buildUrlIntent(context, ad.getLinkUrl());
                // Nothing starts when the link gives no intent.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}
