/*
 * A checkbox used as a switch that remembers its change listener, so setSwitchState can detach it,
 * change the checked state and attach it again; that order keeps state set from code from reaching
 * the listener.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * An on/off switch. A tap toggles it and tells the listener; setSwitchState shows a state read
 * from elsewhere without telling the listener.
 */
public class CheckSwitchButton extends CheckBox {

    /**
     * Kept here so setSwitchState can attach the same listener again after the silent change.
     */
    private OnCheckedChangeListener listener;

    public CheckSwitchButton(Context context, boolean checked) {
        super(context);
        setChecked(checked);
    }

    public CheckSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setSwitchState(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(listener);
    }
}
