package com.jalrevo.moerfinance.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One frame clock on the main thread for the views that animate their text: each frame it runs
 * the steps posted for it. It stops when an animation ends and no other step waits.
 */
public class AnimationTicker {

    private static final long FRAME_MS = 16;

    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final List<Runnable> queued = new ArrayList<>();

    private static boolean ticking;

    private static final Runnable tick = new Runnable() {
        @Override
        public void run() {
            ticking = false;
            List<Runnable> steps = new ArrayList<>(queued);
            queued.clear();
            for (Runnable step : steps) {
                step.run();
            }
        }
    };

    public static void postFrame(Runnable step) {
        if (!queued.contains(step)) {
            queued.add(step);
        }
        if (!ticking) {
            ticking = true;
            handler.postDelayed(tick, FRAME_MS);
        }
    }

    public static void finish() {
        if (queued.isEmpty() && ticking) {
            handler.removeCallbacks(tick);
            ticking = false;
        }
    }
}
