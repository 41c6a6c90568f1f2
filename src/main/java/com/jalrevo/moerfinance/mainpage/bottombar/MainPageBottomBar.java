/*
 * Drives the five tab views and their badges. bindView must run first: it looks up each tab and
 * its badge by index, hides the badge and registers it with the RemindManager. A click maps the
 * view id to an index and goes through switchTab. switchTab tells the listener either that the tab
 * was reselected or, after clearing the tip container and moving the selection, that a tab was
 * selected.
 */
package com.jalrevo.moerfinance.mainpage.bottombar;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.bouncecircle.RoundNumber;

/**
 * The main page's five bottom tabs: 0 home, 1 dynamics, 2 live, 3 preference stocks, 4 messages.
 * Selecting a tab tells the listener; selecting the current one again reports a reselection. Each
 * tab's remind number is handed to the RemindManager that built the bar.
 */
public class MainPageBottomBar implements View.OnClickListener {

    public interface BottomBarListener {
        void onTabSelected(int tabPosition);

        void onTabReselected(int tabPosition);
    }

    /**
     * TAB_IDS and REMIND_IDS are parallel: the index is the tab position. bindView indexes both
     * with TAB_IDS.length, so they must stay the same length.
     */
    private static final int[] TAB_IDS = {R.id.bottom_bar_home, R.id.bottom_bar_dynamic,
            R.id.bottom_bar_live, R.id.bottom_bar_preference_stock, R.id.bottom_bar_message};
    private static final int[] REMIND_IDS = {R.id.bottom_bar_home_remind, R.id.bottom_bar_dynamic_remind,
            R.id.bottom_bar_live_remind, R.id.bottom_bar_preference_stock_remind, R.id.bottom_bar_message_remind};

    private final Context context;
    private final RemindManager remindManager;
    private View rootView;
    private final View[] tabs = new View[TAB_IDS.length];
    private FrameLayout tipContainer;
    private BottomBarListener listener;
    /**
     * The bar starts on tab 0 until setCurrentItem or a click changes it.
     */
    private int currentItem = 0;

    /**
     * Package-private, so it is built through RemindManager.createBottomBar, which passes itself
     * as remindManager.
     */
    MainPageBottomBar(Context context, RemindManager remindManager) {
        this.context = context;
        this.remindManager = remindManager;
    }

    public void setTipContainer(FrameLayout tipContainer) {
        this.tipContainer = tipContainer;
    }

    public void bindView(View view) {
        rootView = view;
        for (int i = 0; i < TAB_IDS.length; i++) {
            tabs[i] = view.findViewById(TAB_IDS[i]);
            tabs[i].setOnClickListener(this);
            RoundNumber number = (RoundNumber) view.findViewById(REMIND_IDS[i]);
            // Each badge starts hidden until RemindManager gives it a message.
            number.setVisibility(View.GONE);
            // Badges are registered under the tab index, so RemindManager's index numbering is the
            // same as the tab positions.
            remindManager.putRemindNumber(i, number);
        }
    }

    public View getView() {
        return rootView;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Marks the tab as selected without telling the listener. */
    public void setCurrentItem(int index) {
        currentItem = index;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
    }

    public void setBottomBarListener(BottomBarListener listener) {
        this.listener = listener;
    }

    /** Shows the current tab's page. */
    public void loadData() {
        // Without a listener, selecting a tab only changes which view is selected.
        if (listener != null) {
            listener.onTabSelected(currentItem);
        }
    }

    public void switchTab(int index) {
        // Tapping the current tab changes nothing and leaves the tip in place; only the
        // reselection is reported.
        if (index == currentItem) {
            if (listener != null) {
                listener.onTabReselected(index);
            }
            return;
        }
        // A tip shown over the bar belongs to the tab that was showing.
        if (tipContainer != null) {
            tipContainer.removeAllViews();
        }
        // The selection is updated before the listener runs, so getCurrentItem already returns the
        // new tab inside onTabSelected.
        setCurrentItem(index);
        loadData();
    }

    @Override
    public void onClick(View v) {
        // Maps the clicked id to its index; for example, bottom_bar_live gives 2, which leads to
        // switchTab(2).
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (v.getId() == TAB_IDS[i]) {
                switchTab(i);
                return;
            }
        }
    }
}
