/*
 * Picks a text colour, and in one case also an icon, from the sign of a price change. Above zero
 * uses stock_pool_red and the rise icon, below zero uses color4 and the fall icon, and exactly
 * zero uses color17 and the flat icon.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.jalrevo.lib.R;

public class StockColorUtils {

    /**
     * Returns a colour resource id, not a colour value, so callers must resolve it. A NaN change
     * fails both comparisons and gets color17.
     */
    public static int getChangeColor(double change) {
        int colorInt = R.color.color1;
        if (change > 0) {
            colorInt = R.color.stock_pool_red;
        } else if (change < 0) {
            colorInt = R.color.color4;
        } else {
            colorInt = R.color.color17;
        }
        return colorInt;
    }

    public static void applyChangeStyle(Context context, TextView textView, double change) {
        int colorInt;
        int iconRes;
        if (change > 0) {
            colorInt = R.color.stock_pool_red;
            iconRes = R.drawable.stock_rise_icon;
        } else if (change < 0) {
            colorInt = R.color.color4;
            iconRes = R.drawable.stock_fall_icon;
        } else {
            colorInt = R.color.color17;
            iconRes = R.drawable.stock_line_icon;
        }
        textView.setTextColor(context.getResources().getColor(colorInt));
        Drawable drawable = context.getResources().getDrawable(iconRes);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first. Without this the icon would have no size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
    }

}
