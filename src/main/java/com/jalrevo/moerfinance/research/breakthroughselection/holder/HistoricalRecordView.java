/*
 * Shows a short list of past picks. onInitView sets the header title, finds the row container and
 * wires the "more" button, and setRecords then adds one tappable row per HistoryBean. A single
 * listener handles every tap: "more" opens HistoryActivity, and any other view opens the stock
 * detail route using the stock code kept in its tag.
 */
package com.jalrevo.moerfinance.research.breakthroughselection.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.breakthroughselection.history.HistoryActivity;
import com.jalrevo.moerfinance.research.model.HistoryBean;
import com.jalrevo.research.R;

import java.util.List;

public class HistoricalRecordView extends BaseViewGroup {
    private LinearLayout recordContainer;
    /**
     * Shared by the "more" button and every record row, and it tells them apart only by id, so any
     * other view it is set on must carry a stock code as its tag.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.more) {
                // 查看全部
                getContext2().startActivity(new Intent(getContext2(), HistoryActivity.class));
            } else {
                // 股票详情
                ARouter.getInstance().build("/preferencestock/StockDetail")
                        .withString("stock_code", (String) v.getTag()).navigation(getContext2());
            }

        }
    };

    public HistoricalRecordView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_historical_record;
    }

    @Override
    public void onInitView() {
        TextView titleView = getRootView2().findViewById(R.id.header_title);
        titleView.setText(getContext2().getResources().getString(R.string.the_historical_record));
        recordContainer = getRootView2().findViewById(R.id.stock_container);
        getRootView2().findViewById(R.id.more).setOnClickListener(clickListener);
    }

    /**
     * Old rows are cleared first so that rebinding a recycled row does not stack them; a null list
     * leaves the container empty.
     */
    public void setRecords(List<HistoryBean> record) {
        recordContainer.removeAllViews();
        if (record == null) {
            return;
        }
        for (HistoryBean info : record) {
            recordContainer.addView(createRecordItem(info));
        }
    }

    private View createRecordItem(HistoryBean info) {
        View itemView = LayoutInflater.from(getContext2()).inflate(R.layout.research_historical_record_item, null);
        TextView stockNameView = itemView.findViewById(R.id.stock_name);
        TextView priceView = itemView.findViewById(R.id.price);
        TextView yieldView = itemView.findViewById(R.id.yield);
        stockNameView.setText(info.getStockName());
        // The price view shows the selection date here.
        priceView.setText(info.getSelectDate());
        TextColorUtil.setPercentTextWithPlus(yieldView, info.getYield(), false);
        itemView.setOnClickListener(clickListener);
        // The click listener reads this tag as the stock code.
        itemView.setTag(info.getStockCode());
        return itemView;
    }
}
