/*
 * Each monitor card binds the shared MonitorInfo through a subclass's bind. The list cards clear
 * contentView, call addRow once per entry and set each returned row's click handler, which calls
 * openDetail. The views are found once in the constructor and reused on every bind of the holder,
 * so a subclass must reset anything it changes that a later bind might not overwrite.
 */
package com.jalrevo.moerfinance.research.monitoring.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.moerfinance.research.monitoring.MonitorConstants;
import com.jalrevo.moerfinance.research.monitoring.detail.MonitorDetailActivity;
import com.jalrevo.research.R;

/**
 * A card of the commodity monitor (layout research_commodity_content): a title, a "more" link, and
 * its rows, rebuilt on each bind from the one MonitorInfo all cards share.
 */
public abstract class BaseMonitorViewHolder extends RecyclerView.ViewHolder {

    protected final Context context;
    protected final TextView titleView;
    protected final TextView moreView;
    protected final TextView subscribeView;
    protected final TextView newsView;
    protected final LinearLayout contentView;

    /**
     * findViewById returns null for an id the card's layout lacks, so each layout needs only the
     * views its subclass actually touches.
     */
    public BaseMonitorViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        titleView = itemView.findViewById(R.id.title);
        moreView = itemView.findViewById(R.id.more);
        subscribeView = itemView.findViewById(R.id.subscribe);
        newsView = itemView.findViewById(R.id.news);
        contentView = itemView.findViewById(R.id.content);
    }

    /**
     * Binds the card at position from the monitor's data.
     */
    public abstract void bind(MonitorInfo monitorInfo, int position);

    /**
     * Adds a row of three columns; the third is a change in percent, coloured by its sign, unless
     * ratio is null (then shown as given in value).
     */
    protected View addRow(String name, String value, String ratio) {
        // Inflated with attachToRoot false so the row takes contentView's layout params without
        // being attached yet; it is added exactly once below. A new row is made on every call, so
        // a ratio view hidden for one entry never carries over to another.
        View row = LayoutInflater.from(context).inflate(R.layout.research_monitor_item, contentView, false);
        ((TextView) row.findViewById(R.id.name)).setText(name);
        ((TextView) row.findViewById(R.id.price)).setText(value);
        TextView ratioView = row.findViewById(R.id.ratio);
        if (ratio != null) {
            TextColorUtil.setPercentTextWithPlus(ratioView, ratio, false);
        } else {
            ratioView.setVisibility(View.GONE);
        }
        contentView.addView(row);
        // Returned so the caller can set the row's click handler, as both list cards do with
        // openDetail.
        return row;
    }

    /**
     * Opens a commodity's detail (its related stocks and price line).
     */
    protected void openDetail(String name, String id, String code) {
        // Carries the name, id and code under the same three keys that GainsListActivity uses for
        // its own rows.
        Intent intent = new Intent(context, MonitorDetailActivity.class);
        intent.putExtra(MonitorConstants.COMMODITY_NAME_KEY, name);
        intent.putExtra(MonitorConstants.COMMODITY_ID_KEY, id);
        intent.putExtra(MonitorConstants.COMMODITY_CODE_KEY, code);
        context.startActivity(intent);
    }
}
