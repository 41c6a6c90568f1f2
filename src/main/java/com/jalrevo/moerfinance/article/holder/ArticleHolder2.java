/*
 * Builds a pay order for one article and hands it to PayHelper. A user who fails
 * UserUtil.checkLogin stops before any order exists. Callers construct it with the article, may
 * chain setPhone to record the source id, then call purchase. Payment errors go to
 * MoerExceptionHandler.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.widget.Toast;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.pay.Order;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.order.PayHelper;

/**
 * Buys one article: after the login check, an order for the article (goods type "1", to its author)
 * goes to the pay screen; a paid order is told with a toast.
 */
public class ArticleHolder2 {

    /** The order type of an article. */
    private static final String TYPE_ARTICLE = "1";

    private final Context context;
    private final ArticleDetail article;
    /** Where the purchase comes from (a research product's source id), kept with the order. */
    private String sourceId;

    public ArticleHolder2(Context context, ArticleDetail article) {
        this.context = context;
        this.article = article;
    }

    /**
     * Stores the source id the order will carry and returns this so it can be chained before
     * purchase; if it is never called the order gets null.
     */
    public ArticleHolder2 setPhone(String sourceId) {
        this.sourceId = sourceId;
        return this;
    }

    public void purchase() {
        // When checkLogin returns false, purchase ends here and no order is built or paid.
        if (!UserUtil.checkLogin(context)) {
            return;
        }
        Order order = new Order();
        order.setType(TYPE_ARTICLE);
        order.setGoodsId(article.getArticleId());
        order.setBusinessId(article.getAuthorId());
        order.setTitle(article.getTitle());
        order.setPrice(article.getPrice());
        order.setSourceId(sourceId);
        PayHelper.pay(order, new OrderCallback() {
            @Override
            public void onError(MoerException exception) {
                MoerExceptionHandler.getInstance().handleThrowable(context, exception);
            }

            @Override
            public void onOrder(Order result) {
                Toast.makeText(context, R.string.purchase_success, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
