/*
 * Passing a Context lets ImageSpan size the bitmap by that context's screen density instead of the
 * bitmap's own density.
 */
package com.jalrevo.moerfinance.research.monitoring.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * An icon drawn from a bitmap (e.g. a view's drawing cache) in place of the text it spans, set on
 * the text's baseline.
 */
public class IconImageSpan extends ImageSpan {

    public IconImageSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ALIGN_BASELINE);
    }
}
