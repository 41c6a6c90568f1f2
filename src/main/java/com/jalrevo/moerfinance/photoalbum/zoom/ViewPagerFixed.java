/*
 * A ViewPager whose touch handling and interception catch IllegalArgumentException from the
 * superclass and report that event as not handled. One bad event is dropped rather than thrown out
 * of dispatch. All other events behave as in ViewPager.
 */
package com.jalrevo.moerfinance.photoalbum.zoom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 图片预览的ViewPager：多指缩放时ViewPager可能因触点索引越界抛出IllegalArgumentException，这里忽略该次事件
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException ex) {
            return false;
        }
    }
}
