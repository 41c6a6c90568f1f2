/*
 * List adapter for ranking rows. setItems replaces a private copy of the list, and getCount caps
 * the rows at ten when showAll is false. getView reuses row views through a ViewHolder tag, and
 * bindView fills the name, code and net inflow plus a change column that depends on trendType.
 */
package com.jalrevo.moerfinance.preferencestock.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.preferencestock.model.CapitalFlow;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 股票行情排行的行情内容部分的适配器。
 */
public class StockBoardAdapter extends BaseAdapter {

    /**
     * Applied only when showAll is false: 25 items give 10 rows, and 7 items give 7.
     */
    private static final int MAX_ITEM_COUNT = 10;
    private LayoutInflater inflater;
    private Context context;
    private final DecimalFormat percentFormat = new DecimalFormat("#0.00");
    /**
     * The single-argument constructor keeps showAll true and trendType 0.
     */
    private boolean showAll = true;
    // 0、1 按涨跌着色显示，3 为换手率
    private int trendType;
    /**
     * The adapter's own copy, so later changes to the caller's list don't reach the rows until
     * setItems is called again.
     */
    private ArrayList<CapitalFlow> items = new ArrayList<>();

    private class ViewHolder {
        TextView nameText;
        TextView codeText;
        TextView priceText;
        TextView changeText;
    }

    public StockBoardAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * @param showAll 是否显示所有的排行信息。False的时候只显示前十条
     */
    public StockBoardAdapter(Context context, boolean showAll, int trendType) {
        this(context);
        this.showAll = showAll;
        this.trendType = trendType;
    }

    public void setItems(List<CapitalFlow> list) {
        // Null or empty input is ignored without a notify, so the previous rows stay visible.
        if (list == null || list.isEmpty()) {
            return;
        }
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (showAll) {
            return items.size();
        } else {
            if (items.size() > MAX_ITEM_COUNT) {
                return MAX_ITEM_COUNT;
            } else {
                return items.size();
            }
        }
    }

    @Override
    public Object getItem(int position) {
        return getStock(position);
    }

    /**
     * Indexes the full list; with the cap, the ListView only asks for positions 0 to 9.
     */
    public CapitalFlow getStock(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with no parent and its holder is stored as the tag; a recycled row
        // reuses that holder and skips findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.stock_board_item, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.stock_name);
            holder.codeText = (TextView) convertView.findViewById(R.id.stock_code);
            holder.priceText = (TextView) convertView.findViewById(R.id.current_price);
            holder.changeText = (TextView) convertView.findViewById(R.id.change_percent);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    private void bindView(int position, ViewHolder holder) {
        CapitalFlow data = getStock(position);
        // 股票名称
        holder.nameText.setText(data.getName());
        // 股票代码
        holder.codeText.setText(data.getCode());
        // The price column shows getNetInflow through String.valueOf, with no formatting.
        holder.priceText.setText(String.valueOf(data.getNetInflow()));
        // For types 0 and 1 the color follows the sign of getNetAmount: positive gives color1,
        // negative color4 and zero color5. The value is formatted to two decimals, so 3.456
        // becomes "3.46" and -0.5 becomes "-0.50". Type 3 shows getRatio in color5. Any other
        // trendType leaves changeText untouched, so a recycled row keeps its old text and color.
        switch (trendType) {
            case 0:
            case 1:
                if (data.getNetAmount() > 0) {
                    holder.changeText.setTextColor(context.getResources().getColor(R.color.color1));
                } else if (data.getNetAmount() < 0) {
                    holder.changeText.setTextColor(context.getResources().getColor(R.color.color4));
                } else {
                    holder.changeText.setTextColor(context.getResources().getColor(R.color.color5));
                }
                holder.changeText.setText(trendType == 0 ? context.getString(R.string.stock_change_rate_bullish, percentFormat.format(data.getNetAmount()))
                        : context.getString(R.string.stock_change_rate_bearish, percentFormat.format(data.getNetAmount())));
                break;
            case 3:// 换手率
                holder.changeText.setTextColor(context.getResources().getColor(R.color.color5));
                holder.changeText.setText(context.getString(R.string.stock_change_rate_bearish, percentFormat.format(data.getRatio())));
                break;
        }
    }
}
