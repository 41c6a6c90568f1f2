/*
 * Gives TitleBar a second class name and adds nothing of its own; the context is passed straight
 * on.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;

/**
 * The screens' title bar (TitleBar), under the name the stock centre's screens use.
 */
public class TitleBarBuilder extends TitleBar {

    public TitleBarBuilder(Context context) {
        super(context);
    }
}
