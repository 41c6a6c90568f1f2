/*
 * An ImageSpan whose width comes from the drawable's bounds and whose height follows the
 * surrounding text, drawn centered on the text. getCachedDrawable keeps the drawable behind a weak
 * reference and calls getDrawable again once it has been collected.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * Description: 以弱引用缓存Drawable的ImageSpan，图片与文字垂直居中绘制
 */
public class WeakDrawableImageSpan extends ImageSpan {

    private WeakReference<Drawable> drawableRef;

    public WeakDrawableImageSpan(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        // Copies the paint's font metrics, so the image does not make the line taller.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }

        // The width is the right edge of the bounds, which equals the drawable's width when the
        // bounds start at 0.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();

        int transY;
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Centers the image on the text. For example, y=100, ascent -40 and descent 10 give a text
        // center of 85, so a 30 px tall drawable is moved to 70.
        transY = ((y + y + fm.descent + fm.ascent) / 2) - b.getBounds().bottom / 2;

        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference wr = drawableRef;
        Drawable d = null;
        if (wr != null)
            d = (Drawable) wr.get();
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }
}
