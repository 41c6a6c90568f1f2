/*
 * Overrides BaseListDetailView's two hooks to supply a fixed list code and a list type of 1;
 * everything else is inherited.
 */
package com.jalrevo.moerfinance.stockhero.listdetail.variant;

import android.content.Context;

public class ListDetailPage extends BaseListDetailView {

    public ListDetailPage(Context context) {
        super(context);
    }

    @Override
    protected int getListCode() {
        return 269680654;
    }

    @Override
    protected int getListType() {
        return 1;
    }
}
