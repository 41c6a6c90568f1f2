/*
 * Binds one PurchasedViewHolder over and over to the same inflated container and counts the
 * container's children after each bind. A prompt view appears only for price "12" with pay status
 * "4". The later binds, one bought (status "1") and one free (price "0"), must leave the container
 * empty, so each bind has to clear the prompt an earlier bind added. Everything is built in
 * memory, with no activity or backend.
 */
package com.jalrevo.moerfinance.article.holder;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The purchase prompt of the article page: a priced article the reader has not bought (pay
 * status "4") shows its price and a buy button; a bought or free one shows none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchasedViewHolderTest {

    @Test
    public void onlyAPricedArticleNotBoughtShowsItsPurchasePrompt() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout item = (LinearLayout) LayoutInflater.from(app).inflate(R.layout.article_detail_content, null);
        PurchasedViewHolder holder = new PurchasedViewHolder(app, item);

        holder.bind(article("12", "4"));
        // A count of exactly one means a single prompt view was added.
        assertEquals(1, item.getChildCount());
        View entrance = item.getChildAt(0);
        // The price label is the article_price resource formatted with the raw price string "12".
        assertEquals(app.getString(R.string.article_price, "12"),
                ((TextView) entrance.findViewById(R.id.pay_entrance_price)).getText().toString());
        assertEquals(app.getString(R.string.buy_now), ((TextView) entrance.findViewById(R.id.buy_now)).getText().toString());

        holder.bind(article("12", "1"));
        assertEquals(0, item.getChildCount());
        holder.bind(article("0", "4"));
        assertEquals(0, item.getChildCount());
    }

    /**
     * Only the id, price and pay status are set; every other field keeps its default.
     */
    private static ArticleDetail article(String price, String payStatus) {
        ArticleDetail article = new ArticleDetail();
        article.setArticleId("1");
        article.setPrice(price);
        article.setPayStatus(payStatus);
        return article;
    }
}
