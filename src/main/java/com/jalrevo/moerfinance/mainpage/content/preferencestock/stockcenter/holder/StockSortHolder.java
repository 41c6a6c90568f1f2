/*
 * Binds one stock row in a sorted list and opens StockDetailActivity for that stock on tap. The
 * sortType string fixed at construction picks the last column: turnover ratio in a fixed color
 * with a "%" suffix, the five-minute change rate, or, for any other value, the plain change rate.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.StockCenterConstants;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.IncreaseEntity;
import com.jalrevo.moerfinance.preferencestock.StockDetailActivity;

/**
 * 股票排序列表项
 */
public class StockSortHolder extends BaseViewHolder {

  private TextView nameView;
  private TextView codeView;
  private TextView priceView;
  private TextView ratioView;
  private String sortType;

  /**
   * sortType must not be null, because bindData calls sortType.equals on it.
   */
  public StockSortHolder(View itemView, String sortType) {
    super(itemView);
    this.sortType = sortType;
    nameView = itemView.findViewById(R.id.tv_name);
    codeView = itemView.findViewById(R.id.stock_code);
    priceView = itemView.findViewById(R.id.latest_price);
    ratioView = itemView.findViewById(R.id.latest_ratio);
  }

  @SuppressLint("SetTextI18n")
  @Override
  public void bindData(int position, Object o, ItemClickListener itemClickListener) {
    IncreaseEntity.ResultBean bean = (IncreaseEntity.ResultBean) o;
    nameView.setText(bean.getStockName());
    codeView.setText(bean.getStockCode());
    priceView.setText(String.valueOf(bean.getCurrentPrice()));
    //换手率
    if (sortType.equals(StockCenterConstants.SORT_TURNOVER_RATIO)) {
      ratioView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.color5));
      // Plain concatenation, so a turnover ratio of 3.5 shows as "3.5%", with no sign added and no
      // color rule applied.
      ratioView.setText(bean.getTurnoverRatio() + "%");
      //五分钟涨跌幅
    } else if (sortType.equals(StockCenterConstants.SORT_MIN5_CHANGE_RATE)) {
      TextColorUtil.setPercentTextWithPlus(ratioView, String.valueOf(bean.getMin5ChangeRate()),
          false);
      //涨跌幅
    } else {
      // The fallback for any sortType other than turnover ratio or five-minute change rate.
      TextColorUtil.setPercentTextWithPlus(ratioView, String.valueOf(bean.getChangeRate()), false);
    }
    // Each bind registers a new listener that holds this bean, so a tap opens the stock last
    // bound. The holder's own onClick is not the listener used here.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent();
        // The stock code and name go to the detail screen under lowercase extra keys.
        intent.putExtra("stock_code", bean.getStockCode());
        intent.putExtra("stock_name", bean.getStockName());
        intent.setClass(view.getContext(), StockDetailActivity.class);
        view.getContext().startActivity(intent);
      }
    });
  }

  @Override
  public void onClick(View v) {

  }
}
