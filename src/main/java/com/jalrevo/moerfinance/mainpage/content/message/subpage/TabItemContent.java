/*
 * Base for the message tabs. Each tab names its index through getTabId and reports unread totals
 * to the TabSwitcher set with setSwitchListener. Without a switcher, notifyTabChanged does
 * nothing.
 */
package com.jalrevo.moerfinance.mainpage.content.message.subpage;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public abstract class TabItemContent extends BaseViewGroup {
    private TabSwitcher switchListener;

    public TabItemContent(Context context) {
        super(context);
    }

    public void setSwitchListener(TabSwitcher tabSwitcher) {
        this.switchListener = tabSwitcher;
    }

    public void notifyTabChanged(int count) {
        if (switchListener != null) {
            switchListener.setTabUnreadCount(getTabId(), count);
        }
    }

    protected abstract int getTabId();
    public abstract void showLoading();
}
