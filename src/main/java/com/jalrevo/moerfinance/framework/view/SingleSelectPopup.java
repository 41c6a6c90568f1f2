/*
 * A titled page holding a single-choice list, whose title is the currently selected value.
 */
package com.jalrevo.moerfinance.framework.view;

import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseTitledView;

public class SingleSelectPopup extends BaseTitledView {

    private SingleSelectView editor;

    public SingleSelectPopup(Context context, String[] data, String selectedValue) {
        super(context);
        // attachTo(null) runs before getRootView2() is read for the editarea view handed to
        // SingleSelectView.
        attachTo(null);
        this.editor = new SingleSelectView(context, getRootView2().findViewById(R.id.editarea));
        editor.setOptions(data, selectedValue);
    }

    @Override
    public String getTitle() {
        return editor.getSelectedValue();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_single_selected;
    }
}
