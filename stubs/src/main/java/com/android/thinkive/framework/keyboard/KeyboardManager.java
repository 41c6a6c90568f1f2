package com.android.thinkive.framework.keyboard;

/**
 * Stand-in for the broker SDK's own input keyboard (not served by any registry). There is no
 * custom keyboard here: the system keyboard is used, so none is ever showing.
 */
public class KeyboardManager {

    private static final KeyboardManager instance = new KeyboardManager();

    private boolean showing;

    public static KeyboardManager getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }
}
