/*
 * Binds nothing for any position, so the row shows only what the inflated container already holds.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.view;

import android.content.Context;
import android.view.View;

/**
 * An empty home page row for a view type the list does not know.
 */
public class UndefinedViewHolder extends BaseViewHolder {

    public UndefinedViewHolder(View view) {
        super(view);
    }

    @Override
    public void bind(Context context, int position) {
    }
}
