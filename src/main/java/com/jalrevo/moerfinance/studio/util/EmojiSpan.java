/*
 * An ImageSpan that draws its image vertically centered on the line; EmojiManager uses it for the
 * LARGE_SIZE case.
 */
package com.jalrevo.moerfinance.studio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class EmojiSpan extends ImageSpan {
    
    public static final int LARGE_SIZE = 10;
    
    /**
     * A weak reference, so the drawable can be collected and is fetched again from getDrawable on
     * the next draw.
     */
    private WeakReference<Drawable> cachedDrawable;
    
    public EmojiSpan(Context context, int resourceId) {
        super(context, resourceId);
    }
    
    public EmojiSpan(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }
    
    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (cachedDrawable != null) {
            drawable = cachedDrawable.get();
        }
        if (drawable == null) {
            drawable = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(drawable);
        }
        return drawable;
    }
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = loadDrawable();
        canvas.save();
        // Takes the midpoint of top and baseline y, subtracts half the drawable's bottom bound,
        // then adds the font descent; for example top 0, y 40, bottom 30 and descent 8 give 20 -
        // 15 + 8 = 13.
        canvas.translate(x, 
                ((top + y) / 2 - (drawable.getBounds().bottom / 2)) + paint.getFontMetricsInt().descent);
        drawable.draw(canvas);
        canvas.restore();
    }
    
}
