/*
 * Placeholder row that hosts a not-logged-in follow view. The constructor builds it, attaches it
 * with no parent and initializes it before adding its root view to the container.
 */
package com.jalrevo.moerfinance.dynamics;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.UnLoginFollowDynamicView;

public class EmptyViewHolder extends BaseDynamicViewHolder {
    public EmptyViewHolder(Context context, View itemView) {
        super(itemView);
        UnLoginFollowDynamicView myFollowDynamicView = new UnLoginFollowDynamicView(context);
        myFollowDynamicView.attachTo(null);
        myFollowDynamicView.initialize();

        FrameLayout container = itemView.findViewById(R.id.container);
        container.addView(myFollowDynamicView.getRootView2());
    }

    /**
     * Does nothing: the content is fixed at construction, so every bind shows the same view.
     */
    @Override
    public void bind(ArticleInfo baseArticleInfo, int position) {
    }
}
