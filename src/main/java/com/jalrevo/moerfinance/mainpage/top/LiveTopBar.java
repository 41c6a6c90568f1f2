/*
 * Builds the scrolling tab strip for the live section. onInitView creates a TopIndicatorBar with
 * fixed paddings, text sizes and underline settings. showTabs then fills it with titles bound to a
 * ViewPager, colors any tab titled LIVE_TAB_TITLE, and places the bar inside the live_menu
 * HorizontalScrollView. setScrollListener only matters if it is called before onInitView, because
 * the listener is handed to the bar there. getTabCenterX reports a tab's horizontal center, and
 * getTasks returns one TimedMessage.
 */
package com.jalrevo.moerfinance.mainpage.top;

import android.content.Context;
import android.view.Gravity;
import android.widget.HorizontalScrollView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.i.widget.SizeProvider;

import java.util.ArrayList;
import java.util.List;

public class LiveTopBar extends BaseViewGroup {
    /**
     * 当前直播视图在指标container中的Tab名称。
     */
    public static final String LIVE_TAB_TITLE = "直播发现";


    private TopIndicatorBar topIndicatorBar;

    private HorizontalScrollView liveMenu;

    private TopIndicatorBar.IndicatorScrollListener scrollListener;

    public LiveTopBar(Context context) {
        super(context);

    }
    public void showTabs(String[] args, ViewPager pager, TopIndicatorBar.TabChangeListener listener) {
        topIndicatorBar.reset();
        if (listener != null) {
            topIndicatorBar.setTabChangeListener(listener);
        }
        // Tabs are rebuilt from args on every call, with reset and the optional listener applied
        // first.
        topIndicatorBar.setTabs(args, pager);
        for (int i = 0; i < args.length; i++) {
            // Every title equal to LIVE_TAB_TITLE gets the special color, so duplicate titles are
            // all colored.
            if (args[i].equals(LIVE_TAB_TITLE)) {
                int color = getContext2().getResources().getColor(R.color.color_b29465);
                topIndicatorBar.setTitleColor(i, color);
            }
        }
        // The bar is already inside liveMenu after the first call. A HorizontalScrollView holds
        // only one child, and a view with a parent cannot be added again, so the old child is
        // removed first.
        liveMenu.removeAllViews();
        liveMenu.addView(topIndicatorBar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_top;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        liveMenu = (HorizontalScrollView) getRootView2().findViewById(R.id.live_menu);
        topIndicatorBar = new TopIndicatorBar(getContext2());
        topIndicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        topIndicatorBar.setFirstPaddingLeft(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_12));
        topIndicatorBar.setLastPaddingRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_29));
        topIndicatorBar.setPaddingLeftAndRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_9));
        topIndicatorBar.setPaddingTopAndBottom(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_5));
        topIndicatorBar.setTextSize(15);
        topIndicatorBar.setSelectedTextSize(16);
        topIndicatorBar.setLineScaleLeftAndRight(0.35f);
        topIndicatorBar.setLineMarginBottom((int) getContext2().getResources().getDimension(R.dimen.gap_5));
        topIndicatorBar.setLineStrokeWidth(getContext2().getResources().getDimension(R.dimen.gap_3));
        // scrollListener is read once here. A listener set after onInitView never reaches the bar.
        topIndicatorBar.setIndicatorBarPagerScrollListener(scrollListener);
    }

    public void setScrollListener(TopIndicatorBar.IndicatorScrollListener listener) {
        scrollListener = listener;
    }

    public float getTabCenterX(int position) {
        // Left edge plus half the width. For example, a tab at left 100 with width 60 gives 130.0.
        return topIndicatorBar.getTabLeft(position) + topIndicatorBar.getTabWidth(position) / 2.0f;
    }

    @Override
    public List<SizeProvider> getTasks() {
        // A new list is built on every call, holding a single TimedMessage with the values shown.
        List<SizeProvider> wannaNotify = new ArrayList<>();
        wannaNotify.add(new TimedMessage(269484073, 0));
        return wannaNotify;
    }
}
