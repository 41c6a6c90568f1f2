/*
 * A ViewFlipper that moves to the next view every three seconds with a half-second slide: the new
 * view comes up from below while the old one leaves upward. setMarqueeFactory replaces all the
 * shown views with the factory's list and keeps the flipping state across the swap.
 */
package com.jalrevo.moerfinance.framework.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Shows the views of a MarqueeFactory one at a time, each sliding up in turn.
 */
public class MarqueeView extends ViewFlipper {

    private static final int FLIP_INTERVAL = 3000;
    private static final int ANIMATION_DURATION = 500;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(FLIP_INTERVAL);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        // The y values are fractions of the view's own height: 1 to 0 slides in from one height
        // below, and 0 to -1 slides out one height upward. x stays at 0.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIMATION_DURATION);
        return animation;
    }

    /**
     * Shows the factory's views (again); the factory tells this view when it reloads its data.
     */
    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        factory.setMarqueeView(this);
        // Flipping is stopped while the children are replaced, and restarted afterwards only if it
        // was running.
        boolean flipping = isFlipping();
        stopFlipping();
        removeAllViews();
        List<? extends View> views = factory.getViews();
        // A null list leaves the flipper empty.
        if (views != null) {
            for (View view : views) {
                // A view can have only one parent, so one still attached elsewhere, such as from
                // an earlier call, is detached first; addView would throw otherwise.
                if (view.getParent() != null) {
                    ((android.view.ViewGroup) view.getParent()).removeView(view);
                }
                addView(view);
            }
        }
        if (flipping) {
            startFlipping();
        }
    }
}
