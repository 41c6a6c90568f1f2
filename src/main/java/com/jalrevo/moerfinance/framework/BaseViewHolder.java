/*
 * RecyclerView holder base: subclasses fill their item view in bindData from the position, the
 * item object and a click listener, and supply onClick themselves.
 */
package com.jalrevo.moerfinance.framework;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.i.listener.ItemClickListener;

/**
 * <p>
 * 用于列表中ViewHolder统一初始化，ItemClickListener用于处理点击事件
 * </p>
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bindData(int pos, Object data, ItemClickListener itemClickListener);
}
