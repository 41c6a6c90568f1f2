/*
 * Builds a standalone ImageView that loads the given picture and, on a tap, records the event and
 * launches the link's intent.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.advertisement;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;

/**
 * An advertisement picture (view): a tap counts the click event and opens the ad's link.
 */
public class AdvertisementView {

    public final ImageView view;

    public AdvertisementView(final Context context, final String linkUrl, String imageUrl, final String clickEvent) {
        view = new ImageView(context);
        // Lets the view's bounds follow the picture's aspect ratio.
        view.setAdjustViewBounds(true);
        ImageLoader.displayImage(imageUrl, view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is counted on every tap, even when the link yields no intent.
                StatisticsUtils.onEvent(context, clickEvent);
                Intent intent = ContentFactory.buildUrlIntent(context, linkUrl);
                // When the link cannot be turned into an intent, the tap does nothing more.
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        });
    }
}
