/*
 * Holds the tip text of the tutorial list dialog, which reads one way for buyers and another for
 * non-buyers. The flag can be set before or after the view is bound.
 */
package com.jalrevo.moerfinance.college.tutorial.list;

import android.content.Context;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class TutorialListDialogView extends BaseViewGroup {

    private boolean isBought;
    private TextView tipView;

    public TutorialListDialogView(Context context) {
        super(context);
    }

    public void setBought(boolean bought) {
        // Stores the flag for onInitView and also updates the tip at once if the view is already
        // bound.
        isBought = bought;
        if (tipView != null) {
            tipView.setText(bought ? R.string.tutorial_article_no_completed_is_buy : R.string.tutorial_article_no_completed_not_buy);
        }
    }

    @Override
    public void onInitView() {
        tipView = (TextView) getRootView2().findViewById(R.id.tip);
        // Applies a flag that was set before binding.
        tipView.setText(isBought ? R.string.tutorial_article_no_completed_is_buy : R.string.tutorial_article_no_completed_not_buy);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tutorial_list_dialog;
    }
}
