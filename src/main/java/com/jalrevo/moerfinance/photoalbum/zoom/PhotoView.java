/*
 * An ImageView that zooms by pinch between 1x and 3x and toggles between 1x and 2x on double tap,
 * by setting its own scaleX and scaleY. While zoomed, or during a touch with more than one finger,
 * it asks its parent not to intercept, so a pager parent can page only at 1x.
 */
package com.jalrevo.moerfinance.photoalbum.zoom;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放（1到3倍），双击在原大小和两倍之间切换
 */
public class PhotoView extends ImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    /**
     * Always kept within MIN_SCALE and MAX_SCALE by setZoom.
     */
    private float scale = MIN_SCALE;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is relative to the previous event, so steps multiply. Example: at 2.5
                // a factor of 1.4 gives 3.5, clamped to 3.
                setZoom(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above 1, even 1.1, goes back to 1; at 1 it goes to 2.
                setZoom(scale > MIN_SCALE ? MIN_SCALE : 2f);
                return true;
            }
        });
    }

    private void setZoom(float value) {
        scale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, value));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event, so pinch and double tap work together.
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        // 放大时自己处理触摸，原大小时交给ViewPager翻页
        getParent().requestDisallowInterceptTouchEvent(scale > MIN_SCALE || event.getPointerCount() > 1);
        // Always consuming keeps the whole gesture coming to this view.
        return true;
    }
}
