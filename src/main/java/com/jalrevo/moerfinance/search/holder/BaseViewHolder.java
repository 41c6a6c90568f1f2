/*
 * Abstract RecyclerView holder that serves as its own click listener; subclasses implement bind to
 * fill views from an item, index and listener.
 */
package com.jalrevo.moerfinance.search.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrevo.moerfinance.interfaces.listener.OnItemClickListener;

abstract public class BaseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    abstract public void bind(int index, Object object, OnItemClickListener listener);
}
