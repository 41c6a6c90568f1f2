/*
 * Shows and hides the soft keyboard for a view through InputMethodManager, and judges from the
 * window's visible area whether the keyboard is open. The show and hide methods under two names do
 * the same thing, and a null view makes any of them a no-op.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    public static void showKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        // The keyboard serves the focused view, so focus is taken first; a view that cannot take
        // focus gets no keyboard.
        view.requestFocus();
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // SHOW_IMPLICIT asks for the keyboard without forcing it.
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        if (view == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Only the view's window token is used, so any view attached to that window works;
            // flag 0 hides the keyboard however it was opened.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Context context, View view) {
        showKeyboard(context, view);
    }

    public static void hideSoftInput(Context context, View view) {
        hideKeyboard(context, view);
    }

    /**
     * The keyboard counts as shown when it covers more than a quarter of the root view's height.
     */
    public static boolean isKeyboardShown(View rootView) {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        // Example: a root view 2000 px high whose visible frame ends at 1200 has 800 px covered,
        // more than 500, so the keyboard counts as shown.
        int covered = rootView.getRootView().getHeight() - visible.bottom;
        return covered > rootView.getRootView().getHeight() / 4;
    }
}
