/*
 * Picks one of MonitorInfo's three gain lists by adapter position, titles the card with the
 * matching day count and lists each entry as a row. The "more" link and every row get new click
 * listeners on each bind, which capture that bind's position, title and entry.
 */
package com.jalrevo.moerfinance.research.monitoring.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.moerfinance.research.model.MonitorPriceInfo;
import com.jalrevo.moerfinance.research.monitoring.MonitorConstants;
import com.jalrevo.moerfinance.research.monitoring.list.GainsListActivity;
import com.jalrevo.research.R;

import java.util.List;

/**
 * A gains card of the monitor: the commodities that rose most over one (position 2), five (3) or
 * twenty (4) days, with their price and change; a row opens the commodity's detail, "more" the
 * whole ranking (GainsListActivity, gains type = position).
 */
public class GainsHolder extends BaseMonitorViewHolder {

    public GainsHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bind(MonitorInfo monitorInfo, int position) {
        // Any position other than INDEX_2 or INDEX_3 falls to the twenty-day list, so the card
        // reads correctly only at its three intended positions.
        int days;
        List<MonitorPriceInfo> gains;
        if (position == MonitorConstants.INDEX_2) {
            days = 1;
            gains = monitorInfo.getOneDayInfo();
        } else if (position == MonitorConstants.INDEX_3) {
            days = 5;
            gains = monitorInfo.getFiveDayInfo();
        } else {
            days = 20;
            gains = monitorInfo.getTwentyDayInfo();
        }
        // The day count fills the format string: position INDEX_3 gives days 5 and so the five-day
        // title.
        String title = String.format(context.getResources().getString(R.string.commodity_daily_increases), days);
        titleView.setText(title);
        moreView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GainsListActivity.class);
            // The position is sent as text, and GainsListActivity passes it unchanged as the gains
            // type of its price-list request.
            intent.putExtra(MonitorConstants.GAINS_TYPE_KEY, String.valueOf(position));
            intent.putExtra(MonitorConstants.GAINS_TITLE_KEY, title);
            context.startActivity(intent);
        });
        // Cleared before the null check, so a card rebound with no list shows no leftover rows.
        contentView.removeAllViews();
        if (gains == null) {
            return;
        }
        for (MonitorPriceInfo gain : gains) {
            addRow(gain.getProductName(), gain.getCurrentPrice(), gain.getPriceRatio())
                    .setOnClickListener(v -> openDetail(gain.getProductName(), gain.getProductId(), gain.getProductCode()));
        }
    }
}
