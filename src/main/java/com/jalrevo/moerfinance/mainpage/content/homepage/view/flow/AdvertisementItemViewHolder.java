/*
 * Feed row showing a single advertisement image sized to the screen. bind takes the FeedInfo at
 * its position from the shared feed list, loads its background image and stores its object URL in
 * the container's tag. A tap hands the item's fix position to FlowNavigator and then opens the
 * tagged URL if ContentFactory builds an Intent for it.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

import java.util.List;

/**
 * @描述 广告栏
 */
public class AdvertisementItemViewHolder extends BaseViewHolder {


    private final ImageView imageView;

    private View containerView;
    private FeedInfo item;

    public AdvertisementItemViewHolder(Context context, View view) {
        super(context, view);
        containerView = View.inflate(context, R.layout.flow_item_advertisement, null);
        rootView.addView(containerView);
        imageView = (ImageView) containerView.findViewById(R.id.image);
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both steps run on one tap: the fix-position navigation first, then the URL
                // activity when an Intent comes back.
                FlowNavigator.openByType(getContext(), item.getFixPosition());
                    Intent intent = ContentFactory.buildUrlIntent(getContext(), (String) v.getTag());
                    if (intent != null) {
                        getContext().startActivity(intent);
                    }
            }
        });
        FlowImageHelper.fitToScreenSize(imageView);

    }

    @Override
    public void bind(Context context, int position) {
        List<FeedInfo> items = CourseRepository.getInstance().getHomePageData().getFeeds();
        // position must lie inside the feed list; List.get throws IndexOutOfBoundsException
        // otherwise.
        item = items.get(position);
        FlowImageHelper.loadRoundedImage(item.getNewBackground(), imageView);
        // The URL is kept in the view tag so the click listener always reads the current binding's
        // URL.
        containerView.setTag(item.getObjUrl());
    }
}
