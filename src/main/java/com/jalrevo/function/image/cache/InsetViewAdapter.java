/*
 * Wraps Glide's view adapter so the drawable being faded out is centred within the size of the
 * incoming image: when it is smaller it is padded with an InsetDrawable. On SDK 23 and later, a
 * TransitionDrawable set on the view stacks its layers rather than nesting each inside the
 * previous one's padding.
 */
package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.view.View;

/**
 * 自定义渐进样式的ViewAdapter
 *
 */
public class InsetViewAdapter implements com.bumptech.glide.request.transition.Transition.ViewAdapter {
    private final com.bumptech.glide.request.transition.Transition.ViewAdapter delegate;
    private final int width;
    private final int height;

    public InsetViewAdapter(com.bumptech.glide.request.transition.Transition.ViewAdapter current, int width, int height) {
        this.delegate = current;
        this.width = width;
        this.height = height;
    }

    @Override
    public View getView() {
        return delegate.getView();
    }

    @Override
    public Drawable getCurrentDrawable() {
        Drawable current = delegate.getCurrentDrawable();
        if (current != null) {
            // Half the shortfall goes on each side, rounded down: a 120x60 image against a 201x100
            // target gives dx 40 and dy 20; equal or larger images get no inset.
            int dx = Math.max(0, width - current.getIntrinsicWidth()) / 2;
            int dy = Math.max(0, height - current.getIntrinsicHeight()) / 2;
            if (dx > 0 || dy > 0) {
                current = new InsetDrawable(current, dx, dy, dx, dy);
            }
        }
        return current;
    }

    @Override
    public void setDrawable(Drawable drawable) {
        if ((Build.VERSION.SDK_INT >= 23) && (drawable instanceof TransitionDrawable)) {
            ((TransitionDrawable) drawable).setPaddingMode(TransitionDrawable.PADDING_MODE_STACK);
        }
        delegate.setDrawable(drawable);
    }
}
