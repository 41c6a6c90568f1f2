/*
 * Image span that reports font metrics and draw positions so an inline image sits vertically
 * centered in its line of text. getSize sets the line's ascent and descent from the image height
 * and the font height, and returns the image's right bound as its width. draw moves the canvas to
 * the span's x and a computed y, then draws the image. Both go through getCachedDrawable, which
 * keeps the drawable only weakly and reloads it once it is collected.
 */
package com.jalrevo.moerfinance.research.monitoring.detail.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class VerticallyCenteredImageSpan extends ImageSpan {

    public VerticallyCenteredImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);
    }

    /**
     * Weak cache of the drawable, so the span does not keep the image alive.
     */
    private WeakReference<Drawable> drawableRef;

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {

        Drawable drawable = getCachedDrawable();
        Rect bounds = drawable.getBounds();

        if (fm != null) {
            Paint.FontMetricsInt metrics = paint.getFontMetricsInt();
            int fontHeight = metrics.bottom - metrics.top;
            int drHeight = bounds.bottom - bounds.top;
            // Spreads the image height around its middle by a quarter of the font height. For
            // example, a font height of 40 and an image 60 high give top 20 and bottom 40, so
            // ascent becomes -40 and descent 20.
            int centerY = fontHeight / 4;
            int halfDrHeight = drHeight / 2;
            int top = halfDrHeight - centerY;
            int bottom = halfDrHeight + centerY;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }

        // The span's width is the drawable's right bound.
        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end,
                     float x,
                     int top, int y, int bottom,
                     @NonNull Paint paint) {

        Drawable drawable = getCachedDrawable();
        canvas.save();

        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // 图片底部低于行底部时，按字体度量垂直居中
        int translateY = top;
        // With no shift, the image is drawn from the top of the line.
        if (drawable.getBounds().bottom < bottom - top) {
            // Centers the image between the font's ascent and descent around baseline y. For
            // example, y 100, ascent -30, descent 10 and an image 20 high give 100 - 30 + (40 -
            // 20) / 2 = 80.
            translateY = (y + fm.ascent + (fm.descent - fm.ascent - drawable.getBounds().bottom) / 2);
        }

        canvas.translate(x, translateY);
        drawable.draw(canvas);
        canvas.restore();
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = drawableRef;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        // Runs on the first call, or after the cached drawable has been collected, and caches the
        // drawable again.
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }
}
