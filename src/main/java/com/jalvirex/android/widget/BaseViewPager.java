/*
 * Adds nothing to ViewPager; its two constructors cover creation in code and inflation from an XML
 * layout.
 */
package com.jalvirex.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that holds the account-opening module's pages (its layout names it by class).
 */
public class BaseViewPager extends ViewPager {

    public BaseViewPager(Context context) {
        super(context);
    }

    /**
     * Inflation from a layout calls this constructor with the layout's attributes.
     */
    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
