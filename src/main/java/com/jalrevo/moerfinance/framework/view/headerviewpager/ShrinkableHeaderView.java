/*
 * A plain FrameLayout with the two standard constructors and no added behaviour; as a frame, it
 * stacks whatever header views are put in it.
 */
package com.jalrevo.moerfinance.framework.view.headerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The header of a shrinkable HeaderViewPager: a plain container that a screen's header view is
 * attached to; the pager scrolls it away (shrinks it) and brings it back.
 */
public class ShrinkableHeaderView extends FrameLayout {

    public ShrinkableHeaderView(Context context) {
        super(context);
    }

    public ShrinkableHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
