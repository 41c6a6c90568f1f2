/*
 * Shows a list of monitored stocks and opens StockDetailActivity when a row is tapped. Each row
 * has a name, a code, a change rate, and buy and sell counts. onCreateViewHolder and
 * onBindViewHolder delegate to createHolder and bindHolder. Those inflate the row and hand the
 * matching StockListBean to StockMonitorHolder.bindData. The Context captured in createHolder is
 * shared by every holder, both for string lookup and for starting the detail screen.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.SmallStockMonitorEntity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.List;

public class SmallStockMonitorAdapter extends RecyclerView.Adapter{
    /**
     * Held by reference, not copied; its size is the row count, and rows read from it at bind
     * time.
     */
    private List<SmallStockMonitorEntity.ResultBean.StockListBean> stockList;
    private Context context;
    public SmallStockMonitorAdapter(List<SmallStockMonitorEntity.ResultBean.StockListBean> stockList){
        this.stockList =stockList;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder)holder,position);
    }
    public BaseViewHolder createHolder(ViewGroup container, int itemViewType) {
        // Captured for bindData's string lookups and for onClick's startActivity. It is set
        // whenever a holder is created, so it exists before either of them runs.
        context = container.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.small_stock_monitor_item, container, false);
        StockMonitorHolder holder = new StockMonitorHolder(convertView);
        return holder;
    }

    public void bindHolder(BaseViewHolder viewHolder, int position) {
        // No listener is passed; the holder registers itself as the click listener in bindData.
        viewHolder.bindData(position,stockList.get(position),null);
    }
    @Override
    public int getItemCount() {
        return stockList.size();
    }
    class StockMonitorHolder extends BaseViewHolder {
        private TextView nameView, codeView, ratioView, buyView, saleView;

        public StockMonitorHolder(View convertView) {
            super(convertView);
            nameView = convertView.findViewById(R.id.tv_name);
            codeView = convertView.findViewById(R.id.stock_code);
            ratioView = convertView.findViewById(R.id.latest_ratio);
            buyView = convertView.findViewById(R.id.tv_buy);
            saleView = convertView.findViewById(R.id.tv_sell);
        }

        @Override
        public void bindData(int position, Object data, ItemClickListener clickListener) {

            SmallStockMonitorEntity.ResultBean.StockListBean bean= (SmallStockMonitorEntity.ResultBean.StockListBean) data;
            nameView.setText(bean.getStockName());
            codeView.setText(bean.getStockCode());
            // Buy and sell counts are formatted with the same string resource.
            buyView.setText(String.format(context.getString(R.string.bug_count), String.valueOf(bean.getBuy())));
            // Only the sell count's color is set here; the buy count keeps the color its layout
            // gives it.
            saleView.setTextColor(DisplayConfig.greyColor);
            saleView.setText(String.format(context.getString(R.string.bug_count), String.valueOf(bean.getSale())));
            // String.valueOf turns a null rate into the text null. The percent sign and plus sign
            // are then stripped, so +10.07% becomes 10.07 and -3.2% becomes -3.2.
            String changeRate = String.valueOf(bean.getChangeRate());
            if (changeRate.contains("%")) {
                changeRate = changeRate.replace("%", "");
            }
            changeRate = changeRate.replace("+", "");
            TextColorUtil.setPercentTextWithPlus(ratioView, changeRate, false);
            itemView.setOnClickListener(this);
            // Name and code are stored on the row view as tags keyed by view ids, because onClick
            // only receives the view.
            itemView.setTag(R.id.stock_name,bean.getStockName());
            itemView.setTag(R.id.stock_code,bean.getStockCode());
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // String.valueOf turns a missing tag into the text null rather than a null extra.
            intent.putExtra("stock_code", String.valueOf(v.getTag(R.id.stock_code)));
            intent.putExtra("stock_name", String.valueOf(v.getTag(R.id.stock_name)));
            intent.setClass(context, StockDetailActivity.class);
            context.startActivity(intent);
        }
    }
}
