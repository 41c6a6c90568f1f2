package com.jalrevo.moerfinance.studio.studioroom.gift;

import android.content.Context;

import com.jalrevo.moerfinance.core.studio.data.StudioSummary;

/**
 * Builds the view that plays a gift animation.
 */
public class GiftAnimationFactory {

    /**
     * Always returns a GiftCommonAnimationView; data must not be null, because setGiftData reads
     * it at once.
     */
    public static GiftAnimationView create(Context context, StudioSummary data) {
        GiftCommonAnimationView view = new GiftCommonAnimationView(context);
        prepare(view);
        view.setGiftData(data);
        return view;
    }

    /**
     * Attaching with no parent and then calling setUpView sets up the view's children before gift
     * data is applied.
     */
    private static void prepare(GiftAnimationView view) {
        view.attachTo(null);
        view.setUpView();
    }
}
