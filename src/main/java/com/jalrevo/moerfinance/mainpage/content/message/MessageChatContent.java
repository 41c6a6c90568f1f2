/*
 * Hosts the StudioSubscribeContent, SystemTab and ChatTab tabs under a TabSwitcher and swaps the
 * selected tab's root view into one container. onInitView builds the switcher first, then each tab
 * with its own item id, and finally shows the switcher's current tab. The one task under contentId
 * fans out to the tabs: runTask puts every tab into its loading state, and onDataLoaded forwards
 * each tab's own id to it. The selected index is kept both here and in the switcher, and selectTab
 * keeps the two in step.
 */
package com.jalrevo.moerfinance.mainpage.content.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.message.subpage.ChatTab;
import com.jalrevo.moerfinance.mainpage.content.message.subpage.StudioSubscribeContent;
import com.jalrevo.moerfinance.mainpage.content.message.subpage.SystemTab;
import com.jalrevo.moerfinance.mainpage.content.message.subpage.TabSwitcher;
import com.jalrevo.moerfinance.studio.discovery.StudioDiscoveryActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageChatContent extends MessageContentBase implements TabSwitcher.TabSwitchListener {
    private static final String TAG = "Message";
    private TabSwitcher tabSwitcher;
    private FrameLayout tabContainer;
    private StudioSubscribeContent subscribeContent;
    private SystemTab systemTab;
    private ChatTab chatTab;
    /**
     * 发现更多直播间点击
     */
    private final View.OnClickListener findMoreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.find_more_studios:
                    getContext2().startActivity(new Intent(getContext2(), StudioDiscoveryActivity.class));
                    break;
            }
        }
    };
    /**
     * Index of the shown tab: 0 is subscriptions, 1 is system and 2 is chat, as in showTab and
     * onFirstLoad. initTabSwitcher uses it as the default, so a value set through selectTab before
     * onInitView takes effect.
     */
    private int selectedTab = 0;
    private int contentId = 269484056;

    public MessageChatContent(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(contentId, 0));
        return items;
    }

    @Override
    public void onInitView() {
        // The switcher must exist first, because each tab receives it as its switch listener.
        initTabSwitcher();
        getRootView2().findViewById(R.id.find_more_studios).setOnClickListener(findMoreClickListener);
        tabContainer = (FrameLayout) getRootView2().findViewById(R.id.studio_chat);
        subscribeContent = new StudioSubscribeContent(getContext2());
        subscribeContent.setClickListener(getClickListener());
        subscribeContent.setSwitchListener(tabSwitcher);
        // Each tab takes its own item id through setUnreadCount. These are the same ids passed to
        // onDataLoaded below.
        subscribeContent.setUnreadCount(269484033);
        subscribeContent.attachTo(null);
        subscribeContent.setUpView();
        systemTab = new SystemTab(getContext2());
        systemTab.setClickListener(getClickListener());
        systemTab.setSwitchListener(tabSwitcher);
        systemTab.setUnreadCount(269484054);
        systemTab.attachTo(null);
        systemTab.setUpView();
        chatTab = new ChatTab(getContext2());
        chatTab.setClickListener(getClickListener());
        chatTab.setSwitchListener(tabSwitcher);
        chatTab.setUnreadCount(269484055);
        chatTab.attachTo(null);
        chatTab.setUpView();
        // Must run last, because showTab reads the root view of the selected tab, which has to be
        // built already.
        showTab(tabSwitcher.getSelectedTab());
    }

    private void initTabSwitcher() {
        tabSwitcher = new TabSwitcher(getContext2());
        tabSwitcher.setClickListener(getClickListener());
        tabSwitcher.setDefaultTab(selectedTab);
        tabSwitcher.bindView(getRootView2().findViewById(R.id.studio_top_bar));
        tabSwitcher.setUpView();
        // Once this listener is set, this object's registerWithDelay swaps the shown tab.
        tabSwitcher.setTabSwitchListener(this);
    }

    @Override
    public View.OnClickListener getClickListener() {
        return findMoreClickListener;
    }

    @Override
    public void onTabStateChanged(int lastTab, int nextTab) {

    }

    /**
     * Only a real change of tab swaps the container content; reselecting the current tab does
     * nothing.
     */
    @Override
    public void registerWithDelay(int lastTab, int curTab) {
        if (lastTab != curTab) {
            showTab(curTab);
        }
    }

    /**
     * Stores the index even when it is outside 0 to 2. In that case tabView stays null and the
     * container keeps its current child. Removing all views first leaves exactly one tab in the
     * container.
     */
    private void showTab(int curTab) {
        selectedTab = curTab;
        ViewGroup tabView = null;
        switch (curTab) {
            case 0:
                tabView = subscribeContent.getRootView2();
                break;
            case 1:
                tabView = systemTab.getRootView2();
                break;
            case 2:
                tabView = chatTab.getRootView2();
                break;
        }
        if (tabView != null) {
            tabContainer.removeAllViews();
            tabContainer.addView(tabView);
        }
    }

    /**
     * Shows loading on all three tabs, not just the selected one.
     */
    @Override
    public void runTask(int id) {
        if (contentId == id) {
            subscribeContent.showLoading();
            systemTab.showLoading();
            chatTab.showLoading();
        }
    }

    @Override
    public void onDataLoaded(int id) {
        if (contentId == id) {
            subscribeContent.onDataLoaded(269484033);
            systemTab.onDataLoaded(269484054);
            chatTab.onDataLoaded(269484055);
        }
    }

    /**
     * Only the selected tab gets the first-load call. For the subscription tab, that scrolls its
     * list back to the top when it has rows.
     */
    @Override
    public void onFirstLoad() {
        switch (selectedTab) {
            case 0:
                subscribeContent.onFirstLoad();
                break;
            case 1:
                systemTab.onFirstLoad();
                break;
            case 2:
                chatTab.onFirstLoad();
                break;
        }
    }

    /**
     * Works before onInitView as well: without a switcher the index is just stored and becomes the
     * default later.
     */
    public void selectTab(int tab) {
        if (tabSwitcher != null) {
            if (tabSwitcher.getSelectedTab() != tab) {
                tabSwitcher.switchTab(tab);
                // The index is read back from the switcher rather than taken from the argument, so
                // selectedTab follows whatever the switcher accepted.
                selectedTab = tabSwitcher.getSelectedTab();
            }
        } else {
            selectedTab = tab;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the attach callbacks on every resume.
        onViewAttached(getRootView2());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getLayoutId() {
        return R.layout.message_chat_content;
    }
}
