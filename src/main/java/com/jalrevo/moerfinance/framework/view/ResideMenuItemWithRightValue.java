/*
 * Adds a value text and a unit text, found among the views the superclass inflated, and lets
 * callers set both and show or hide them together.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;

/**
 * A side menu row with a value (a count) at its right end.
 */
public class ResideMenuItemWithRightValue extends ResideMenuItem {

    private final TextView rightValue;
    private final TextView rightUnit;

    public ResideMenuItemWithRightValue(Context context, int icon, int title) {
        super(context, icon, title);
        // These are looked up only after super has inflated residemenu_item into this view.
        rightValue = findViewById(R.id.residemenu_item_right_value);
        rightUnit = findViewById(R.id.residemenu_item_right_unit);
    }

    /** The unit shown after the value (e.g. a count's measure word). */
    public void setRightText(int unit) {
        rightUnit.setText(unit);
    }

    public void setRightValue(String value) {
        rightValue.setText(value);
    }

    public void setRightContentVisibility(int visibility) {
        rightValue.setVisibility(visibility);
        rightUnit.setVisibility(visibility);
    }
}
