/*
 * Holds whatever item view it is given, adding no binding to BaseRecyclerViewViewHolder.
 */
package com.jalrevo.moerfinance.framework.view;

import android.view.View;

/**
 * An empty row for a view type that a list does not know.
 */
public class UndefinedViewHolder extends BaseRecyclerViewViewHolder {

    public UndefinedViewHolder(View itemView) {
        super(itemView);
    }
}
