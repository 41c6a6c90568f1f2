/*
 * Feed row without an image. After the base bind fills the shared parts, it fits the title into
 * three lines measured at the screen width minus the gap_14 margin on each side, and skips this
 * while no item has been bound.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.DisplayConfig;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;

/**
 * @描述 无图栏
 */
public class NoImageItemViewHolder extends AbstractItemViewHolder {

    public NoImageItemViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Context context, int position) {
        super.bind(context, position);
        if (item != null) {
            int parentWidth = DisplayConfig.screenWidth - getDimenPixels(R.dimen.gap_14) * 2;
            TextViewUtils.ellipsizeToLines(getTitleView(), 3, parentWidth);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.flow_item_no_image;
    }

}
