/*
 * Hosts one content view that fills the whole container and can swallow every touch meant for it.
 * setContent swaps the child, onMeasure and onLayout size it to the container's own bounds, and
 * the intercept flag decides whether touches reach the content; it is off until setInterceptTouch
 * changes it.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 内容的容器
 * 
 */
class ContentContainer extends ViewGroup {

    private View content;
    private boolean interceptTouch;

    public ContentContainer(Context context) {
        this(context, null);
    }

    public ContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        interceptTouch = false;
    }

    public void setContent(View content) {
        // Removing the previous child first keeps the container at one child, as long as children
        // are only added through here.
        if (this.content != null) {
            removeView(this.content);
        }
        this.content = content;
        addView(content);
    }

    public View getContent() {
        return content;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // A fixed child size passed to getChildMeasureSpec yields an EXACTLY spec, so the child is
        // measured at exactly the container's size with no padding taken off.
        int cWidthMeasureSpec = getChildMeasureSpec(widthMeasureSpec, 0, width);
        int cHeightMeasureSpec = getChildMeasureSpec(heightMeasureSpec, 0, height);
        // content must be set before the first measure pass.
        content.measure(cWidthMeasureSpec, cHeightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        content.layout(0, 0, r - l, b - t);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When true, the gesture is taken here and the content stops receiving it.
        return interceptTouch;
    }

    void setInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
    
    boolean isInterceptTouch() {
        return this.interceptTouch;
    }

}
