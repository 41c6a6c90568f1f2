/*
 * Hosts a `RecommendedGoodsView` inside an article's list item. The constructor creates the view
 * once and adds its root view to the item's content frame. `bind` passes the article id, the
 * article type and a fixed channel to that view, and `showGoodsList` hands it the goods. The
 * content area is hidden when the list is null or empty, and also whenever the view reports an
 * empty state through its listener. The base class is built with the one-argument constructor, so
 * `getContext` returns null in this holder.
 */
package com.jalrevo.moerfinance.article.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.account.recommend.RecommendedGoodsView;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;

import java.util.ArrayList;

/***
 * 文章内容中的推荐商品
 */
public class ArticleRecommendedGoodsViewHolder extends BaseViewHolder {

    private RecommendedGoodsView recommendedGoodsView;

    private final View contentArea;

    public ArticleRecommendedGoodsViewHolder(Context context, View itemView) {
        super(itemView);
        contentArea = itemView.findViewById(R.id.content_area);
        recommendedGoodsView = new RecommendedGoodsView(context);
        // The listener is registered before `setUpView`, so every empty-state change the view
        // reports afterwards toggles `contentArea`.
        recommendedGoodsView.setEmptyListener(new RecommendedGoodsView.GoodsEmptyListener() {
            @Override
            public void onEmptyStateChanged(boolean empty) {
                contentArea.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });
        recommendedGoodsView.attachTo((ViewGroup) null);
        recommendedGoodsView.setUpView();
        FrameLayout recyclerContainer = (FrameLayout) itemView.findViewById(R.id.content);
        recyclerContainer.addView(recommendedGoodsView.getRootView2());
    }

    @Override
    public void bind(ArticleDetail article) {
        recommendedGoodsView.setTargetId(article.getArticleId());
        recommendedGoodsView.setPageType(article.getArticleType());
        recommendedGoodsView.setChannel("1");
    }

    public void showGoodsList(ArrayList<PurchaseRecord> goods){
        if(goods != null && !goods.isEmpty()) {
            contentArea.setVisibility(View.VISIBLE);
            recommendedGoodsView.setGoods(goods);
        } else {
            contentArea.setVisibility(View.GONE);
        }
    }
}
