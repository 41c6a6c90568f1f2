/*
 * One row of the historical stock pool list, holding one stock per holder, with the header title
 * shown only on the first row and the see-more link only on the last. Each holder registers with
 * the ViewHolderManager singleton under its position, at construction and again at each bind, so
 * that setSelected can expand the chosen row's K-line chart and collapse the others. The bound
 * position is one-based against the report's stock list, so position 1 shows stock index 0.
 */
package com.jalrevo.moerfinance.research.report.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;
import com.jalrevo.moerfinance.research.model.ReportInfo;
import com.jalrevo.moerfinance.research.model.StockListBean;
import com.jalrevo.moerfinance.research.report.history.ReportHistoryActivity;
import com.jalrevo.research.R;

/**
 * 历史每日选股holder
 * <p>
 * 包含header等元素
 */

public class HistoricalStockPoolHolder extends BaseRecyclerViewViewHolder {

    private StockPoolItemView stockView;

    private FrameLayout container;

    private View seeMoreView;

    private View headerTitleView;

    /**
     * Position from the last bindData. The click listener compares it with the manager's selected
     * position.
     */
    private int position;


    public HistoricalStockPoolHolder(Context context, View v, int position) {
        super(context,v);
        // This first registration uses the constructor's position. bindData registers again
        // because recycling moves the holder to new positions.
        ViewHolderManager.getInstance().register(position,this);
        View itemView = LayoutInflater.from(context).inflate(R.layout.research_report_stock_view,null);
        TextView nameOfCommodityView = (TextView) itemView.findViewById(R.id.name_of_commodity);
        nameOfCommodityView.setText(getContext().getResources().getString(R.string.stock));
        TextView reportIncreaseView = (TextView) itemView.findViewById(R.id.daily_increases);
        reportIncreaseView.setText(getContext().getResources().getString(R.string.selected_date));
        TextView relevantIncreaseView = (TextView) itemView.findViewById(R.id.bellwether_daily_increases);
        relevantIncreaseView.setText(String.format(getContext().getResources().getString(R.string.commodity_daily_increases),5));
        contentLayout.addView(itemView);

        container = (FrameLayout) itemView.findViewById(R.id.stock_data_container);

        seeMoreView = itemView.findViewById(R.id.see_more);
        // clickListener is a field initializer, so it is already assigned when this constructor
        // body runs.
        seeMoreView.setOnClickListener(clickListener);

        headerTitleView = itemView.findViewById(R.id.report_stock_header_title);
        ((TextView)itemView.findViewById(R.id.header_title)).setText(getContext().getResources().getString(R.string.history_stock_pool_title));
    }

    @Override
    public void bindData(Context context, Object o,int position) {
        this.position = position;
        ViewHolderManager.getInstance().register(position,this);
        ReportInfo info = (ReportInfo) o;
        // position is one-based, so the check position <= size keeps get(position-1) inside the
        // list. For example, with 3 stocks, positions 1 to 3 bind and position 4 is skipped.
        if(info!=null&&info.getStockList()!=null&&position<= info.getStockList().size()){
            container.removeAllViews();
            // The item view is rebuilt on every bind, so a recycled holder shows the stock at its
            // new position.
            stockView = new StockPoolItemView(getContext(),info.getStockList().get(position-1),clickListener);
            container.addView(stockView.createStockView(position));
            // A row that was expanded before it scrolled away re-expands when rebound, because the
            // selection is stored by position in the manager and not in the holder.
            if(ViewHolderManager.getInstance().getSelected()==position){
                stockView.showKLineChart();
            }
            // With 3 stocks, only position 3 shows see-more and only position 1 shows the header
            // title.
            setSeeMoreVisible(position== info.getStockList().size());

            setHeaderVisible(position-1==0);

        }

    }

    /**
     * 是否显示header的标题
     */
    private void setHeaderVisible(boolean visible){
        headerTitleView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * 是否显示查看历史
     */
    private void setSeeMoreVisible(boolean visible){
        seeMoreView.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int vid = v.getId();
            Intent intent = null;
            if(vid==R.id.item){
                // setSelected calls onSelected on the holder at this position and onDeselected on
                // every other registered holder.
                if(ViewHolderManager.getInstance().getSelected()!=position){
                    /** 避免重复刷新*/
                    ViewHolderManager.getInstance().setSelected(position);
                }
            } else if (vid==R.id.see_more) {

                intent = new Intent(getContext(), ReportHistoryActivity.class);
            }else if(vid==R.id.collapse){
                // Collapse hides the chart here and sets the stored selection to -1. Since -1
                // matches no position, no row re-expands on rebind.
                stockView.hide();
                ViewHolderManager.getInstance().clearSelection();
            }

            if(intent!=null){
                getContext().startActivity(intent);
            }
        }
    };


    @Override
    public void onSelected(int position) {
        // stockView is assigned in bindData, so the holder must have been bound before the manager
        // calls this.
        stockView.showKLineChart();
    }

    @Override
    public void onDeselected() {
        stockView.hide();
    }

    @Override
    public void bindPosition(Context context, int position) {

    }
}
