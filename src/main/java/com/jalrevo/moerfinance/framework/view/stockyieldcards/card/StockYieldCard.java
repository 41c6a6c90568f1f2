/*
 * Contract for one yield card: it owns its view and fills it from a single-part StockYieldInfo
 * item.
 */
package com.jalrevo.moerfinance.framework.view.stockyieldcards.card;

import android.view.View;

import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;

public interface StockYieldCard {

    /**
     * 获取卡片视图
     */
    View getView();

    /**
     * 绑定数据
     *
     * @param yieldInfo data
     */
    void bind(StockYieldInfo yieldInfo);

}
