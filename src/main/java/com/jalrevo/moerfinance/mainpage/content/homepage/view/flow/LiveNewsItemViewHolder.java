/*
 * Feed row that reuses the image-free layout and adds nothing to binding; title, tag, author and
 * clicks all come from AbstractItemViewHolder.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view.flow;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;

/**
 * 直播栏
 *
 */
public class LiveNewsItemViewHolder extends AbstractItemViewHolder {

    public LiveNewsItemViewHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void bind(Context context, int position) {
        super.bind(context, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.flow_item_no_image;
    }
}
