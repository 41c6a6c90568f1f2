/*
 * Shows one row of a ranked list of blocks (name, a stock name and a signed change-rate percent)
 * and, when tapped, logs a statistics event and opens StockSortActivity listing that block.
 * bindData stores the block code and name as tags on the item view, and onClick reads them back
 * from the clicked view, so a tap always carries the data from the latest bind.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.SortTypeConstants;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.StockCenterConstants;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.StockSortActivity;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity.StockUpEntity;

public class BlockSortHolder extends BaseViewHolder {

  TextView stockName;
  TextView stockType;
  TextView changeRate;
  /**
   * Fixed per holder when it is built; it picks which statistics event a tap logs and is passed on
   * as the block-type extra.
   */
  int sortType;

  public BlockSortHolder(View itemView, int sortType) {
    super(itemView);
    stockName = itemView.findViewById(R.id.stock_name);
    changeRate = itemView.findViewById(R.id.change_rate);
    stockType = itemView.findViewById(R.id.stock_type);
    this.sortType = sortType;
  }

  @Override
  public void bindData(int position, Object o, ItemClickListener itemClickListener) {
    StockUpEntity.ResultBean resultBean = (StockUpEntity.ResultBean) o;
    stockName.setText(resultBean.getBlockName());
    // The second label shows the entity's stock name.
    stockType.setText(resultBean.getStock_name());
    TextColorUtil.setPercentTextWithPlus(changeRate, String.valueOf(resultBean.getChangeRate()),
        false);
    // onClick reads these two tags back from v, which is itemView because that is where the
    // listener is registered.
    itemView.setTag(R.id.stock_code, resultBean.getBlockCode());
    itemView.setTag(R.id.stock_name, resultBean.getBlockName());
    itemView.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // MAIN_BLOCK_TYPE logs the main-block event; every other sortType value logs the other-block
    // event.
    if (sortType == SortTypeConstants.MAIN_BLOCK_TYPE) {
      StatisticsUtils.onEvent(v.getContext(), StatCodes.MAIN_BLOCK_ITEM_CLICK);
    } else {
      StatisticsUtils.onEvent(v.getContext(), StatCodes.OTHER_BLOCK_ITEM_CLICK);
    }
    Intent intent = new Intent();
    intent.putExtra(StockCenterConstants.BLOCK_TYPE, sortType);
    // String.valueOf turns a missing tag into the text "null" rather than throwing.
    intent.putExtra("STOCK_TYPE", String.valueOf(v.getTag(R.id.stock_code)));
    intent.putExtra("STOCK_TITLE", String.valueOf(v.getTag(R.id.stock_name)));
    intent.putExtra("sortClass", StockCenterConstants.SORT_CLASS_BLOCK);
    intent.setClass(v.getContext(), StockSortActivity.class);
    v.getContext().startActivity(intent);
  }
}
