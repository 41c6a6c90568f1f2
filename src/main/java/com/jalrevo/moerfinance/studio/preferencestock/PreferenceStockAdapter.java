/*
 * Builds and feeds a ListView of the group's stocks, read from PreferenceStockManager2, with an
 * optional header and a footer note that shows only when the list is empty. Set the header and
 * click listener before calling setupView. refresh reloads from the manager, toggles the note and
 * tells the OnStockStateListener whether the pool is empty. shareStocks turns the current stocks
 * into one card sent to the group.
 */
package com.jalrevo.moerfinance.studio.preferencestock;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager2;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.StudioMessageSender;
import com.jalrevo.moerfinance.stockdata.MonitorInfo2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 群股票池列表：显示群里的股票（PreferenceStockManager2 保存的），空时点提示可添加（仅可编辑时），
 * 并可把整个股票池以股票卡片（类型106）分享到群里。
 */
public class PreferenceStockAdapter extends BaseAdapter {

    private final Context context;
    private final List<MonitorInfo2> stocks = new ArrayList<>();
    private ListView listView;
    private TextView emptyView;
    private View headerView;
    private String groupId;
    private boolean editable;
    private View.OnClickListener clickListener;
    private OnStockStateListener stockStateListener;

    public PreferenceStockAdapter(Context context) {
        this.context = context;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setOnClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnStockStateListener(OnStockStateListener stockStateListener) {
        this.stockStateListener = stockStateListener;
    }

    /**
     * Builds the list; it reads the group's stocks again each time the screen comes back to the
     * front (after a stock was added or edited).
     */
    public void setupView() {
        listView = new ListView(context);
        if (headerView != null) {
            // The header is added before setAdapter, which follows below, so the list includes it
            // from the start.
            listView.addHeaderView(headerView);
        }
        emptyView = new TextView(context);
        emptyView.setId(R.id.preference_stock_empty);
        emptyView.setText(R.string.studio_stock_is_empty);
        emptyView.setPadding(0, 40, 0, 40);
        // Reads editable and clickListener at this moment, so both should be set before setupView;
        // setEditable applies the choice again later.
        emptyView.setOnClickListener(editable ? clickListener : null);
        emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Added as a footer that cannot be selected (false), so taps reach only its own click
        // listener and it never shifts adapter positions.
        listView.addFooterView(emptyView, null, false);
        listView.setAdapter(this);
        listView.getViewTreeObserver().addOnWindowFocusChangeListener(new ViewTreeObserver.OnWindowFocusChangeListener() {
            @Override
            public void onWindowFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    refresh();
                }
            }
        });
        // First fill happens right away, before any focus change arrives.
        refresh();
    }

    public View getContentView() {
        return listView;
    }

    /**
     * Only an editable viewer (the owner or an admin) may add a stock from the empty note.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
        if (emptyView != null) {
            emptyView.setOnClickListener(editable ? clickListener : null);
        }
    }

    public void refresh() {
        // Replaces the whole list with the manager's current stocks; later changes in the manager
        // appear only on the next refresh.
        stocks.clear();
        stocks.addAll(PreferenceStockManager2.getInstance().getStocks());
        if (emptyView != null) {
            emptyView.setVisibility(stocks.isEmpty() ? View.VISIBLE : View.GONE);
        }
        notifyDataSetChanged();
        // The listener hears the empty state on every refresh, even when that state did not
        // change.
        if (stockStateListener != null) {
            stockStateListener.onEmptyChanged(stocks.isEmpty());
        }
    }

    /**
     * Sends the group's stocks to the group as one stock list card (type 106).
     */
    public void shareStocks(String text, String groupId) {
        JSONArray list = new JSONArray();
        try {
            for (MonitorInfo2 stock : stocks) {
                // Each entry carries code, name and price; the change key is filled from
                // getMarketLabel.
                list.put(new JSONObject().put("stock", stock.getCode()).put("stock_name", stock.getStockName())
                        .put("price", stock.getPrice()).put("change", stock.getMarketLabel()));
            }
            // total is the count as text, so three stocks give "3"; with no stocks the card is
            // still built, with total "0" and an empty list.
            JSONObject card = new JSONObject().put("type", "106").put("gid", groupId)
                    .put("total", String.valueOf(stocks.size())).put("data", new JSONObject().put("list", list));
            // Sent with show type 3 as a chat-room message, with the card wrapped in a one-element
            // array.
            StudioMessageSender.sendJsonMessage(text, groupId, 3, StudioMessage.ChatType.ChatRoom, new JSONArray().put(card));
        } catch (JSONException e) {
            // A JSON build error is turned into an unchecked exception so callers need not handle
            // it.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public int getCount() {
        return stocks.size();
    }

    @Override
    public MonitorInfo2 getItem(int position) {
        return stocks.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is always a TextView built below, because this adapter creates no other kind
        // of row.
        TextView view = (TextView) convertView;
        if (view == null) {
            view = new TextView(context);
            view.setPadding(24, 24, 24, 24);
            // Padding and colour are set only on a new view; a reused one keeps them.
            view.setTextColor(context.getResources().getColor(R.color.color1));
        }
        MonitorInfo2 stock = getItem(position);
        view.setText(stock.getStockName() + "  " + stock.getCode() + "  " + stock.getPrice() + "  " + stock.getMarketLabel());
        return view;
    }

    public interface OnStockStateListener {
        void onEmptyChanged(boolean isEmpty);
    }
}
