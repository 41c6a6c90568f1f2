/*
 * Adds nothing of its own; its constructor hands the context and view to TypedContentView.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.view.View;

public class ItemViewHolder extends TypedContentView {

    public ItemViewHolder(Context context, View view) {
        super(context, view);
    }
}
