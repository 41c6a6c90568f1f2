/*
 * Shows or hides a sticky overlay by comparing the scroll target's current window Y position with
 * the position recorded on its first layout. The layout listener stores anchorTop once, and the
 * scroll listener reads it on each scroll to call setStickyVisible; until an anchor exists, the
 * overlay stays hidden. Subclasses supply the target view and the visibility change, and nothing
 * in this class attaches either listener to a ViewTreeObserver.
 */
package com.jalrevo.moerfinance.user.recommend;

import android.view.View;
import android.view.ViewTreeObserver;

import com.jalrevo.moerfinance.framework.BaseActivity;

public abstract class RecommendBaseActivity extends BaseActivity {

    //初始化该值为0,使其在第一次布局完成之前会隐藏上面的悬浮内容
    protected float anchorTop;
    //最小比例,位置小于这个比例时显示上面的悬浮内容
    protected final float minScrollRatio = 0.6F;
    //最大比例,该比例大于这个数值隐藏上面的悬浮内容
    protected final float maxScrollRatio = 0.9F;
    //渐变区间内显示悬浮内容的阈值
    protected final float fadeDistance = 95;


    protected ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            View view = getScrollTarget();
            // anchorTop is taken only once. After it becomes non-zero, later layouts leave it
            // alone, but a target at window Y 0 keeps it at 0, so it is tried again on the next
            // layout.
            if (anchorTop == 0 && view != null) {
                int[] location = new int[2];
                view.getLocationInWindow(location);
                //计算悬浮内容显示的位置
                anchorTop = location[1];
            }

        }
    };
    protected ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            View scrollTarget = getScrollTarget();
            if ((anchorTop == 0) || (scrollTarget == null)) {
                setStickyVisible(false);
                return;
            }

            int[] location = new int[2];
            scrollTarget.getLocationInWindow(location);
            float offset = location[1];

            // With anchorTop 1000, an offset above 900 hides the overlay, an offset below 600
            // shows it, and 600 to 900 falls to the middle branch.
            if (offset > anchorTop * maxScrollRatio) {
                setStickyVisible(false);
            } else if (offset >= anchorTop * minScrollRatio) {
                float scrollY = anchorTop * maxScrollRatio - offset;
                float range = anchorTop * (maxScrollRatio - minScrollRatio);

                if (scrollY / range > fadeDistance) {
                    setStickyVisible(true);
                } else {
                    setStickyVisible(false);
                }
            } else {
                setStickyVisible(true);
            }

        }
    };

    /**
     * Called on every scroll event, often with the same value several times in a row.
     */
    protected abstract void setStickyVisible(boolean visible);

    protected abstract View getScrollTarget();

}
