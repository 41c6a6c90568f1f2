/*
 * Shows stock search results in a RecyclerView as one head row with a count, followed by one row
 * per stock. Adapter position 0 is always the head, and position p maps to stocks index p - 1.
 * Each row and its add button carry that index as a tag, so a single onClick can forward it to the
 * registered OnItemClickListener. The count comes from setStockNum, and new pages are appended
 * through addStocks, which refreshes the whole list.
 */
package com.jalrevo.moerfinance.search.stock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;
import com.jalrevo.moerfinance.search.entity.StockEntity;
import com.jalrevo.moerfinance.search.SearchViewTypes;
import com.jalrevo.moerfinance.search.holder.HeadHolder;

import java.util.List;

/**
 * 搜索关联股票页面adapter
 */
public class StockAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /** 关联股票 */
    private List<StockEntity.ResultBean.ListBean> stocks;
    /**
     * Total shown in the head row. It is read only when the head is bound, so a new value appears
     * after the next rebind.
     */
    private int stockNum;
    /** 点击事件 */
    private OnItemClickListener itemClickListener = null;
    private Context context;

    StockAdapter(List<StockEntity.ResultBean.ListBean> stocks) {
        this.stocks = stocks;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which formats the head text with it. RecyclerView creates a
        // holder before binding it, so it is set by then.
        context = parent.getContext();
        if(viewType == SearchViewTypes.TYPE_HEAD) {
            return new HeadHolder(View.inflate(context, R.layout.relate_stock_head, null));
        } else if(viewType == SearchViewTypes.TYPE_ITEM) {
            return new StockViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.search_list_stock_item, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int positionTemp) {
        if(holder instanceof HeadHolder) {
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.stockNumView.setText(String.format(context.getResources().getString(R.string.stock_num), stockNum));
        } else if (holder instanceof StockViewHolder) {
            // 第0项为头部，数据下标需减1
            final int position = positionTemp - 1;
            StockViewHolder viewHolder = (StockViewHolder) holder;
            viewHolder.stockCodeView.setText(Html.fromHtml(stocks.get(position).getStockNo()));
            viewHolder.stockNameView.setText(Html.fromHtml(stocks.get(position).getStockName()));
            // Both the row and its add button carry the data index, not the adapter position, so
            // listeners receive indices into stocks. The view argument tells which of the two was
            // tapped.
            viewHolder.itemView.setTag(position);
            viewHolder.itemView.setOnClickListener(this);
            viewHolder.addPreferenceView.setOnClickListener(this);
            viewHolder.addPreferenceView.setTag(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) {
            return SearchViewTypes.TYPE_HEAD;
        }
        return SearchViewTypes.TYPE_ITEM;
    }

    @Override
    public int getItemCount() {
        // An empty list shows nothing at all, not even the head. Otherwise, for example, 10 stocks
        // give 10 plus HEADER_COUNT rows.
        if (stocks.size() == 0) {
            return stocks.size();
        }
        return stocks.size() + SearchViewTypes.HEADER_COUNT;
    }

    class StockViewHolder extends RecyclerView.ViewHolder {
        private TextView stockCodeView;
        private TextView stockNameView;
        private ImageView addPreferenceView;
        StockViewHolder(View view) {
            super(view);
            stockCodeView = view.findViewById(R.id.stock_code);
            stockNameView = view.findViewById(R.id.stock_name);
            addPreferenceView = view.findViewById(R.id.add_preference);
        }
    }

    @Override
    public void onClick(View v) {
        if(itemClickListener != null) {
            // The tag is the Integer data index set in onBindViewHolder.
            itemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * 设置监听器
     * @param itemClickListener 监听器
     */
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setStockNum(int stockNum){ this.stockNum=stockNum;}

    public void addStocks(List<StockEntity.ResultBean.ListBean> list){
        // Appends to the same list object that was given to the constructor, so the caller's list
        // grows too.
        stocks.addAll(list);
        notifyDataSetChanged();
    }
}
