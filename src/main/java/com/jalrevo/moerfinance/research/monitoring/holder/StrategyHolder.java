/*
 * Lists one row per optimal-strategy entry: the commodity name in the first column, and the stock
 * name with its formatted win ratio in the second. The more link is hidden once in the
 * constructor, since this card has no full list.
 */
package com.jalrevo.moerfinance.research.monitoring.holder;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.moerfinance.research.model.OptimalStrategyBean;
import com.jalrevo.research.R;

/**
 * The monitor's strategy card: for the rising commodities, the related stock that followed their
 * rises best, with its win ratio; a row opens the commodity's detail.
 */
public class StrategyHolder extends BaseMonitorViewHolder {

    public StrategyHolder(Context context, View itemView) {
        super(context, itemView);
        moreView.setVisibility(View.GONE);
    }

    @Override
    public void bind(MonitorInfo monitorInfo, int position) {
        titleView.setText(R.string.research_optimal_strategy);
        // Cleared first, so a rebind with no strategies leaves no rows.
        contentView.removeAllViews();
        if (monitorInfo.getOptimalStrategy() == null) {
            return;
        }
        for (OptimalStrategyBean strategy : monitorInfo.getOptimalStrategy()) {
            String stock = strategy.getStockName() + "  "
                    + context.getResources().getString(R.string.research_win_ratio, strategy.getWinRatio());
            // A null ratio hides the third column, so only the name and the combined stock text
            // show.
            addRow(strategy.getProductName(), stock, null)
                    .setOnClickListener(v -> openDetail(strategy.getProductName(), strategy.getProductId(), strategy.getProductCode()));
        }
    }
}
