/*
 * Shows fund-monitor groups as cards, one per ResultBean. Each header names the stock class and
 * monitor type, and each row shows a stock's price, change rate and fund. The Context is captured
 * when a card is created and reused for row inflation and for the activities opened on click.
 * bindData clears and rebuilds the rows on every bind. One click handler on the holder opens a
 * stock's detail page from a row, or FundMonitorActivity from the group's count label.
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
import com.jalrevo.moerfinance.core.utils.NumberFormatUtil;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.FundMonitorActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorPageEntity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.MainMonitorView;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.List;

public class FunMonitorPageAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, so replaceItems clears and refills the caller's list object.
     */
    private List<FundMonitorPageEntity.ResultBean> items;
    /**
     * Assigned in createItemHolder, so it is set before any holder is bound or clicked.
     */
    private Context context;

    /**
     * 构造器
     */
    public FunMonitorPageAdapter(List<FundMonitorPageEntity.ResultBean> items) {
        this.items = items;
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

    public BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Every position uses the big_monitor_holder_view card, and viewType is ignored.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.big_monitor_holder_view, parent, false);
        return new FunMonitorViewHolder(view);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        holder.bindData(position, items.get(position), null);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Redraws everything with notifyDataSetChanged after the copy, not with per-item change
     * events.
     */
    public void replaceItems(List<FundMonitorPageEntity.ResultBean> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    class FunMonitorViewHolder extends BaseViewHolder {
        private LinearLayout contentLayout;

        private TextView nameView;
        private TextView codeView;
        private TextView priceView;
        private TextView ratioView;
        private TextView intoView;
        private TextView titleView;
        private TextView stockCountView;
        private TextView emptyView;

        private TextView title1View;
        private TextView title2View;
        private TextView title3View;

        /**
         * 构造器
         */
        public FunMonitorViewHolder(View itemView) {
            super(itemView);
            this.contentLayout = itemView.findViewById(R.id.content);
            this.titleView = itemView.findViewById(R.id.title);
            this.stockCountView = itemView.findViewById(R.id.stock_count);
            this.title1View = itemView.findViewById(R.id.title1);
            this.title2View = itemView.findViewById(R.id.title2);
            this.title3View = itemView.findViewById(R.id.title3);
            this.emptyView = itemView.findViewById(R.id.no_content);
            // The column headings are the same for every card, so they are set once here rather
            // than on each bind.
            title1View.setText(R.string.price);
            title2View.setText(R.string.article_stock_operate_change_percent);
            title3View.setText(R.string.income_w);

        }

        @Override
        public void bindData(int position, Object data, ItemClickListener clickListener) {
            // A recycled card still holds the rows of its last group; clearing first keeps them
            // from piling up.
            contentLayout.removeAllViews();
            FundMonitorPageEntity.ResultBean resultBean = (FundMonitorPageEntity.ResultBean) data;

            // Unlike the card in BigMonitorAdapter, no count suffix is appended to the title here.
            String typeTitle = MainMonitorView.getStockClassName(resultBean.getStockClass()) + MainMonitorView.getMonitorTypeName(resultBean.getMonitorType());

            titleView.setText(typeTitle);
            stockCountView.setText(String.format(itemView.getContext().getString(R.string.monitor_count), resultBean.getStockCount()));
            stockCountView.setOnClickListener(this);
            // onClick casts these tags back to Integer for the Bundle, so the stock class and
            // monitor type must be integer values.
            stockCountView.setTag(R.id.stock_class, resultBean.getStockClass());
            stockCountView.setTag(R.id.monitor_type, resultBean.getMonitorType());
            // The empty view is hidden again for a group with stocks, since a recycled card may
            // have shown it for an earlier empty group.
            if (resultBean.getStockCount() == 0) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
            // Rows come only from getStockList; getStockCount decides the empty view, not how many
            // rows appear.
            for (FundMonitorPageEntity.ResultBean.StockListBean stockListBean : resultBean.getStockList()) {
                View view = createStockRow(stockListBean);
                contentLayout.addView(view);
            }
        }


        private View createStockRow(FundMonitorPageEntity.ResultBean.StockListBean stockListBean) {
            // Inflated against contentLayout for its layout params and added later by bindData.
            // The row fields are overwritten for each row and end up pointing at the last row's
            // views.
            View view = LayoutInflater.from(context).inflate(R.layout.fund_monitor_item, contentLayout, false);
            nameView = view.findViewById(R.id.tv_name);
            codeView = view.findViewById(R.id.stock_code);
            priceView = view.findViewById(R.id.price);
            ratioView = view.findViewById(R.id.latest_ratio);
            intoView = view.findViewById(R.id.tv_into);
            nameView.setText(stockListBean.getStockName());
            codeView.setText(stockListBean.getStockCode());
            priceView.setText(String.valueOf(stockListBean.getCurrentPrice()));
            intoView.setText(String.valueOf(stockListBean.getFund()));
            // Decimals are truncated and a blank or null fund shows 0. It is coloured by whether it
            // is above zero.
            String fundText = stockListBean.getFund();
            // Double.parseDouble throws NumberFormatException on non-numeric text. The cast drops
            // the fraction toward zero, so "-500.7" gives -500, which is not above zero.
            long fund = fundText == null || fundText.trim().isEmpty() ? 0 : (long) Double.parseDouble(fundText.trim());
            TextColorUtil.setTextWithColor(intoView, NumberFormatUtil.formatInWanInteger(fund), fund > 0, false);

            // "%" and then "+" are removed, so "+2.10%" reaches setPercentTextWithPlus as "2.10".
            String changeRate = String.valueOf(stockListBean.getChangeRate()).contains("%") ?
                    String.valueOf(stockListBean.getChangeRate()).replace("%", "") : String.valueOf(stockListBean.getChangeRate());

            changeRate = changeRate.replace("+", "");
            TextColorUtil.setPercentTextWithPlus(ratioView, changeRate, false);
            // onClick switches on the id child_item to tell a row from the count label, and the
            // tags carry the stock to open.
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
                    // String.valueOf makes a missing tag the text "null" instead of throwing.
                    intent.putExtra("stock_code", String.valueOf(v.getTag(R.id.stock_code)));
                    intent.putExtra("stock_name", String.valueOf(v.getTag(R.id.stock_name)));
                    intent.setClass(context, StockDetailActivity.class);
                    context.startActivity(intent);
                    break;
                case R.id.stock_count:
                    // The group's class and type travel in a Bundle under "stockClass" and
                    // "monitorType".
                    intent.setClass(context, FundMonitorActivity.class);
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
