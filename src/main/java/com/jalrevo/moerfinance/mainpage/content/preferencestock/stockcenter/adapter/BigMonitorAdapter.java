/*
 * Shows groups of monitored stocks as cards, one card per ResultBean, and builds each group's
 * stock rows by hand inside the card. onCreateViewHolder inflates the card and stores the parent's
 * Context in a field, and binding, row inflation and clicks all read that field later. A holder
 * must therefore come from createItemHolder before it is bound. bindData fills the header, tags
 * the count label with the group's stock class and monitor type, and rebuilds the rows. One click
 * handler on the holder opens either a stock's detail page or the full list for the group.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MainMonitorView;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.SmallStockMonitorActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.BigMonitorEntity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.List;

public class BigMonitorAdapter extends RecyclerView.Adapter {
    /**
     * The constructor's list is kept by reference with no copy, so replaceItems empties and
     * refills that same list object.
     */
    private List<BigMonitorEntity.ResultBean> items;
    private static final int VIEW_TYPE = 2;
    /**
     * Assigned each time a card is created and null until the first onCreateViewHolder call.
     */
    private Context context;

    /**
     * 构造器
     */
    public BigMonitorAdapter(List<BigMonitorEntity.ResultBean> items) {
        this.items = items;
    }


    /**
     * The current list is cleared before copying, and the whole list is redrawn with
     * notifyDataSetChanged rather than through per-item change events.
     */
    public void replaceItems(List<BigMonitorEntity.ResultBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * viewType is ignored, so every position gets the same card layout.
     */
    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.big_monitor_holder_view, parent, false);
        return new BigMonitorViewHolder(view);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        // No listener is passed, because the holder handles its own clicks in onClick.
        holder.bindData(position, items.get(position), null);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class BigMonitorViewHolder extends BaseViewHolder {

        private LinearLayout contentLayout;

        private TextView nameView;
        private TextView codeView;
        private TextView priceView;
        private TextView ratioView;
        private TextView intoView;
        private TextView titleView;
        private TextView stockCountView;

        private TextView emptyView;

        /**
         * 构造器
         */
        BigMonitorViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(R.id.content);
            this.titleView = itemView.findViewById(R.id.title);
            this.stockCountView = itemView.findViewById(R.id.stock_count);
            this.emptyView = itemView.findViewById(R.id.no_content);
        }

        @Override
        public void bindData(int position, Object data, ItemClickListener clickListener) {
            // Cards are recycled, so the rows of the previous group are removed first; without
            // this the new rows would be appended after the old ones.
            contentLayout.removeAllViews();
            String typeTitle;
            BigMonitorEntity.ResultBean resultBean = (BigMonitorEntity.ResultBean) data;
            // Monitor type 2 ends the title with big_stock_count and any other type ends it with
            // small_stock_count; the class and type names come from MainMonitorView.
            if (resultBean.getMonitorType() == 2) {
                typeTitle = MainMonitorView.getStockClassName(resultBean.getStockClass()) + MainMonitorView.getMonitorTypeName(resultBean.getMonitorType()) + context.getString(R.string.big_stock_count);
            } else {
                typeTitle = MainMonitorView.getStockClassName(resultBean.getStockClass()) + MainMonitorView.getMonitorTypeName(resultBean.getMonitorType()) + context.getString(R.string.small_stock_count);
            }
            titleView.setText(typeTitle);
            stockCountView.setText(String.format(itemView.getContext().getString(R.string.monitor_count), resultBean.getStockCount()));
            stockCountView.setOnClickListener(this);
            // onClick casts these two tags back to Integer for the Bundle, so they must hold
            // integer values.
            stockCountView.setTag(R.id.stock_class, resultBean.getStockClass());
            stockCountView.setTag(R.id.monitor_type, resultBean.getMonitorType());
            // The empty view is shown for a group with no stocks and hidden otherwise, since a
            // recycled card may still show it from a previous group.
            if (resultBean.getStockCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Rows come only from getStockList and are rebuilt on every bind; getStockCount drives
            // the empty view, not the number of rows.
            for (BigMonitorEntity.ResultBean.StockListBean stockListBean : resultBean.getStockList()) {
                View view = createStockRow(stockListBean);
                contentLayout.addView(view);
            }
        }


        private View createStockRow(BigMonitorEntity.ResultBean.StockListBean stockListBean) {
            // Inflated against contentLayout so its layout params fit the card, but not attached
            // here, since bindData adds it. The holder's row fields are reassigned for each row
            // and end up pointing at the last row's views.
            View view = LayoutInflater.from(context).inflate(R.layout.fund_monitor_item, contentLayout, false);
            nameView = view.findViewById(R.id.tv_name);
            codeView = view.findViewById(R.id.stock_code);
            priceView = view.findViewById(R.id.price);
            ratioView = view.findViewById(R.id.latest_ratio);
            intoView = view.findViewById(R.id.tv_into);
            intoView.setTextColor(contentLayout.getResources().getColor(R.color.color4));
            nameView.setText(stockListBean.getStockName());
            codeView.setText(stockListBean.getStockCode());
            // "%" and then "+" are stripped, so "+1.25%" becomes "1.25" before it goes to
            // setPercentTextWithPlus, which here fills the price column.
            String changeRate = String.valueOf(stockListBean.getChangeRate()).contains("%") ?
                    String.valueOf(stockListBean.getChangeRate()).replace("%", ""): String.valueOf(stockListBean.getChangeRate());

            changeRate = changeRate.replace("+", "");
            TextColorUtil.setPercentTextWithPlus(priceView, changeRate, false);
            // The sale count with 次 appended goes to the tv_into column in color4. The buy count
            // with 次 goes to the ratio column, coloured by whether it is above zero.
            intoView.setText(String.valueOf(stockListBean.getSale() + "次") );
            TextColorUtil.setTextWithColor(ratioView, String.valueOf(stockListBean.getBuy() + "次"), stockListBean.getBuy() > 0, false);
            // onClick switches on the id child_item to tell a row from the count label; the code
            // and name tags carry the stock to open.
            view.setId(R.id.child_item);
            view.setTag(R.id.stock_code, stockListBean.getStockCode());
            view.setTag(R.id.stock_name, stockListBean.getStockName());
            view.setOnClickListener(this);
            return view;
        }


        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.child_item:
                    // String.valueOf turns a missing tag into the text "null" rather than
                    // throwing.
                    intent.putExtra("stock_code", String.valueOf(v.getTag(R.id.stock_code)));
                    intent.putExtra("stock_name", String.valueOf(v.getTag(R.id.stock_name)));
                    intent.setClass(context, StockDetailActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.stock_count:
                    // The group's stock class and monitor type travel in a Bundle under
                    // "stockClass" and "monitorType".
                    intent.setClass(context, SmallStockMonitorActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("stockClass", (Integer) v.getTag(R.id.stock_class));
                    bundle.putInt("monitorType", (Integer) v.getTag(R.id.monitor_type));
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    break;
            }
        }
    }
}
