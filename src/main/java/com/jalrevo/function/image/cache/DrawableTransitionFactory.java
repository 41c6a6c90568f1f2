package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * 包装渐进过渡工厂
 */
public class DrawableTransitionFactory<T extends Drawable> implements com.bumptech.glide.f.b.g<T> {

    /**
     * Wrapped factory; each transition it creates is given the size-aware wrapper.
     */
    private final com.bumptech.glide.f.b.c factory;

    public DrawableTransitionFactory(com.bumptech.glide.f.b.c factory) {
        this.factory = factory;
    }

    @Override
    public com.bumptech.glide.f.b.f<T> a(DataSource dataSource, boolean isFirstResource) {
        // Wraps every transition, whatever the data source, first load or not.
        return new SizedDrawableTransition<>(factory.a(dataSource, isFirstResource));
    }
}
