/*
 * Shows one view at a time through a WindowManager, as a full-width window anchored to the bottom
 * of the screen. show removes any window already displayed and wraps the new view in a fresh
 * container, but does not add it. display then adds that container, so show must come before
 * display. The showing flag stops display and dismiss from adding or removing the window twice.
 */
package com.jalrevo.moerfinance.framework.view;

import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * 底部弹起窗口控制类
 */
public class PopupController {

    private final WindowManager windowManager;

    private WindowManager.LayoutParams layoutParams;
    private LinearLayout layout;
    private boolean showing;

    public PopupController(WindowManager wm) {
        windowManager = wm;

        initLayoutParams();

        showing = false;
    }

    public void show(BaseViewGroup view) {
        dismiss();
        layout = createContainer(view);
    }

    public void display() {
        if (showing) {
            return;
        }

        windowManager.addView(layout, layoutParams);
        showing = true;
    }

    /**
     * Returns true only when a window was actually removed, so callers can tell whether anything
     * was on screen.
     */
    public boolean dismiss() {
        if (showing) {
            windowManager.removeView(layout);
            showing = false;
            return true;
        }
        return false;
    }

    private void initLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();

        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        // FLAG_DIM_BEHIND combined with a dimAmount of 0 leaves the content behind the popup
        // undimmed.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.dimAmount = 0.0f;
        layoutParams.gravity = Gravity.BOTTOM;

        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;

        layoutParams.format = PixelFormat.TRANSLUCENT;

        layoutParams.windowAnimations = R.style.popup_animation;
    }

    private LinearLayout createContainer(BaseViewGroup view) {
        LinearLayout container = new LinearLayout(view.getContext2());
        container.setOrientation(LinearLayout.VERTICAL);
        container.addView(view.getRootView2(), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return container;
    }

}
