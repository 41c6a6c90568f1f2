/*
 * Declares the callbacks an article list uses: creating and binding item views for UserProfile
 * entries, loading images, handling item actions and selection, and refreshing.
 */
package com.jalrevo.moerfinance.article.residemenu;

import android.view.View;
import android.widget.ImageView;

import com.jalrevo.moerfinance.model.UserProfile;

/**
 * 文章列表展示通用接口，处理特殊动作。
 */
public interface ArticleViewCallback {

    View createItemView(View convertView, View parent);

    void bindArticle(View convertView, UserProfile article);

    void loadImage(ImageView imageView, String url);

    void onArticleAction(final ArticleIssueBuyFragment.ArticleViewHolder mvh, final UserProfile article);

    void onArticleSelected(UserProfile article);

    void refresh();

}
