package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;

/**
 * Carries a CampArticleInfo, the same type that OrderApi.parseCampArticle returns.
 */
public interface ArticleShareCallback {

    void onArticleChanged(CampArticleInfo articleInfo);

}
