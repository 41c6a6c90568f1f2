/*
 * Reads the guide article from GuidanceManager on each bind and shows its title and author in one
 * TextView, hidden until the article exists.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.newuserguidance;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.core.guidance.GuidanceArticle;
import com.jalrevo.moerfinance.core.guidance.manager.GuidanceManager;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.BaseViewHolder;
import com.jalrevo.moerfinance.navigation.ArticleNavigator;

/**
 * Home page row 4: the guide article for new users, once GuidanceManager has loaded it; a tap
 * opens the article.
 */
public class NewUserGuidanceViewHolder extends BaseViewHolder {

    private final TextView titleView;

    public NewUserGuidanceViewHolder(Context context, View view) {
        super(context, view);
        // Made once per holder; later binds only change its text, visibility and listener.
        titleView = new TextView(context);
        rootView.addView(titleView);
    }

    @Override
    public void bind(final Context context, int position) {
        final GuidanceArticle article = GuidanceManager.getInstance().getArticle();
        if (article == null) {
            titleView.setVisibility(View.GONE);
            return;
        }
        titleView.setVisibility(View.VISIBLE);
        // Title and author joined by two spaces: "A" and "B" give "A  B".
        titleView.setText(article.getTitle() + "  " + article.getAuthorName());
        // Reset on every bind so a tap opens the article read in this bind.
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(ArticleNavigator.createIntent(context, article.getArticleId()));
            }
        });
    }
}
