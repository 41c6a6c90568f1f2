/*
 * Starts an article purchase from an article number, an author number and a phone. It builds an
 * ArticleDetail holding only the article id and author id, gives it to an ArticleHolder2 with the
 * phone set first, and then calls purchase on that holder.
 */
package com.jalrevo.moerfinance.core.article;

import android.content.Context;

import com.jalrevo.moerfinance.api.IPayApi;
import com.jalrevo.moerfinance.article.holder.ArticleHolder2;

public class BuyArticleApiImpl implements IPayApi {
    @Override
    public void buyArticle(Context context, String articleNo, String authorNo, String phone) {
        ArticleDetail detail = new ArticleDetail();
        detail.setArticleId(articleNo);
        detail.setAuthorId(authorNo);
        new ArticleHolder2(context, detail).setPhone(phone).purchase();
    }
}
