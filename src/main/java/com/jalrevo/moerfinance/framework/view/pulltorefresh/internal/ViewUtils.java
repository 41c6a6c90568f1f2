/*
 * Static helpers that set a view's background from a Drawable or from a resource id.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Background helpers for views.
 */
public class ViewUtils {

    public static void setBackground(View view, Drawable background) {
        // Passed straight to View.setBackground, so a null drawable clears the background.
        view.setBackground(background);
    }

    /**
     * Sets the drawable with this id from the given context's resources; a null view is skipped.
     */
    public static void setBackgroundResource(Context context, View view, int resId) {
        if (view != null) {
            view.setBackground(context.getResources().getDrawable(resId));
        }
    }
}
