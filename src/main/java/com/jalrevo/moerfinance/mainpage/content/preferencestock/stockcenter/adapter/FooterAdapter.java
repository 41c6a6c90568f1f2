/*
 * Keeps a list of items plus an optional footer row after them. When showFooter is set,
 * getItemCount adds one slot, and getItemViewType marks the slot at index items.size() with
 * footerViewType. Creation and binding branch on that type, so subclasses only supply item
 * holders.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewHolder;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.holder.FooterHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：加载更多的基类
 */

public abstract class FooterAdapter<T> extends RecyclerView.Adapter {
    protected List<T> items = new ArrayList<>();
    /**
     * Must differ from the item view type; items use the default from super.getItemViewType, which
     * is 0.
     */
    int footerViewType = 2;
    boolean showFooter ;

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolderForType(parent, viewType);
    }
    /**
     * 设置数据
     * @param items 数据源
     */
    public void replaceItems(List<T> items) {
        // A null list leaves the current items in place, but the list is still redrawn.
        if (null != items ) {
            this.items.clear();
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    public boolean isEmpty(){
        return this.items.isEmpty();
    }

    /**
     * 为true时在列表末尾添加结束页脚
     */
    public void setShowFooter(boolean showFooter) {
        // No notify call happens here, so the footer appears or disappears on the next redraw,
        // such as the one replaceItems triggers.
        this.showFooter = showFooter;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and the footer on, getItemCount is 4 and position 3 is the footer; with the
        // footer off, position 3 never occurs.
        if (position == items.size()) return footerViewType;
        return super.getItemViewType(position);
    }

    /**
     * 创建item视图
     *
     * @param parent   用户添加视图的ViewGroup
     * @return 针对需要被创建的item所生成的ViewHolder
     */
    public abstract BaseViewHolder createItemHolder(ViewGroup parent);

    /**
     * 绑定数据到item视图
     * @param holder 针对将要被绑定数据相应的
     * @param position 设置数据的下标
     * @see #replaceItems(List)
     */
    public void bindItemHolder(BaseViewHolder holder, int position) {
        // The footer holder is left unbound, since items.get at index items.size() would throw.
        if (this.getItemViewType(position) == footerViewType) {
            return;
        }
        holder.bindData(position, items.get(position), null);
    }

    public BaseViewHolder createViewHolderForType(ViewGroup viewGroup, int viewType) {
        if (viewType == footerViewType) {
            return new FooterHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_end_page, viewGroup, false));
        } else {
            return createItemHolder(viewGroup);
        }
    }
    @Override
    public int getItemCount() {
        return items.size() + (showFooter ? 1 : 0);
    }
}
