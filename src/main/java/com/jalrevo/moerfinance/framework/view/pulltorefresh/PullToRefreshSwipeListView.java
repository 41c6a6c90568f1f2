/*
 * Adds nothing to PullToRefreshListView: both constructors pass straight through, so it builds and
 * behaves exactly like its parent.
 */
package com.jalrevo.moerfinance.framework.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The pull to refresh list used by the screens whose rows slide (message and issue lists).
 */
public class PullToRefreshSwipeListView extends PullToRefreshListView {

    public PullToRefreshSwipeListView(Context context) {
        super(context);
    }

    public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
