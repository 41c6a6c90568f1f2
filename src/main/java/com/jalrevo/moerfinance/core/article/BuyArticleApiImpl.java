package com.jalrevo.moerfinance.core.article;

import android.content.Context;

import com.jalrevo.moerfinance.api.IPayApi;
import com.jalrevo.moerfinance.article.holder.BuyArticleHolder;

public class BuyArticleApiImpl implements IPayApi {
    @Override
    public void buyArticle(Context context, String articleNo, String authorNo, String phone) {
        ArticleDetail detail = new ArticleDetail();
        detail.setTitle(articleNo);
        detail.setAuthorId(authorNo);
        new BuyArticleHolder(context, detail).setPhone(phone).buy();
    }
}
