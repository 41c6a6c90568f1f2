/*
 * Adapts a DrawableCrossFadeFactory into a TransitionFactory whose transitions are each wrapped in
 * SizedDrawableTransition, so the cross-fade the inner factory builds for a given data source and
 * first-resource flag runs against a size-aware view adapter.
 */
package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

/**
 * 包装渐进过渡工厂
 */
public class DrawableTransitionFactory<T extends Drawable> implements com.bumptech.glide.request.transition.TransitionFactory<T> {

    private final com.bumptech.glide.request.transition.DrawableCrossFadeFactory factory;

    public DrawableTransitionFactory(com.bumptech.glide.request.transition.DrawableCrossFadeFactory factory) {
        this.factory = factory;
    }

    @Override
    public com.bumptech.glide.request.transition.Transition<T> build(DataSource dataSource, boolean isFirstResource) {
        return new SizedDrawableTransition<>(factory.build(dataSource, isFirstResource));
    }
}
