/*
 * Lists the individual stocks of one fund-monitor group as flat rows. Each row's text views are
 * looked up once in the holder's constructor and refilled on every bind. bindData shows name,
 * code, price, change rate and a fund amount formatted by NumberFormatUtil and coloured by sign.
 * It also tags the row with the stock's name and code, which onClick reads to open
 * StockDetailActivity. The Context comes from the clicked view, so no Context field is kept.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.NumberFormatUtil;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.FundMonitorEntity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

import java.util.List;

public class FundMonitorAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is used directly with no copy, so changes made to it show after a notify
     * call on this adapter.
     */
    private List<FundMonitorEntity.ResultBean.StockListBean> items;

    /**
     * 构造器
     */
    public FundMonitorAdapter(List<FundMonitorEntity.ResultBean.StockListBean> items) {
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
        // viewType is ignored, and each position is one fund_monitor_item row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fund_monitor_item, parent, false);

        return new FundMonitorViewHolder(view);
    }

    public void bindItemHolder(BaseViewHolder holder, int position) {
        holder.bindData(position, items.get(position), null);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    class FundMonitorViewHolder extends BaseViewHolder {

        private TextView nameView;
        private TextView codeView;
        private TextView priceView;
        private TextView ratioView;
        private TextView intoView;

        /**
         * 构造器
         */
        public FundMonitorViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            codeView = itemView.findViewById(R.id.stock_code);
            priceView = itemView.findViewById(R.id.price);
            ratioView = itemView.findViewById(R.id.latest_ratio);
            intoView = itemView.findViewById(R.id.tv_into);
        }

        @Override
        public void bindData(int position, Object data, ItemClickListener clickListener) {
            FundMonitorEntity.ResultBean.StockListBean itemstock = (FundMonitorEntity.ResultBean.StockListBean) data;
            nameView.setText(itemstock.getStockName());
            codeView.setText(itemstock.getStockCode());
            // The price text is set as it comes, while the change rate and fund are reformatted.
            priceView.setText(itemstock.getCurrentPrice());
            // Parses as a long, like FunMonitorPageAdapter; decimals are truncated and blanks show 0.
            long fund = parseFund(itemstock.getFund());
            TextColorUtil.setTextWithColor(intoView, NumberFormatUtil.formatInWanInteger(fund), fund > 0, false);

            // "%" and then "+" are removed, so "+0.85%" becomes "0.85".
            String changeRate = String.valueOf(itemstock.getChangeRate()).contains("%") ?
                    String.valueOf(itemstock.getChangeRate()).replace("%", "") : String.valueOf(itemstock.getChangeRate());

            changeRate = changeRate.replace("+", "");
            TextColorUtil.setPercentTextWithPlus(ratioView, changeRate, false);
            // The listener and tags are reset on every bind, so a recycled row opens the stock it
            // now shows.
            itemView.setOnClickListener(this);
            itemView.setTag(R.id.stock_name, itemstock.getStockName());
            itemView.setTag(R.id.stock_code, itemstock.getStockCode());
        }


        private long parseFund(String fund) {
            if (fund == null || fund.trim().isEmpty()) {
                return 0;
            }
            // Throws NumberFormatException for text that is not a number. The cast drops the
            // fraction toward zero and clamps values out of range, so "1e20" gives Long.MAX_VALUE
            // and "-3.9" gives -3.
            return (long) Double.parseDouble(fund.trim());
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            // Only itemView is given this listener, so no id check is needed; a missing tag
            // becomes the text "null".
            intent.putExtra("stock_code", String.valueOf(v.getTag(R.id.stock_code)));
            intent.putExtra("stock_name", String.valueOf(v.getTag(R.id.stock_name)));
            intent.setClass(v.getContext(), StockDetailActivity.class);
            v.getContext().startActivity(intent);
        }
    }
}
