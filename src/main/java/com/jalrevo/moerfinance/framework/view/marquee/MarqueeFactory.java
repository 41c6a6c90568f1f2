package com.jalrevo.moerfinance.framework.view.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 跑马灯组件工厂
 * 用于生成跑马灯内部组件的工厂。
 */
public abstract class MarqueeFactory<T extends View, E> {

    protected List<T> views;
    protected List<E> data;
    protected Context context;
    protected OnItemClickListener<T, E> itemClickListener;

    private boolean bound;

    // 为了更新
    private MarqueeView marqueeView;

    public MarqueeFactory(Context mContext) {
        context = mContext;
    }

    /**
     * 生成跑马灯内部组件
     *
     * @param data 传入的数据
     * @return 返回被构建的组件
     */
    public abstract T createView(E data);

    /**
     * 设置数据为已有的组件
     */
    public void refreshViews() {
        if (views != null) for (int i = 0; i < views.size() && i < data.size(); i++) {
            onBindView(data.get(i), i);
        }
    }

    /**
     * 刷新数据时调用，可以通过这里为已有组件设置数据
     */
    public void onBindView(E data, final int position) {
    }

    /**
     * @param data 设置数据并刷新已有组件
     */
    public void setData(List<E> data) {
        // Null or empty input is ignored, so the old data and views stay; refreshViews binds only
        // positions present in both data and views.
        if (data == null || data.size() == 0) return;
        this.data = data;
        refreshViews();
    }

    /**
     * @param data 设置数据并构建跑马灯组件
     */
    public void loadData(List<E> data) {
        // Null or empty input is ignored; otherwise the views are rebuilt one per item, in data
        // order.
        if (data == null || data.size() == 0) return;
        this.data = data;
        views = new ArrayList<T>();
        bound = false;
        for (int i = 0; i < this.data.size(); i++) {
            T mView = createView(this.data.get(i));
            views.add(mView);
        }
        bindItems();
        // The linked MarqueeView is handed the factory again so it can pick up the new view list.
        if (marqueeView != null) marqueeView.setMarqueeFactory(this);
    }

    /**
     * 绑定每个条目的tag数据以及设置可见性监听
     */
    public void setVisibilityListener(HandpickView.OnVisibilityChangedListener onVisibilityChangedListener) {
        if (onVisibilityChangedListener == null) return;
        // Assumes views holds at least data.size() items, as after loadData; setData with a longer
        // list would overrun views here.
        if (data != null) for (int i = 0; i < data.size(); i++) {
            final T view = views.get(i);
            if (view instanceof HandpickView) {
                E item = data.get(i);
                final ItemHolder<T, E> holder = new ItemHolder<>(view, item, i);
                // Overwrites any tag set by bindItems with an equal holder for the same view, item
                // and position.
                view.setTag(holder);
                ((HandpickView) view).setVisibilityListener(onVisibilityChangedListener);
            }
        }
    }

    /**
     * 设置条目点击事件
     */
    public void setOnItemClickListener(OnItemClickListener<T, E> listener) {
        this.itemClickListener = listener;
        bindItems();
    }


    public interface OnItemClickListener<V extends View, E> {
        void onItemClick(ItemHolder<V, E> holder);
    }

    public static class ItemHolder<V extends View, P> {

        public V view;
        public P data;
        public int position;

        public ItemHolder(V view, P data, int position) {
            this.view = view;
            this.data = data;
            this.position = position;
        }
    }


    public List<T> getViews() {
        return views;
    }

    private void bindItems() {
        // Runs once per view list: after bound is set, later listener changes do not rebind until
        // loadData builds new views, and the click handler reads itemClickListener when clicked,
        // so a replaced listener still receives clicks.
        if (bound || itemClickListener == null || data == null) return;
        for (int i = 0; i < data.size(); i++) {
            final T view = views.get(i);
            E item = data.get(i);
            final ItemHolder<T, E> holder = new ItemHolder<>(view, item, i);
            view.setTag(holder);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is read from the tag at click time, so a tag replaced later is
                    // what the listener receives.
                    itemClickListener.onItemClick((ItemHolder) v.getTag());
                }
            });
        }
        bound = true;
    }

    /**
     * 设置关联的MarqueeView，重新加载数据时通知其更新
     */
    public void setMarqueeView(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }


}
