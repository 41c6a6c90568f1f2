package com.jalrevo.function.image.cache;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.k;

public class CrossFadeOptions extends k<CrossFadeOptions, Drawable> {

    public static CrossFadeOptions crossFade() {
        // Builds the cross-fade with 100 and wraps it so the old image is centered at the new
        // image's size.
        return new CrossFadeOptions().setTransitionFactory(new DrawableTransitionFactory(new com.bumptech.glide.f.b.c.a(100).a()));
    }

    private CrossFadeOptions setTransitionFactory(DrawableTransitionFactory crossFade) {
        return b(crossFade);
    }

}
