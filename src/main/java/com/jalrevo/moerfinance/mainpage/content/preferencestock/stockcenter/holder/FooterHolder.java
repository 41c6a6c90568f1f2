/*
 * A footer row holder whose bind and click methods do nothing, so the footer item shows only its
 * inflated layout.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder;

import android.view.View;

import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.i.listener.ItemClickListener;

public class FooterHolder extends BaseViewHolder {

  public FooterHolder(View itemView) {
    super(itemView);
  }

  @Override
  public void bindData(int position, Object o, ItemClickListener itemClickListener) {

  }

  @Override
  public void onClick(View v) {

  }
}
