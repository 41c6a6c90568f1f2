/*
 * A two-tab header, stock group and market quotation, that tracks which tab is selected in
 * selectedTab. Clicks and the StockTabListener calls first tell the Countable listener through
 * onSizeChanged(view, new index, previous index), then redraw with selectTab. A TabSelectedEvent
 * from EventBus only redraws. A BigEventCountEvent shows or hides a tips icon. The view registers
 * with EventBus in onInitView and unregisters in tearDown.
 */
package com.jalrevo.moerfinance.mainpage.top;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.Countable;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.mainpage.content.StockTabListener;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.event.data.BigEventCountEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreferenceStockTopView extends BaseViewGroup implements View.OnClickListener, StockTabListener {

    private static final String TAG = "PreferenceStockTop";

    public static final int TAB_STOCK_GROUP = 0;
    public static final int TAB_MARKET_QUOTATION = 1;

    private TextView stockGroupTab;
    private TextView marketQuotationTab;

    private Drawable selectedBackground;
    private Drawable normalBackground;
    /**
     * Told of tab changes through onSizeChanged, and in onInitView of the restored tab through
     * onPositionChanged.
     */
    private Countable listener;
    /**
     * Kept across rebuilds so onInitView can restore the last tab.
     */
    private int selectedTab = TAB_STOCK_GROUP;
    private ImageView bigEventTips;

    public PreferenceStockTopView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.preference_stock_top;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        stockGroupTab = (TextView) getRootView2().findViewById(R.id.stock_group);
        marketQuotationTab = (TextView) getRootView2().findViewById(R.id.market_quotation);
        bigEventTips = (ImageView) getRootView2().findViewById(R.id.big_event_tips);

        selectedBackground = getContext2().getResources().getDrawable(R.drawable.round_corner_shape_blue);
        // setCompoundDrawables draws with the bounds already set on the drawable, so the bounds
        // must be set here.
        selectedBackground.setBounds(0, 0, selectedBackground.getMinimumWidth(), selectedBackground.getMinimumHeight());

        normalBackground = getContext2().getResources().getDrawable(R.drawable.round_corner_divider_transparent);
        // Sized from selectedBackground, so switching a tab between the two drawables keeps the
        // same drawable area.
        normalBackground.setBounds(0, 0, selectedBackground.getMinimumWidth(), selectedBackground.getMinimumHeight());

        stockGroupTab.setOnClickListener(this);
        marketQuotationTab.setOnClickListener(this);
        // The restored tab is sent only to a listener that reports a count of 3.
        if (listener != null && listener.getCount() == 3) {
            listener.onPositionChanged(selectedTab);
        }
        // Registration is guarded because onInitView can run more than once, and EventBus rejects a
        // second register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        selectTab(selectedTab);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void tearDown() {
        super.tearDown();
        EventBus.getDefault().unregister(this);
    }

    public void onEventEmpty(Refreshable event) {

    }

    public void setListener(Countable listener) {
        this.listener = listener;
    }


    public void selectTab(int index) {
        // Both tabs are set on each call. An index other than 0 or 1 leaves both unselected with
        // the normal background, but it is still stored in selectedTab.
        stockGroupTab.setSelected(index == TAB_STOCK_GROUP ? true : false);
        marketQuotationTab.setSelected(index == TAB_MARKET_QUOTATION ? true : false);
        stockGroupTab.setCompoundDrawables(null, null, null,
                index == TAB_STOCK_GROUP ? selectedBackground :
                        normalBackground);
        marketQuotationTab.setCompoundDrawables(null, null, null,
                index == TAB_MARKET_QUOTATION ? selectedBackground :
                        normalBackground);
        selectedTab = index;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stock_group) {
            onTabSelected(v, TAB_STOCK_GROUP);
            // Only a click on the stock group tab records a statistics event.
            StatisticsUtils.onEvent(getContext2(), StatCodes.STOCK_GROUP_CLICK);
        } else if (v.getId() == R.id.market_quotation) {
            onTabSelected(v, TAB_MARKET_QUOTATION);
        }
    }

    private void onTabSelected(View v, int index) {
        if (listener != null) {
            // selectedTab is updated only after this call, so the third argument is the old tab.
            // For example, clicking market quotation while stock group is shown passes (v, 1, 0).
            listener.onSizeChanged(v, index, selectedTab);
        }
        selectTab(index);
    }

    @Override
    public void onStockIndex(int index) {
        // Passes a null view, so the listener's onSizeChanged has to accept one.
        onTabSelected(null, index);
    }

    @Override
    public void onStockKey(String key) {
        try {
            // For example, key "1" selects market quotation, while "abc" throws
            // NumberFormatException.
            onStockIndex(Integer.parseInt(key));
        } catch (NumberFormatException e) {
            // keys that are not tab indexes are ignored
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabSelectedEvent(TabSelectedEvent event) {
        // Unlike clicks, this only redraws the tabs and does not notify the listener.
        selectTab(event.getIndex());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBigEventCount(BigEventCountEvent event) {
        // A count of zero or less hides the tips icon with GONE, which also frees its layout
        // space.
        bigEventTips.setVisibility(event.getCount() > 0 ? View.VISIBLE : View.GONE);
    }
}
