/*
 * Passes each transition to the wrapped one, but first swaps the view adapter for an
 * InsetViewAdapter sized to the new drawable, so the outgoing image is centred against it.
 */
package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;

/**
 * 按新图尺寸包装过渡所用的ViewAdapter
 */
public class SizedDrawableTransition<T extends Drawable> implements com.bumptech.glide.request.transition.Transition<T> {

    private final com.bumptech.glide.request.transition.Transition<? super T> delegate;

    public SizedDrawableTransition(com.bumptech.glide.request.transition.Transition<? super T> transition) {
        this.delegate = transition;
    }

    @Override
    public boolean transition(T drawable, com.bumptech.glide.request.transition.Transition.ViewAdapter current) {
        // Drawables without an intrinsic size report -1, which makes both insets 0, so no padding
        // is added.
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        return delegate.transition(drawable, new InsetViewAdapter(current, width, height));
    }
}
