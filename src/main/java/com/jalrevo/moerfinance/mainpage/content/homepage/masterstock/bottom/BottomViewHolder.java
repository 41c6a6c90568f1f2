/*
 * Shows the master-stock list footer, inflated once from master_stock_bottom and added to
 * contentLayout. On each bind, the tip text is hidden when TipStateProvider's config has no tip
 * info and shown otherwise. Because this check runs on every bind, a rebound row follows the
 * current config.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.bottom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.n.b.a.TipStateProvider;
import com.jalrevo.moerfinance.framework.view.BaseRecyclerViewViewHolder;

public class BottomViewHolder extends BaseRecyclerViewViewHolder {
    private View tipContent;


    public BottomViewHolder(Context context, View itemView) {
        super(context, itemView);
        View root = LayoutInflater.from(getContext()).inflate(R.layout.master_stock_bottom, null); // 根控件
        tipContent = root.findViewById(R.id.tip_content); //温馨提示文字
        contentLayout.addView(root);
    }


    @Override
    public void bindData(Context context, int index) {
        tipContent.setVisibility(TipStateProvider.getInstance().getConfig().getTipInfo()==null?View.GONE:View.VISIBLE);
    }
}
