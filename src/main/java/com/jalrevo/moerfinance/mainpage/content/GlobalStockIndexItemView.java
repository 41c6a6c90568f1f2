/*
 * One row of a stock index list: it inflates global_stock_item, finds a name label and three
 * TextSwitcherStock fields in onInitView, and fills them from either a QuoteInfo or an
 * IndexHsBean. In both bind methods the change value is written first. The boolean that call
 * returns then colours the index value, so the point figure takes the same colour as the change.
 * The percent field is coloured by its own call. onInitView has to run before either bind method,
 * because the bind methods use the fields it sets.
 */
package com.jalrevo.moerfinance.mainpage.content;

import android.content.Context;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.core.utils.TextSwitcherStock;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.stockdata.QuoteInfo;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IndexMoreEntity;

public class GlobalStockIndexItemView extends BaseViewGroup{

    private TextView indexName;
    private TextSwitcherStock indexValue;
    private TextSwitcherStock changeValue;
    private TextSwitcherStock changePercent;

    public GlobalStockIndexItemView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.global_stock_item;
    }

    @Override
    public void onInitView() {
        indexName = (TextView)getRootView2().findViewById(R.id.index_name);
        indexValue = (TextSwitcherStock) getRootView2().findViewById(R.id.index_value);
        changeValue = (TextSwitcherStock) getRootView2().findViewById(R.id.change_value);
        changePercent = (TextSwitcherStock) getRootView2().findViewById(R.id.change_percent);
    }

    public void bindIndex(QuoteInfo quoteInfo) {
        indexName.setText(quoteInfo.getCode());
        // The returned flag is this row's colour decision; it is passed on so the index value is
        // coloured to match the change, whatever the text of the index value.
        boolean upIsRed = TextColorUtil.setSignedFloatStock(changeValue, quoteInfo.getPrice(), false);
        TextColorUtil.setStockTextWithColor(indexValue, quoteInfo.getName(), upIsRed, false);
        // The percent field gets no upIsRed flag, so its colour comes only from setPercentStock.
        TextColorUtil.setPercentStock(changePercent, quoteInfo.getRate(), false);
    }

    public void bindIndexHs(IndexMoreEntity.ResultBean.IndexHsBean indexHsBean) {
        indexName.setText(indexHsBean.getIndex_name());
        boolean upIsRed = TextColorUtil.setSignedFloatStock(changeValue, indexHsBean.getChange_value(), false);
        TextColorUtil.setStockTextWithColor(indexValue, indexHsBean.getCurrent_point(), upIsRed, false);
        TextColorUtil.setPercentStock(changePercent,indexHsBean.getChange_rate(),false);
    }
}
