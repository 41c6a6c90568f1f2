/*
 * Lists block ranking rows and gets its end footer from FooterAdapter. This class only builds item
 * holders: it inflates stock_sort_item and gives each BlockSortHolder the sortType passed to the
 * constructor.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.StockUpEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder.BlockSortHolder;

/**
 * 描述：板块排行页面
 */

public class BlockSortAdapter extends FooterAdapter<StockUpEntity.ResultBean> {
    /**
     * Fixed at construction and passed unchanged to every holder created.
     */
    private int sortType;

    public BlockSortAdapter(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public BaseViewHolder createItemHolder(ViewGroup parent) {
        return new BlockSortHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.stock_sort_item, parent, false), sortType);
    }

}
