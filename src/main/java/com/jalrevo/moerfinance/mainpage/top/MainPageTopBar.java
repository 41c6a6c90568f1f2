package com.jalrevo.moerfinance.mainpage.top;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ai.AiDataManager;
import com.jalrevo.moerfinance.core.ai.model.BadgeController;
import com.jalrevo.moerfinance.core.chat.ChatLauncher;
import com.jalrevo.moerfinance.core.utils.ImageLoader;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.UserNetworkUtils;
import com.jalrevo.moerfinance.framework.BaseLifecycleView;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.Countable;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.i.widget.ViewHolderBinder;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.mainpage.bottombar.MainPageBottomBar;
import com.jalrevo.moerfinance.mainpage.content.StockTabListener;
import com.jalrevo.moerfinance.mainpage.top.TopBarCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the five per-tab top bars and swaps the one matching the selected bottom tab into the
 * center container; also drives the loading spinner, portrait and unread badge.
 */
public class MainPageTopBar extends BaseLifecycleView implements MainPageBottomBar.BottomBarListener {
    private static final String TAG = "MainPageTopBar";

    private OperationsRecommendedTopView firstTopBar;
    private FollowDynamicTopBar secondTopBar;
    private LiveTopBar liveTopBar;
    private PreferenceStockTopView thirdTopBar;
    private StudioTopBar studioTopBar;

    private View userCenterView;
    private ImageView searchIcon;
    private Refreshable studioListener;
    private TopIndicatorBar.IndicatorScrollListener indicatorListener;
    private Countable indicatorContainer;
    private ImageView loadingIcon;
    private ObjectAnimator rotationAnimator;
    private Animation scaleAnimation;
    private Animation spareAnimation;

    private ViewHolderBinder currentView;
    private int currentIndex = 0;

    public MainPageTopBar(Context context) {
        super(context);
    }

    /**
     * Only the first existing bar in this order gets the listener directly; the rest pick it up
     * from the field when createTopBar builds them.
     */
    public void setIndicatorListener(TopIndicatorBar.IndicatorScrollListener listener) {
        indicatorListener = listener;

        if (liveTopBar != null) {
            liveTopBar.setScrollListener(listener);
        } else if (firstTopBar != null) {
            firstTopBar.setScrollListener(listener);
        } else if (secondTopBar != null) {
            secondTopBar.setScrollListener(listener);
        }
    }

    @Override
    public void onInitView() {
        userCenterView = getRootView2().findViewById(R.id.user_center);
        userCenterView.setOnClickListener(getClickListener());
        searchIcon = (ImageView) getRootView2().findViewById(R.id.search);
        searchIcon.setOnClickListener(getClickListener());
        loadingIcon = (ImageView) getRootView2().findViewById(R.id.loading);

        // Cleared first so a repeat call (see onLoginRestored) leaves exactly five entries,
        // keeping list index equal to tab index 0..4.
        children.clear();

        children.add(createTopBar(0));
        children.add(createTopBar(1));
        children.add(createTopBar(2));
        children.add(createTopBar(3));
        children.add(createTopBar(4));

        // Passing R.id.portrait also refreshes the portrait image, not only the badge.
        reload(R.id.portrait);

        scaleAnimation = AnimationUtils.loadAnimation(getContext2(), R.anim.scale_in_disapper);

        // Stops at 359 rather than 360 so the repeating rotation does not show the same frame
        // twice at the wrap.
        rotationAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 359f).setDuration(400);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(Animation.INFINITE);
    }

    public void showLoading() {
        loadingIcon.setVisibility(View.VISIBLE);
        searchIcon.setVisibility(View.INVISIBLE);
        rotationAnimator.start();
    }

    /**
     * Keeps the spinner on screen at least one more second before the shrink-out starts.
     */
    public void hideLoadingDelayed() {
        loadingIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideLoading();
            }
        }, 1000);
    }

    /**
     * Search reappears halfway through the shrink so the two icons cross over instead of leaving a
     * gap; the spinner is only hidden once the animation ends.
     */
    private void hideLoading() {
        loadingIcon.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchIcon.setVisibility(View.VISIBLE);
            }
        }, scaleAnimation.getDuration() / 2);

        scaleAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                Logger.debug(TAG, "onAnimationStart() called with: animation = [" + animation + "]");
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Logger.debug(TAG, "onAnimationEnd() called with: animation = [" + animation + "]");
                loadingIcon.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                Logger.debug(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]");
            }
        });
        rotationAnimator.cancel();

        loadingIcon.startAnimation(scaleAnimation);
    }

    /**
     * Bars are built once and reused; later calls only refresh listeners. Type must be 0..4,
     * anything else throws.
     */
    private ViewHolderBinder createTopBar(int type) {
        ViewHolderBinder topBar;

        switch (type) {
            case 0:
                if (firstTopBar == null) {
                    firstTopBar = new OperationsRecommendedTopView(getContext2());
                    firstTopBar.setScrollListener(indicatorListener);
                    firstTopBar.attachTo(getRootView2());
                }

                topBar = firstTopBar;
                break;
            case 1:
                if (secondTopBar == null) {
                    secondTopBar = new FollowDynamicTopBar(getContext2(), getRootView2());
                    secondTopBar.setScrollListener(indicatorListener);
                    secondTopBar.attachTo(getRootView2());
                }
                secondTopBar.setClickListener(getClickListener());
                topBar = secondTopBar;
                break;
            case 2:
                if (liveTopBar == null) {
                    liveTopBar = new LiveTopBar(getContext2());
                    liveTopBar.setScrollListener(indicatorListener);
                    liveTopBar.attachTo(getRootView2());
                }
                topBar = liveTopBar;
                break;
            case 3:
                if (thirdTopBar == null) {
                    thirdTopBar = new PreferenceStockTopView(getContext2());
                    // Reads indicatorContainer at creation time, so setIndicatorContainer has to
                    // be called before initViews.
                    thirdTopBar.setListener(indicatorContainer);
                    thirdTopBar.attachTo(getRootView2());
                }
                topBar = thirdTopBar;
                break;
            case 4:
                if (studioTopBar == null) {
                    studioTopBar = new StudioTopBar(getContext2());
                }

                studioTopBar.setClickListener(getClickListener());
                // Rebinds on every call, so a later setStudioListener followed by initViews
                // reaches the studio bar.
                studioTopBar.setStudioListener(studioListener);
                studioTopBar.attachTo(getRootView2());
                topBar = studioTopBar;
                break;
            default:
                throw new RuntimeException("view type not defined");
        }
        topBar.setUpView();
        return topBar;
    }

    public TopBarCallback getTabsCallback() {
        return tabsCallback;
    }

    /**
     * Forwards tabs only to the bar currently shown; when another tab's bar is current the call is
     * ignored.
     */
    private TopBarCallback tabsCallback = new TopBarCallback() {
        @Override
        public void showTabs(String[] args, ViewPager pager, TopIndicatorBar.TabChangeListener listener) {

            if (currentView == liveTopBar) {
                liveTopBar.showTabs(args, pager, listener);
            } else if (currentView == firstTopBar) {
                firstTopBar.setTabs(args, pager, listener);
            } else if (currentView == secondTopBar) {
                secondTopBar.showTabs(args, pager, listener);
            }
        }
    };

    public void notifyPageChanged(int index) {
        if (currentView instanceof StockTabListener) {
            ((StockTabListener) currentView).onStockIndex(index);
        }
    }

    /**
     * Index must be within the five built bars; the previous bar's view is removed before the new
     * one is added.
     */
    @Override
    public void onTabSelected(int index) {
        FrameLayout container = (FrameLayout) getRootView2().findViewById(R.id.top_bar_center_container);
        container.removeAllViews();
        currentView = children.get(index);
        container.addView(currentView.getRootView3());

        if (currentView.equals(liveTopBar)) {
            userCenterView.setVisibility(View.GONE);
        } else {
            userCenterView.setVisibility(View.VISIBLE);
        }

        // On the studio tab the search icon becomes a chat entrance; any other tab restores the
        // search icon and the shared click listener.
        if (currentView.equals(studioTopBar)) {
            searchIcon.setImageResource(R.drawable.moer_assistant_entrance_top_bar);
            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UserUtil.checkLogin(getContext2())) {
                        ChatLauncher.startOneToOneChat(getContext2(), "100115326");
                    }
                    StatisticsUtils.onEvent(getContext2(), StatCodes.ASSISTANT_ENTRANCE);
                }
            });
        } else {
            searchIcon.setImageResource(R.drawable.search);
            searchIcon.setOnClickListener(getClickListener());
        }
    }

    @Override
    public void onTabReselected(int index) {
        switch (index) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            default:
                throw new RuntimeException("view type not defined");
        }
    }

    @Override
    public void onViewDetached(View toAdd) {
        super.onViewDetached(toAdd);
        AiDataManager.getInstance().refresh(R.id.main_page_top_bar_portrait);
    }

    @Override
    public void attachTo(ViewGroup toRemove) {
        super.attachTo(toRemove);
    }

    /**
     * Only the portrait id reloads the avatar, but the unread badge is rebound and refreshed on
     * every call.
     */
    @Override
    public void reload(int id) {

        if (id == R.id.portrait) {
            ImageView portraitImageView = (ImageView) getRootView2().findViewById(R.id.portrait);
            if (AccountManager.getInstance().isLoggedIn()) {
                AiDataManager.getInstance().bind(R.id.main_page_top_bar_portrait, portraitImageView);
                ImageLoader.displayPortrait(AccountManager.getInstance().getUser().getPortraitUrl(), portraitImageView);
            } else {
                portraitImageView.setImageResource(R.drawable.default_portrait);
            }
        }

        ImageView newMsgImageView = (ImageView) getRootView2().findViewById(R.id.new_message_icon);
        BadgeController controller = AccountManager.getInstance().getBadgeController();
        controller.setView(newMsgImageView);

        newMsgImageView.setVisibility(controller.hasCount() ? View.VISIBLE : View.GONE);
    }

    public void setStudioListener(Refreshable listener) {
        studioListener = listener;
    }

    public void setIndicatorContainer(Countable countable) {
        indicatorContainer = countable;
    }

    /**
     * Depends on thirdTopBar, so it throws until initViews has created the bars.
     */
    @Override
    public boolean isAttached() {
        return thirdTopBar.isAttached();
    }

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    /**
     * The 30 second timed message is only registered while logged in; runTask handles that
     * id by syncing person info.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> wannaNotify = new ArrayList<>();
        if (AccountManager.getInstance().isLoggedIn()) {
            wannaNotify.add(new TimedMessage(269680662, 30 * 1000));
        }

        return wannaNotify;
    }

    @Override
    public void runTask(int id) {
        switch (id) {
            case 269680662:
                UserNetworkUtils.syncPersonInfoFlag();
                break;
        }
    }

    public TabOffsetProvider getTabOffsetProvider() {
        return offsetProvider;
    }

    /**
     * Returns 0 for bars with no known tab positions, which covers every tab except live and the
     * first.
     */
    private TabOffsetProvider offsetProvider = new TabOffsetProvider() {
        @Override
        public float getTabCenterX(int position) {
            float center = 0;
            if (currentView == liveTopBar) {
                center = liveTopBar.getTabCenterX(position);
            } else if (currentView == firstTopBar) {
                center = firstTopBar.getIndicatorCenter(position);
            }

            return center;
        }
    };

    public static interface TabOffsetProvider {
        float getTabCenterX(int position);
    }

    public interface LoadingListener {
        void onLoadingStart();

        void onLoadingEnd();
    }

    /**
     * Rebuilds views after login; tab 0 is skipped, so that tab's bar is not put back into the
     * center container here.
     */
    @Override
    public void onLoginRestored() {
        onInitView();
        scheduleTasks();
        if (currentIndex != 0) {
            onTabSelected(currentIndex);
        }
    }
}
