/*
 * Inflates a three-tab bar into the bound root, tracks the selected index and recolors the titles
 * on every change. A click reads the index stored in the tab's tag and goes through switchTab.
 * switchTab calls the listener's onTabStateChanged before the selection is updated and
 * registerWithDelay after it, both with the previous tab. setDefaultTab only sets the index, so it
 * must come before onInitView for the colors to show it.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseViewGroup;

/**
 * The message page's tab bar: 0 subscriptions, 1 system, 2 chat. A tap switches the tab and tells
 * the listener the last and the new tab; each tab's title shows its unread count.
 */
public class TabSwitcher extends BaseViewGroup implements View.OnClickListener {

    /**
     * ARGB colors for the selected tab title and for the other tab titles.
     */
    private static final int SELECTED_COLOR = 0xFF2F7CF6;
    private static final int NORMAL_COLOR = 0xFF333333;

    private final TextView[] tabs = new TextView[3];
    /**
     * Indexed like tabs, so setTabUnreadCount can rebuild a title from its tab id.
     */
    private final int[] titles = {R.string.message_tab_subscribe, R.string.message_tab_system, R.string.message_tab_chat};
    private int selectedTab;
    private TabSwitchListener tabSwitchListener;

    public interface TabSwitchListener {
        /** Called before the tab changes. */
        void onTabStateChanged(int lastTab, int nextTab);

        /** Called once the tab has changed. */
        void registerWithDelay(int lastTab, int curTab);
    }

    public TabSwitcher(Context context) {
        super(context);
    }

    public void setDefaultTab(int tab) {
        selectedTab = tab;
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        this.tabSwitchListener = listener;
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    /** Puts the three tabs into the bound bar and marks the selected one. */
    @Override
    public void onInitView() {
        // Cleared first so that a second onInitView does not stack a second bar.
        getRootView2().removeAllViews();
        View bar = LayoutInflater.from(getContext2()).inflate(R.layout.message_tab_switcher, getRootView2(), false);
        getRootView2().addView(bar);
        tabs[0] = (TextView) bar.findViewById(R.id.message_tab_subscribe);
        tabs[1] = (TextView) bar.findViewById(R.id.message_tab_system);
        tabs[2] = (TextView) bar.findViewById(R.id.message_tab_chat);
        for (int i = 0; i < tabs.length; i++) {
            // The index is stored as an Integer tag and unboxed again in onClick.
            tabs[i].setTag(i);
            tabs[i].setOnClickListener(this);
        }
        updateSelection();
    }

    @Override
    public void onClick(View v) {
        switchTab((Integer) v.getTag());
    }

    public void switchTab(int tab) {
        if (tab < 0 || tab >= tabs.length) {
            return;
        }
        // Tapping the current tab still runs both callbacks, with lastTab equal to tab.
        int lastTab = selectedTab;
        if (tabSwitchListener != null) {
            tabSwitchListener.onTabStateChanged(lastTab, tab);
        }
        selectedTab = tab;
        updateSelection();
        if (tabSwitchListener != null) {
            tabSwitchListener.registerWithDelay(lastTab, tab);
        }
    }

    /** The tab's title with its unread count after it; none shown for 0. */
    public void setTabUnreadCount(int tabId, int count) {
        // Ignored before onInitView, while the tabs are still null. For example, tab 1 with count
        // 3 reads the system title followed by "(3)".
        if (tabId < 0 || tabId >= tabs.length || tabs[tabId] == null) {
            return;
        }
        String title = getContext2().getString(titles[tabId]);
        tabs[tabId].setText(count > 0 ? title + "(" + count + ")" : title);
    }

    private void updateSelection() {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] != null) {
                tabs[i].setTextColor(i == selectedTab ? SELECTED_COLOR : NORMAL_COLOR);
            }
        }
    }
}
