/*
 * A bar of three buttons that works as a single-choice tab control and reports each change of
 * selection to an IndicatorListener. setUpView looks up and wires all three buttons; until then
 * selectTab, setTabTitles and setSelectedView return at once because leftButton is still null. A
 * click or selectTab call on a button that is not already selected goes to setSelectedView. That
 * method marks only that button selected, maps its view ID to a tab constant, tells the listener,
 * and then records the tab as the previous one.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.performance;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class TopIndicatorView extends BaseViewGroup {

    /**
     * The value 3 belongs to the middle button and 2 to the right button.
     */
    public static final int TAB_LEFT = 1;
    public static final int TAB_RIGHT = 2;
    public static final int TAB_MIDDLE = 3;
    private Button leftButton;
    private Button rightButton;
    private Button middleButton;
    /**
     * Button currently marked selected; it is null before the first selection, so the first
     * selectTab call always goes through.
     */
    private View selectedView;
    private IndicatorListener listener;
    /**
     * Reported as prevWhich on the next change; it starts as TAB_LEFT, so the first selection of
     * the left button reports TAB_LEFT as both which and prevWhich.
     */
    private int selectedTab = TAB_LEFT;

    public TopIndicatorView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_top_indicator;
    }

    /**
     * Does nothing when the requested tab is already selected or the constant is unknown, so no
     * listener call happens in those cases.
     */
    public void selectTab(int whichTab) {
        if (leftButton == null) return;
        switch (whichTab) {
            case TAB_LEFT:
                if (!leftButton.equals(selectedView)) setSelectedView(leftButton);
                break;
            case TAB_RIGHT:
                if (!rightButton.equals(selectedView)) setSelectedView(rightButton);
                break;
            case TAB_MIDDLE:
                if (!middleButton.equals(selectedView)) setSelectedView(middleButton);
                break;
        }
    }

    @Override
    public void onInitView() {
        super.onInitView();
        leftButton = (Button) getRootView2().findViewById(R.id.left);
        rightButton = (Button) getRootView2().findViewById(R.id.right);
        middleButton = (Button) getRootView2().findViewById(R.id.middle);
        leftButton.setOnClickListener(clickListener);
    }

    @Override
    public void setUpView() {
        super.setUpView();
        leftButton = (Button) getRootView2().findViewById(R.id.left);
        rightButton = (Button) getRootView2().findViewById(R.id.right);
        middleButton = (Button) getRootView2().findViewById(R.id.middle);
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        middleButton.setOnClickListener(clickListener);
    }

    /**
     * A null title leaves that button's current text.
     */
    public void setTabTitles(String left, String right, String middle) {
        if (leftButton == null) return;
        if (left != null) leftButton.setText(left);
        if (right != null) rightButton.setText(right);
        if (middle != null) middleButton.setText(middle);
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks on the button that is already selected are ignored.
            if (!v.equals(selectedView)) setSelectedView(v);
        }
    };

    /**
     * All three buttons are cleared before the new one is set, so exactly one stays selected; a
     * view whose ID is none of the three buttons maps to 0.
     */
    private void setSelectedView(View view) {
        if (leftButton == null) return;
        selectedView = view;
        leftButton.setSelected(false);
        rightButton.setSelected(false);
        middleButton.setSelected(false);
        selectedView.setSelected(true);
        int whichTab;
        switch (view.getId()) {
            case R.id.left:
                whichTab = TAB_LEFT;
                break;
            case R.id.middle:
                whichTab = TAB_MIDDLE;
                break;
            case R.id.right:
                whichTab = TAB_RIGHT;
                break;
            default:
                whichTab = 0;
        }
        // The listener runs before selectedTab is updated, which is how it receives the old tab as
        // prevWhich.
        if (listener != null) {
            listener.onIndicatorChanged(selectedView, whichTab, selectedTab);
        }
        selectedTab = whichTab;
    }

    public void setIndicatorListener(IndicatorListener listener) {
        this.listener = listener;
    }


    public interface IndicatorListener {
        void onIndicatorChanged(View indicator, int which, int prevWhich);
    }

}
