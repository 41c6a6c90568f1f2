/*
 * Binds one recently listed stock row with name, code, current price and a signed change-rate
 * percent. Tapping the row opens StockDetailActivity with the stock's code and name.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.NewStockEntity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

/**
 * 次新股排序holder
 */
public class SubNewStockSortHolder extends BaseViewHolder {

  private static final int COUNT_TOP = 5;
  private static final int STATE_SINGLE = 1;
  private static final int STATE_LIMIT = 6;
  private static final int STATE_NONE = 0;
  private TextView nameView;
  private TextView codeView;
  private TextView priceView;
  private TextView ratioView;

  public SubNewStockSortHolder(View itemView) {
    super(itemView);
    nameView = itemView.findViewById(R.id.tv_name);
    codeView = itemView.findViewById(R.id.stock_code);
    priceView = itemView.findViewById(R.id.latest_price);
    ratioView = itemView.findViewById(R.id.latest_ratio);
  }

  @Override
  public void bindData(int position, Object o, ItemClickListener itemClickListener) {
    NewStockEntity.ResultBean bean = (NewStockEntity.ResultBean) o;
    nameView.setText(bean.getStockName());
    codeView.setText(bean.getStockCode());
    priceView.setText(String.valueOf(bean.getCurrentPrice()));
    // The rate is turned into text first and then handed to the shared percent formatter.
    TextColorUtil.setPercentTextWithPlus(ratioView, String.valueOf(bean.getChangeRate()), false);
    // Each bind replaces the row's listener with one holding this bean, so a tap always opens the
    // stock last bound. It starts the screen from itemView's context, which is the view that was
    // tapped.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("stock_code", bean.getStockCode());
        intent.putExtra("stock_name", bean.getStockName());
        intent.setClass(itemView.getContext(), StockDetailActivity.class);
        itemView.getContext().startActivity(intent);
      }
    });

  }

  @Override
  public void onClick(View v) {

  }
}
