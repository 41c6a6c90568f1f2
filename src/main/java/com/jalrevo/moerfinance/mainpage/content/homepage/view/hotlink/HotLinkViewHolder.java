/*
 * Rebuilds the row on every bind. It clears the container and adds one TextView per section item
 * of the home page data, in list order, each with its own click target. position is ignored, since
 * the content comes from CourseRepository.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.hotlink;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.recommend2.SectionGroup;
import com.jalrevo.moerfinance.core.recommend2.SectionItem;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;

/**
 * Home page row 1: the hot links of the page's section group, one line each; a tap opens the
 * link. Empty when the page has no section group.
 */
public class HotLinkViewHolder extends BaseViewHolder {

    public HotLinkViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(final Context context, int position) {
        // Cleared first, so rebinding a recycled row does not append a second set of links.
        rootView.removeAllViews();
        SectionGroup group = CourseRepository.getInstance().getHomePageData().getSectionGroup();
        // Also returns, leaving the row empty, when the group has no item list.
        if (group == null || group.getItems() == null) {
            return;
        }
        for (final SectionItem item : group.getItems()) {
            TextView link = new TextView(context);
            link.setText(item.getName());
            // Left padding only, taken from the gap_13 dimension; the other sides stay 0.
            link.setPadding(getDimenPixels(com.jalrevo.moerfinance.R.dimen.gap_13), 0, 0, 0);
            // Each listener captures its own item, so a tap opens that line's URL; a null intent
            // makes the tap do nothing.
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ContentFactory.buildUrlIntent(context, item.getUrl());
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
            rootView.addView(link);
        }
    }
}
