/*
 * Rebuilds the container from the given links: it removes old children, skips links without a
 * title, and shows a card for the first titled link only.
 */
package com.jalrevo.moerfinance.commentary.link;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ContentFactory;
import com.jalrevo.moerfinance.core.commentary.CommentaryLink;
import com.jalrevo.moerfinance.core.utils.ImageLoader;

import java.util.List;

/**
 * Shows the first link of a commentary that has a title as a card (image, title, summary) in the
 * given container; a tap on the card opens the link's page.
 */
public class CommentaryLinkBinder {

    public static void bind(final Context context, List<CommentaryLink> links, FrameLayout container) {
        container.removeAllViews();
        // A null list, or one with no titled link, leaves the container empty with its visibility
        // unchanged, since visibility is set only when a card is added.
        if (links == null) {
            return;
        }
        for (final CommentaryLink link : links) {
            // For example, the links [untitled, A, B] produce one card, for A.
            if (TextUtils.isEmpty(link.getTitle())) {
                continue;
            }
            View card = LayoutInflater.from(context).inflate(R.layout.commentary_link_card, container, false);
            ((TextView) card.findViewById(R.id.link_title)).setText(link.getTitle());
            ((TextView) card.findViewById(R.id.link_summary)).setText(link.getSummary());
            ImageView image = card.findViewById(R.id.link_image);
            // A link without a card image hides the image view instead of loading nothing into it.
            if (TextUtils.isEmpty(link.getCardImg())) {
                image.setVisibility(View.GONE);
            } else {
                ImageLoader.displayImage(link.getCardImg(), image);
            }
            card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = ContentFactory.buildUrlIntent(context, link.getJumpUrl());
                    // When no intent can be built for the jump URL, the tap does nothing.
                    if (intent != null) {
                        context.startActivity(intent);
                    }
                }
            });
            container.addView(card);
            container.setVisibility(View.VISIBLE);
            // Returning here keeps the container to one card.
            return;
        }
    }
}
