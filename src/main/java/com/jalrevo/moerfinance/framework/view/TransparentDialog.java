/*
 * A title-less Dialog using the emptyDialog style, whose window background can be set, and which
 * does not show when ContextUtils rejects its context.
 */
package com.jalrevo.moerfinance.framework.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;

import com.jalrevo.lib.R;
import com.jalrevo.moerfinance.core.utils.ContextUtils;

/**
 * Description: 无标题、可设置背景的Dialog
 */
public class TransparentDialog extends Dialog {
    public TransparentDialog(Context context) {
        this(context, false);
    }

    public TransparentDialog(Context context, int theme) {
        // Uses the given theme directly and skips the no-title, outside-touch and dismiss setup
        // that the other constructors do.
        super(context, theme);
    }

    public TransparentDialog(Context context, boolean outSide) {
        this(context, outSide, null);
    }

    public TransparentDialog(Context context, boolean outSide, DialogInterface.OnDismissListener listener) {
        super(context, R.style.emptyDialog);
        // requestWindowFeature must be called before any content is added, which is why it runs in
        // the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(outSide);
        setOnDismissListener(listener);
    }

    public void setBackgroundRes(int res) {
        getWindow().setBackgroundDrawableResource(res);
    }

    @Override
    public void show() {
        if (ContextUtils.isValidContext(getContext())) {
            super.show();
        }
    }
}
