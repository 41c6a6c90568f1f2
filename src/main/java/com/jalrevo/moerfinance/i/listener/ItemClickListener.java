package com.jalrevo.moerfinance.i.listener;

import android.view.View;

/**
 * 列表中item的点击事件监听接口
 * 
 */
public interface ItemClickListener {

    /**
     * 当点击列表中的某一项item时回调
     *
     * @param v 被点击的view
     * @param index 被点击的位置
     */
    public void onItemClick(View v, int index);

}
