/*
 * Base ViewHolder whose bind methods form a single overridable chain that ends in
 * onBindViewHolder, with empty hooks for placeholders, release, refresh and selection that
 * subclasses fill in as they need.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the list rows that put their own views into contentLayout (the row's root when that is
 * a ViewGroup, as the recycler_view_group_container layout is). The bind calls pass down one
 * chain, from the data forms to the position forms, so a row overrides the step it needs:
 * bind(data) -> bindData(data) -> bindView(data) -> bindView(position) -> bindPosition ->
 * bindData(position) -> onBindViewHolder. A null data also calls bindPlaceholder and bindEmpty.
 */
public abstract class BaseRecyclerViewViewHolder extends RecyclerView.ViewHolder {

    private final Context context;
    /**
     * Stays null when the row's root is not a ViewGroup, so subclasses must check it before adding
     * views.
     */
    protected ViewGroup contentLayout;

    public BaseRecyclerViewViewHolder(View itemView) {
        this(itemView.getContext(), itemView);
    }

    public BaseRecyclerViewViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        if (itemView instanceof ViewGroup) {
            contentLayout = (ViewGroup) itemView;
        }
    }

    public Context getContext() {
        return context;
    }

    public void bind(Context context, int position) {
        // This form enters the chain at bindData(context, position) and skips bindView and
        // bindPosition, so overrides of those two steps run only for data-form binds.
        bindData(context, position);
    }

    public void bind(Context context, Object data, int position) {
        bindData(context, data, position);
    }

    public void bindData(Context context, Object data, int position) {
        // A null data runs both hooks and then still continues to bindView, so onBindViewHolder is
        // reached for null rows too.
        if (data == null) {
            bindPlaceholder(context, position);
            bindEmpty(context, position);
        }
        bindView(context, data, position);
    }

    /**
     * The data is dropped here, and from this step on the chain carries only the position; a row
     * that needs the data overrides this method or bindData(context, data, position).
     */
    public void bindView(Context context, Object data, int position) {
        bindView(context, position);
    }

    public void bindView(Context context, int position) {
        bindPosition(context, position);
    }

    public void bindPosition(Context context, int position) {
        bindData(context, position);
    }

    public void bindData(Context context, int index) {
        // An override of any step that does not call super cuts off every step after it.
        onBindViewHolder(context, index);
    }

    public void onBindViewHolder(Context context, int position) {
    }

    public void bindPlaceholder(Context context, int position) {
    }

    public void bindEmpty(Context context, int position) {
    }

    /**
     * Lets the row drop what it holds when the list goes away.
     */
    public void onRelease() {
    }

    public void refresh() {
    }

    /**
     * Told when the row at this position becomes the selected one of its list.
     */
    public void onSelected(int position) {
    }

    public void onDeselected() {
    }
}
