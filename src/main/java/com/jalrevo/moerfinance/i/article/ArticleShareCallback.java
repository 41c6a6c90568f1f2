package com.jalrevo.moerfinance.i.article;

import com.jalrevo.moerfinance.core.camp.CampArticleInfo;

/**
 * Carries a CampArticleInfo, the same type that OrderApi.getOrderOwner returns.
 */
public interface ArticleShareCallback {

    void onShare(CampArticleInfo articleInfo);

}
