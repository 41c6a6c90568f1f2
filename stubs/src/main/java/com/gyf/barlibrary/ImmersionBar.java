package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the status-bar helper (not served by any registry): collects the settings of one
 * screen's status bar and applies them to its window on init(): colour (with its alpha), dark or
 * light text, hiding, the content fitting below the bar, and a title bar padded by the bar's
 * height.
 */
public class ImmersionBar {

    private final Activity activity;
    private int statusBarColor = Color.TRANSPARENT;
    private float statusBarAlpha;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private boolean navigationBarEnable = true;
    private BarHide barHide = BarHide.FLAG_SHOW_BAR;
    private View titleBar;
    private boolean titleBarPadded;
    private boolean initialized;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar reset() {
        statusBarColor = Color.TRANSPARENT;
        statusBarAlpha = 0f;
        darkFont = false;
        fitsSystemWindows = false;
        barHide = BarHide.FLAG_SHOW_BAR;
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        statusBarColor = Color.TRANSPARENT;
        return this;
    }

    /**
     * @param color a colour resource, or a colour value
     */
    public ImmersionBar statusBarColor(int color) {
        // A value whose top byte is 0x7f is resolved as a colour resource, and any other value is
        // used as the colour itself. The library's statusBarColor takes only a colour resource and
        // has statusBarColorInt for colour values.
        statusBarColor = (color >>> 24) == 0x7f ? activity.getResources().getColor(color, activity.getTheme()) : color;
        return this;
    }

    public ImmersionBar statusBarAlpha(float alpha) {
        statusBarAlpha = alpha;
        return this;
    }

    /**
     * @param alpha how much darker the bar gets where dark text cannot be shown
     */
    public ImmersionBar statusBarDarkFont(boolean darkFont, float alpha) {
        this.darkFont = darkFont;
        if (darkFont) {
            statusBarAlpha = alpha;
        }
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public ImmersionBar navigationBarEnable(boolean enable) {
        // This stub stores the setting, but init() never reads it. The library uses it to decide
        // whether it changes the navigation bar.
        navigationBarEnable = enable;
        return this;
    }

    public ImmersionBar hideBar(BarHide hide) {
        barHide = hide;
        return this;
    }

    public ImmersionBar titleBar(View view) {
        titleBar = view;
        return this;
    }

    /** The settings the last init() applied to the window, or null before any init(). */
    public ImmersionBar getConfig() {
        return initialized ? this : null;
    }

    public void init() {
        initialized = true;
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int alpha = Math.round(Color.alpha(statusBarColor) * (1 - statusBarAlpha) + 255 * statusBarAlpha);
        int color = statusBarAlpha > 0 && Color.alpha(statusBarColor) < alpha ? Color.argb(alpha,
                Color.red(statusBarColor), Color.green(statusBarColor), Color.blue(statusBarColor)) : statusBarColor;
        window.setStatusBarColor(color);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fitsSystemWindows) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (barHide == BarHide.FLAG_HIDE_STATUS_BAR || barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (barHide == BarHide.FLAG_HIDE_NAVIGATION_BAR || barHide == BarHide.FLAG_HIDE_BAR) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        window.setSoftInputMode(keyboardEnable ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
        if (titleBar != null && !titleBarPadded && !fitsSystemWindows) {
            int height = statusBarHeight();
            titleBar.setPadding(titleBar.getPaddingLeft(), titleBar.getPaddingTop() + height,
                    titleBar.getPaddingRight(), titleBar.getPaddingBottom());
            if (titleBar.getLayoutParams() != null && titleBar.getLayoutParams().height > 0) {
                titleBar.getLayoutParams().height += height;
            }
            titleBarPadded = true;
        }
    }

    public void destroy() {
        titleBar = null;
    }

    private int statusBarHeight() {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
