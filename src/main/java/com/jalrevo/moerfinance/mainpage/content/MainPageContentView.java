/*
 * Holds the five main pages and shows one at a time as the only child of the root FrameLayout.
 * onInitView creates the pages and stores them in children in a fixed order, and that order is the
 * tab index used everywhere else. showPage swaps the root's child and records currentPage. Scroll,
 * size, position, stock, lifecycle, activity-result and visibility calls are then forwarded only
 * to the page at currentPage, and only when it is of the expected type. The setters for the offset
 * provider and listeners must run before onInitView, because their values are handed to pages only
 * when those pages are created.
 */
package com.jalrevo.moerfinance.mainpage.content;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.framework.view.Countable;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.i.widget.ViewHolderBinder;
import com.jalrevo.moerfinance.mainpage.bottombar.MainPageBottomBar;
import com.jalrevo.moerfinance.mainpage.content.follow.FollowContent;
import com.jalrevo.moerfinance.mainpage.content.homepage.HomePageContainerFragment;
import com.jalrevo.moerfinance.mainpage.content.message.MessageChatContent;
import com.jalrevo.moerfinance.mainpage.content.message.MessageContentBase;
import com.jalrevo.moerfinance.mainpage.content.message.UnloginStudioChatContent;
import com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.FollowDynamicBaseView;
import com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.FollowDynamicContent;
import com.jalrevo.moerfinance.mainpage.content.preferencestock.PreferenceStockPage;
import com.jalrevo.moerfinance.mainpage.top.MainPageTopBar;
import com.jalrevo.moerfinance.mainpage.top.TopBarCallback;

public class MainPageContentView extends BaseLifecycleView implements Countable, MainPageBottomBar.BottomBarListener {
    /**
     * Given to the follow and home pages only when they are created; setTabOffsetProvider also
     * keeps it here for pages built later.
     */
    private MainPageTopBar.TabOffsetProvider tabOffsetProvider;

    private HomePageContainerFragment homeFragment;

    private MessageContentBase bottomFragmentB;

    private FollowContent followFragmentA;

    public MainPageContentView(Context context) {
        super(context);
    }

    @Override
    public void onInitView() {
        // The message page is rebuilt on every call, picking the logged-in or logged-out variant.
        // The other pages are created only once.
        if (AccountManager.getInstance().isLoggedIn()) {
            bottomFragmentB = new MessageChatContent(getContext2());
        } else {
            bottomFragmentB = new UnloginStudioChatContent(getContext2());
        }
        // The null check keeps the same instance, and its state, when onInitView runs again
        // through onLoginRestored.
        if (followFragmentA == null) {
            followFragmentA = new FollowContent(getContext2());
            followFragmentA.setFollowFragmentListener(followFragmentListener);
            followFragmentA.setTabOffsetProvider(tabOffsetProvider);
            followFragmentA.setTopBarCallback(topBarA);
            followFragmentA.setClickListener(getClickListener());
            followFragmentA.attachTo(getRootView2());
            followFragmentA.setUpView();
        }

        if (dynamicFragment == null) {
            dynamicFragment = new FollowDynamicContent(getContext2());
            dynamicFragment.setFollowFragmentListener(followFragmentListener);
            dynamicFragment.setClickListener(getClickListener());
            dynamicFragment.attachTo(getRootView2());
            dynamicFragment.setUpView();
        }

        if (preferenceStockFragment == null) {
            preferenceStockFragment = new PreferenceStockPage(getContext2());
            preferenceStockFragment.attachTo(getRootView2());
            preferenceStockFragment.setUpView();
        }
        if (homeFragment == null) {
            homeFragment = new HomePageContainerFragment(getContext2());
            homeFragment.setClickListener(getClickListener());
            homeFragment.setOffsetProvider(tabOffsetProvider);
            homeFragment.setFollowFragmentListener(followFragmentListener);
            homeFragment.attachTo(getRootView2());
            homeFragment.setUpView();
        }

        // A new message page is attached on every call, because it was just replaced above.
        bottomFragmentB.setClickListener(getClickListener());
        bottomFragmentB.attachTo(getRootView2());
        bottomFragmentB.setUpView();
        // This order fixes the tab indexes: 0 home, 1 dynamic, 2 follow, 3 preference stock, 4
        // message. onTabClicked cases 0 and 4, onLoginRestored's 0 and 2, and a count of 3 in
        // PreferenceStockTopView all rely on it.
        children.clear();
        children.add(homeFragment);
        children.add(dynamicFragment);
        children.add(followFragmentA);
        children.add(preferenceStockFragment);
        children.add(bottomFragmentB);
    }

    @Override
    public void onTabSelected(int index) {
        // Compares the root's first child with the page's root, so selecting the page already
        // shown does not remove it and add it again.
        if (((FrameLayout) getRootView2()).getChildAt(0) != children.get(index).getRootView3()) {
            showPage(index);
        }
    }

    public void showPage(int index) {
        FrameLayout layout = (FrameLayout) getRootView2();
        // The root holds only one page at a time, which keeps getChildAt(0) equal to the shown
        // page for onTabSelected.
        layout.removeAllViews();
        layout.addView(children.get(index).getRootView3());
        // Every forwarding method reads this index, so it must change together with the shown
        // view.
        currentPage = index;
    }

    @Override
    public void onTabReselected(int index) {
        // Pages that match none of the three types are not refreshed when their tab is reselected.
        if (children.get(index) instanceof FollowDynamicBaseView) {
            ((FollowDynamicBaseView) children.get(index)).refresh();
        } else if (children.get(index) instanceof HomePageContainerFragment) {
            ((HomePageContainerFragment) children.get(index)).refreshTopic();
        } else if (children.get(index) instanceof FollowContent) {
            ((FollowContent) children.get(index)).refresh();
        }
    }

    /**
     * An index into children set by setPendingPage and read only by onLoginRestored. It defaults
     * to 0, the home page.
     */
    private int pendingPage = 0;
    /**
     * The index in children of the page now in the root. It starts at 0 before showPage has ever
     * run.
     */
    private int currentPage = 0;
    private TopBarCallback followFragmentListener;
    private MainPageTopBar.LoadingListener topBarA;
    private FollowDynamicContent dynamicFragment;
    private PreferenceStockPage preferenceStockFragment;

    public void setPendingPage(int pendingPage) {
        this.pendingPage = pendingPage;
    }

    public void sendStockCode(int code) {
        // Only the current page gets the call, and only if it implements StockTabListener;
        // otherwise the value is dropped.
        if (children.get(currentPage) instanceof StockTabListener) {
            ((StockTabListener) children.get(currentPage)).onStockIndex(code);
        }
    }

    public void sendStockKey(String code) {
        if (children.get(currentPage) instanceof StockTabListener) {
            ((StockTabListener) children.get(currentPage)).onStockKey(code);
        }
    }

    /**
     * Returns the preference stock page, which is null until onInitView has run.
     */
    public PreferenceStockPage showLoading() {
        return preferenceStockFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the page being shown is paused or resumed; hidden pages get neither call.
        children.get(currentPage).onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        children.get(currentPage).onResume();
    }

    @Override
    public void onLoginRestored() {
        // Running onInitView again replaces the message page to match the login state and rebuilds
        // children, keeping the other page instances.
        onInitView();
        // pages 0 and 2 are reloaded in place instead of being shown again
        if (pendingPage != 0 && pendingPage != 2) {
            showPage(pendingPage);
        } else {
            // For example, pendingPage 4 shows the new message page through showPage, while
            // pendingPage 2 calls refresh on the follow page without switching to it.
            ViewHolderBinder contentPage = children.get(pendingPage);
            if (contentPage instanceof HomePageContainerFragment) {
                ((HomePageContainerFragment) contentPage).loadTopic();
            } else if (contentPage instanceof FollowContent) {
                ((FollowContent) contentPage).refresh();
            }
        }
    }

    public void onTabClicked(int position) {
        // Only positions 0 and 4 trigger a first load; other positions do nothing.
        switch (position) {
            case 0:
                if (homeFragment != null) {
                    homeFragment.onFirstLoad();
                }
                break;
            case 4:
                if (bottomFragmentB != null) {
                    bottomFragmentB.onFirstLoad();
                }
                break;
        }
    }

    @Override
    public void tearDown() {
        super.tearDown();
    }

    @Override
    public void onPositionChanged(int index) {
        // Returns early before onInitView has filled the list, so get(currentPage) cannot throw.
        if (children.size() == 0) {
            return;
        }
        // Forwarded only while the preference stock page is shown.
        if (children.get(currentPage) == preferenceStockFragment) {
            preferenceStockFragment.getTabListener().onPositionChanged(index);
        }
    }

    @Override
    public int getCount() {
        // Reports the current page index as the count. PreferenceStockTopView compares its
        // Countable's count with 3, the preference stock page's index in children.
        return currentPage;
    }

    @Override
    public void onSizeChanged(View v, int position, int positionOffsetPixels) {
        if (children.size() == 0) {
            return;
        }
        // Goes to the home page's scroll listener or to the preference stock page's tab listener,
        // whichever is shown; other pages ignore it.
        if (children.get(currentPage) == homeFragment) {
            homeFragment.getScrollListener().onSizeChanged(v, position, positionOffsetPixels);
        } else if (children.get(currentPage) == preferenceStockFragment) {
            preferenceStockFragment.getTabListener().onSizeChanged(v, position, positionOffsetPixels);
        }
    }

    public void onBottomBarSelected(int id) {
        // Only the preference stock bottom-bar id is handled, and the page must already exist from
        // onInitView.
        if (R.id.bottom_bar_preference_stock == id) {
            preferenceStockFragment.onBottomBarSelected();
        }
    }

    public TopIndicatorBar.IndicatorScrollListener getScrollListener() {
        // Each call returns a new listener. It reads currentPage when each event arrives, so it
        // follows tab switches without being registered again.
        return new TopIndicatorBar.IndicatorScrollListener() {
            @Override
            public void onPageSelected(int position) {
                // Pages other than follow, home and dynamic ignore pager events.
                if (children.get(currentPage) == followFragmentA) {
                    followFragmentA.onPageSelected(position);
                } else if (children.get(currentPage) == homeFragment) {
                    homeFragment.showLoading().onPageSelected(position);
                } else if (children.get(currentPage) == dynamicFragment) {
                    dynamicFragment.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPx) {
                if (children.get(currentPage) == followFragmentA) {
                    followFragmentA.onPageScrolled(position, positionOffset, positionOffsetPx);
                } else if (children.get(currentPage) == homeFragment) {
                    homeFragment.showLoading().onPageScrolled(position, positionOffset, positionOffsetPx);
                } else if (children.get(currentPage) == dynamicFragment) {
                    dynamicFragment.onPageScrolled(position, positionOffset, positionOffsetPx);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (children.get(currentPage) == followFragmentA) {
                    followFragmentA.onPageScrollStateChanged(state);
                } else if (children.get(currentPage) == homeFragment) {
                    homeFragment.showLoading().onPageScrollStateChanged(state);
                } else if (children.get(currentPage) == dynamicFragment) {
                    dynamicFragment.onPageScrollStateChanged(state);
                }
            }
        };
    }

    public void setTabOffsetProvider(MainPageTopBar.TabOffsetProvider offsetProvider) {
        // The field is also kept so that pages created by a later onInitView receive this
        // provider.
        this.tabOffsetProvider = offsetProvider;
        if (followFragmentA != null) {
            followFragmentA.setTabOffsetProvider(offsetProvider);
        } else if (homeFragment != null) {
            homeFragment.showLoading().setScrollHelper(offsetProvider);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results reach only the follow page, and only while it is shown.
        if (children.get(currentPage) == followFragmentA) {
            followFragmentA.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisibleToUser, int what) {
        if (children.get(currentPage) == followFragmentA) {
            followFragmentA.onVisibilityChanged(isVisibleToUser, what);
        }
    }

    public void setFollowListener(MainPageTopBar.LoadingListener followListener) {
        // Passed to the follow page as its top bar callback when that page is created, so set it
        // before onInitView.
        this.topBarA = followListener;
    }

    public void setFollowFragmentListener(TopBarCallback followFragmentListener) {
        this.followFragmentListener = followFragmentListener;
    }
}
