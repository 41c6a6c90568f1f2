/*
 * A BaseViewGroup with no behaviour of its own; it only forwards the context.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class PlainContentView extends BaseViewGroup {
    public PlainContentView(Context context) {
        super(context);
    }
}
