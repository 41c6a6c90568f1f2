/*
 * Adapts one StockYieldInfo into up to three looping pager pages, one for each part that is
 * present, and supplies reusable card views for them. buildItems splits the source into
 * single-part items tagged with a type. getItemViewType reads that type, and getView asks the card
 * factory for a card of that type. It caches the card on its view, so a recycled view is rebound
 * instead of rebuilt.
 */
package com.jalrevo.moerfinance.framework.view.stockyieldcards.adapter;

import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.view.convenientBanner.adapter.LoopPagerAdapter;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.card.StockYieldCard;
import com.jalrevo.moerfinance.framework.view.stockyieldcards.card.StockYieldCardFactory;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;

import java.util.ArrayList;
import java.util.List;

public class StockYieldCardsLoopPagerAdapter extends LoopPagerAdapter {

    private StockYieldCardFactory cardFactory;
    private List<StockYieldInfo> items = new ArrayList();
    private StockYieldCard currentCard;


    public StockYieldCardsLoopPagerAdapter(StockYieldCardFactory factory) {
        this.cardFactory = factory;
    }

    @Override
    public int getRealCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * The order is fixed: top yield as type 0, mentioned stock as type 1, next-day top yield as
     * type 2. For example, a source with only a top yield and a next-day top yield gives two
     * items, typed 0 and 2.
     */
    public void buildItems(StockYieldInfo yieldInfo) {
        if (yieldInfo == null) return;
        this.items.clear();
        if (yieldInfo.getTopYield() != null) {
            StockYieldInfo stockYieldInfo = new StockYieldInfo();
            stockYieldInfo.setStockYieldType(0);
            stockYieldInfo.setTopYield(yieldInfo.getTopYield());
            this.items.add(stockYieldInfo);
        }
        if (yieldInfo.getMentionStockBigV() != null) {
            StockYieldInfo stockYieldInfo = new StockYieldInfo();
            stockYieldInfo.setStockYieldType(1);
            stockYieldInfo.setMentionStockBigV(yieldInfo.getMentionStockBigV());
            this.items.add(stockYieldInfo);
        }
        if (yieldInfo.getNextDayTopYield() != null) {
            StockYieldInfo stockYieldInfo = new StockYieldInfo();
            stockYieldInfo.setStockYieldType(2);
            stockYieldInfo.setNextDayTopYield(yieldInfo.getNextDayTopYield());
            this.items.add(stockYieldInfo);
        }
    }

    @Override
    public View getView(int position, View view) {
        // A fresh view gets a card from the factory, stored under R.id.loop_item_tag; for a reused
        // view the card is read back from that tag. Either way the card is then rebound to the
        // item at this position.
        if (view == null) {
            currentCard = (StockYieldCard) cardFactory.createCard(getItemViewType(position));
            view = currentCard.getView();
            view.setTag(R.id.loop_item_tag, currentCard);
        } else {
            currentCard = (StockYieldCard) view.getTag(R.id.loop_item_tag);
        }
        currentCard.bind(items.get(position));
        return view;
    }

    @Override
    public int getItemViewType(int position) {
        return items != null && items.get(position) != null ? items.get(position).getStockYieldType() : 0;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }
}
