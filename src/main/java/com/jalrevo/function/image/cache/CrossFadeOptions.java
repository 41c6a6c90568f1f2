/*
 * Supplies Glide transition options for drawables: crossFade builds one whose factory is a 100 ms
 * DrawableCrossFadeFactory wrapped in DrawableTransitionFactory, so the fade runs through
 * SizedDrawableTransition and InsetViewAdapter.
 */
package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

public class CrossFadeOptions extends TransitionOptions<CrossFadeOptions, Drawable> {

    public static CrossFadeOptions crossFade() {
        return new CrossFadeOptions().setTransitionFactory(new DrawableTransitionFactory(new DrawableCrossFadeFactory.Builder(100).build()));
    }

    private CrossFadeOptions setTransitionFactory(DrawableTransitionFactory crossFade) {
        return transition(crossFade);
    }

}
