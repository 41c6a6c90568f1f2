/*
 * The last functional-guide page swaps in its own layout and adds a start button to the picture
 * page.
 */
package com.jalrevo.moerfinance.guidance.functional;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;

/**
 * Last page of the functional guide: the picture plus the start button that leaves the guide.
 */
public class FinalGuidePage extends FunctionalGuidePage {

    /**
     * This field is null until init runs, and callers read it directly.
     */
    public View startButton;

    public FinalGuidePage(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.final_guide_page;
    }

    @Override
    public void init() {
        // super.init comes first so the picture is bound from the same inflated view.
        super.init();
        startButton = getView().findViewById(R.id.start);
    }
}
