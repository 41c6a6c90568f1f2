/*
 * Base for gift animations: a subclass starts in play and reports completion through the
 * AnimationEndListener, which callers set before play and may clear afterwards.
 */
package com.jalrevo.moerfinance.studio.studioroom.gift;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public abstract class GiftAnimationView extends BaseViewGroup {

    private AnimationEndListener listener;

    public GiftAnimationView(Context context) {
        super(context);
    }

    public abstract void play();

    public AnimationEndListener getListener() {
        return listener;
    }

    public void setListener(AnimationEndListener listener) {
        this.listener = listener;
    }

    public interface AnimationEndListener {
        void onAnimationEnd();
    }
}
