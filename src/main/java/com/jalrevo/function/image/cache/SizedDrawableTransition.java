package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;

/**
 * 按新图尺寸包装过渡所用的ViewAdapter
 */
public class SizedDrawableTransition<T extends Drawable> implements com.bumptech.glide.f.b.f<T> {

    private final com.bumptech.glide.f.b.f<? super T> delegate;

    public SizedDrawableTransition(com.bumptech.glide.f.b.f<? super T> transition) {
        this.delegate = transition;
    }

    /**
     * Passes the new drawable's intrinsic size, so the adapter can center a smaller current image
     * inside it.
     */
    @Override
    public boolean a(T drawable, com.bumptech.glide.f.b.f.a current) {
        int width = drawable.getIntrinsicWidth();
        // Drawables with no intrinsic size report -1; the adapter then computes a negative gap,
        // clamps it to 0 and adds no inset.
        int height = drawable.getIntrinsicHeight();
        return delegate.a(drawable, new InsetViewAdapter(current, width, height));
    }
}
