/*
 * Feeds a RecyclerView with one header row showing the total stock count, followed by one row per
 * stock. Adapter position 0 is always the header (view type 2), and positions from 1 on map to
 * list index position minus 1 (type 3). Rows are replaced through setData or emptied through
 * clear, and both trigger a full rebind. Row and add-button clicks carry the list index as their
 * view tag and go through onClick to the single listener.
 */
package com.jalrevo.moerfinance.search.holder.stock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.search.holder.HeadHolder;
import com.jalrevo.moerfinance.search.model.Stocks;
import com.jalrevo.search.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 个股列表适配器
 */
class StockListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    /**
     * Captured from the parent in onCreateViewHolder; onBindViewHolder reads resources through it,
     * so it depends on a holder having been created first.
     */
    private Context context;
    private ItemClickListener listener = null;
    /**
     * The adapter owns this instance: setData copies into it instead of replacing it, so getStocks
     * keeps returning the same list.
     */
    private final List<Stocks.ListBean> stocks = new ArrayList<>();
    /**
     * The total reported by the caller for the header text, which can be larger than stocks.size()
     * when only some pages are loaded.
     */
    private int totalCount = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        switch (viewType) {
            case 2://头部holder
                return new HeadHolder(View.inflate(context, R.layout.relate_stock_head, null));
            case 3://个股holder
                return new StockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_stock_item, parent, false));
        }
        // getItemViewType only produces 2 or 3, so the two cases above cover every row it asks
        // for.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeadHolder) {
            //头部 -> 展示个股有多少个
            ((HeadHolder) holder).stockNameView.setText(String.format(context.getResources().getString(R.string.stock_num), String.valueOf(totalCount)));
        } else if (holder instanceof StockViewHolder) {
            // Skips the header. Adapter position 3 reads stocks.get(2), and that index is also
            // stored as the tag that onClick reports back.
            final int newPosition = position - 1;
            ((StockViewHolder) holder).codeText.setText(Html.fromHtml(getStocks().get(newPosition).getStockNo()));
            ((StockViewHolder) holder).nameText.setText(Html.fromHtml(getStocks().get(newPosition).getStockName()));
            // The else branch clears the icon because holders are recycled, and a row would
            // otherwise keep the icon from a hot stock bound earlier.
            if (getStocks().get(newPosition).isHot()) {
                Drawable nav_up = context.getResources().getDrawable(R.drawable.topic_stock_icon);
                // setCompoundDrawables draws nothing without bounds, so the minimum size is set
                // first.
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                ((StockViewHolder) holder).nameText.setCompoundDrawables(null, null, nav_up, null);
            } else {
                ((StockViewHolder) holder).nameText.setCompoundDrawables(null, null, null, null);
            }
            ((StockViewHolder) holder).itemView.setTag(newPosition);
            ((StockViewHolder) holder).itemView.setOnClickListener(this);
            ((StockViewHolder) holder).addButton.setOnClickListener(this);
            ((StockViewHolder) holder).addButton.setTag(newPosition);
        }
    }


    @Override
    public int getItemCount() {
        // An empty list gives zero rows, so no header is shown. Otherwise the header adds one: 20
        // stocks give 21 rows.
        if (getStocks().size() == 0) {
            return 0;
        }
        return getStocks().size() + 1;
    }

    public List<Stocks.ListBean> getStocks() {
        return stocks;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // The cast holds because both clickable views get an Integer tag in onBindViewHolder.
            // The listener receives the list index, not the adapter position.
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    void setData(int totalCount, List<Stocks.ListBean> stocks) {
        this.totalCount = totalCount;
        // A null list keeps the current rows. totalCount is still replaced, but the header is not
        // rebound until the next notify.
        if (stocks != null) {
            this.stocks.clear();
            this.stocks.addAll(stocks);
            notifyDataSetChanged();
        }
    }

    /**
     * Resets both the rows and the count, so getItemCount drops to zero and the header disappears.
     */
    public void clear() {
        this.stocks.clear();
        this.totalCount = 0;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Caches the code, name and add-preference views of one stock row so binding does not look
     * them up again.
     */
    class StockViewHolder extends RecyclerView.ViewHolder {
        private final TextView codeText;
        private final TextView nameText;
        private final ImageView addButton;

        StockViewHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.stock_code);
            nameText = itemView.findViewById(R.id.stock_name);
            addButton = itemView.findViewById(R.id.add_preference);
        }
    }
}
