/*
 * Hands a non-null detail to ArticleService's saveLocal and drops null silently, so callers need
 * no check of their own.
 */
package com.jalrevo.moerfinance.article;

import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;

/**
 * Keeps a just published article so its detail screen opens with it at once.
 */
public class ArticleHelper {

    public static void cacheArticle(ArticleDetail detail) {
        if (detail != null) {
            ArticleService.getInstance().saveLocal(detail);
        }
    }
}
