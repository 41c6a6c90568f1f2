package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A speech bubble: a rounded box with a small arrow on its top edge, the arrow's middle at the
 * given distance (px) from the left; the children sit inside the box below the arrow.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    private static final int BUBBLE_COLOR = 0xE6333333;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final float arrowHeight;
    private final float radius;
    private float arrowPosition = -1;

    public BubbleRelativeLayout(Context context) {
        this(context, null);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        arrowHeight = 6 * density;
        radius = 4 * density;
        paint.setColor(BUBBLE_COLOR);
        setWillNotDraw(false);
        setPadding(getPaddingLeft(), getPaddingTop() + (int) arrowHeight, getPaddingRight(), getPaddingBottom());
    }

    public void setArrowPosition(float position) {
        arrowPosition = position;
        invalidate();
    }

    /** The bubble's width in px. */
    public void setWidthLayoutParams(int width) {
        android.view.ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new android.view.ViewGroup.LayoutParams(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            params.width = width;
            setLayoutParams(params);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float x = arrowPosition < 0 ? width / 2 : Math.max(radius + arrowHeight, Math.min(arrowPosition, width - radius - arrowHeight));
        path.reset();
        path.addRoundRect(new RectF(0, arrowHeight, width, getHeight()), radius, radius, Path.Direction.CW);
        path.moveTo(x - arrowHeight, arrowHeight);
        path.lineTo(x, 0);
        path.lineTo(x + arrowHeight, arrowHeight);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
