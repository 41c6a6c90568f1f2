/*
 * Runs the tab bar at the top of the follow feed: the indicator tabs, a publish button, and a
 * category popup on tab 0. The arrow icon sits inside tab 0 and is visible only while page 0 is
 * selected. Tapping tab 0 again while it is already selected opens a FollowDynamicPopup below
 * anchorView and flips the arrow; closing the popup flips it back. When the user chooses a
 * category, onDynamicLoaded retitles tab 0 and sends an addPreferenceStock request. onInitView
 * must run before showTabs or onDynamicLoaded, which use the bar and arrow built there.
 * setScrollListener must be set before page events arrive. isAttached lets a back press close the
 * popup first.
 */
package com.jalrevo.moerfinance.mainpage.top;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.viewpager.widget.ViewPager;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.commentary.publish.CommentaryPublishActivity;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.attention.FeedCategory;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.view.TopIndicatorBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.login.UserUtil;

import java.util.ArrayList;

public class FollowDynamicTopBar extends BaseViewGroup implements FollowDynamicPopup.OnDynamicLoadedListener {
    private final static String TAG = "MyFollowDynamicTop";
    public final static int TAG_CLASS_INT = 0;
    private TopIndicatorBar indicatorBar;
    private TopIndicatorBar.IndicatorScrollListener scrollListener;
    private ImageView arrowIcon;
    private FrameLayout indicatorContainer;
    private FollowDynamicPopup popupMenu;
    /**
     * Set by showPopup and cleared by dismissListener or isAttached; it decides whether isAttached
     * consumes the back press.
     */
    private boolean popupShowing;
    /**
     * The popup opens as a dropdown below this view, which is passed in by the constructor.
     */
    private final View anchorView;

    public FollowDynamicTopBar(Context context, View view) {
        super(context);
        this.anchorView = view;
    }

    private final View.OnClickListener publishClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the publish_opinion button is handled. Other view ids fall through and do
            // nothing.
            switch (v.getId()) {
                case R.id.publish_opinion:
                    // Nothing opens unless UserUtil.checkLogin passes, so the statistics event is
                    // recorded only for logged-in publishes.
                    if (UserUtil.checkLogin(getContext2())) {
                        Intent intent = new Intent(getContext2(), CommentaryPublishActivity.class);
                        intent.putExtra("is_voteBrief", "0");
                        ((BaseActivity) getContext2()).startActivityForResult(intent, 260);
                        StatisticsUtils.onEvent(getContext2(), StatCodes.PUBLISH_OPINION);
                    }
                    break;

            }
        }
    };

    @Override
    public View.OnClickListener getClickListener() {
        return publishClickListener;
    }

    /**
     * Popup is created lazily once and reused; setUpView is what builds its PopupWindow, so it
     * must run before setDismissListener and showAt.
     */
    private void showPopup() {
        if (popupMenu == null) {
            // ensureCategories runs before the constructor because FollowDynamicPopup reads its
            // category list in a field initializer.
            AttentionManager.getInstance().ensureCategories();
            popupMenu = new FollowDynamicPopup(getContext2());
            popupMenu.attachTo(null);
            popupMenu.setClickListener(getClickListener());
            popupMenu.setUpView();
            // This bar registers itself only here, inside the null check, so showing the popup
            // again never adds a second listener.
            popupMenu.addListener(this);
            popupMenu.setDismissListener(dismissListener);
        }
        // The arrow turns upside down while the popup is open; dismissListener sets the rotation
        // back to 0.
        arrowIcon.setRotation(180);
        popupMenu.showAt(anchorView);
        popupShowing = true;
    }

    @Override
    public void onInitView() {
        indicatorContainer = (FrameLayout) getRootView2().findViewById(R.id.indicator_top);

        // The publish button is wired on every onInitView call, while the indicator bar below is
        // built only once.
        ImageView i = (ImageView) getRootView2().findViewById(R.id.publish_opinion);
        i.setOnClickListener(publishClickListener);

        if (indicatorBar == null) {
            indicatorBar = new TopIndicatorBar(getContext2());
            indicatorBar.setId(R.id.indicator_bar);
            indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
            indicatorBar.setLastPaddingRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_4));
            indicatorBar.setFirstPaddingLeft(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_4));
            indicatorBar.setPaddingLeftAndRight(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_17));
            indicatorBar.setPaddingTopAndBottom(getContext2().getResources().getDimensionPixelSize(R.dimen.gap_5));
            indicatorBar.setLineScaleLeftAndRight(0.35f);
            indicatorBar.setLineMarginBottom((int) getContext2().getResources().getDimension(R.dimen.gap_5));
            indicatorBar.setLineStrokeWidth(getContext2().getResources().getDimension(R.dimen.gap_3));
            // The wrapper forwards every page event to scrollListener without a null check, so
            // setScrollListener must be called before the pager moves.
            indicatorBar.setIndicatorBarPagerScrollListener(new TopIndicatorBar.IndicatorScrollListener() {
                @Override
                public void onPageSelected(int index) {
                    scrollListener.onPageSelected(index);
                    // The arrow belongs to tab 0, so it is hidden, but keeps its space, on every
                    // other page.
                    arrowIcon.setVisibility(index == 0 ? View.VISIBLE : View.INVISIBLE);
                }

                @Override
                public void onPageScrolled(int position, float offset, int offsetPixels) {
                    scrollListener.onPageScrolled(position, offset, offsetPixels);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    scrollListener.onPageScrollStateChanged(state);
                }
            });
            indicatorContainer.addView(indicatorBar);

            indicatorBar.setOnTitleClickListener(new TopIndicatorBar.OnTitleClickListener() {
                @Override
                public void onTitleClick(View view, int oldIndex, int newIndex) {
                    // The popup opens only on a tap on tab 0 while tab 0 is already current.
                    // Moving from tab 2 to tab 0 just switches pages.
                    if (oldIndex == newIndex && oldIndex == 0) {
                        showPopup();
                    }
                }
            });

            // The arrow is built here but is added into tab 0 only later, by showTabs.
            arrowIcon = new ImageView(getContext2());
            arrowIcon.setImageResource(R.drawable.rectangle_grey);

        }
    }

    public void setScrollListener(TopIndicatorBar.IndicatorScrollListener listener) {
        scrollListener = listener;
    }

    /**
     * Used as a back-press hook: returns true while the popup is showing, after dismissing it.
     */
    @Override
    public boolean isAttached() {
        if (popupMenu != null && popupShowing) {
            popupShowing = false;
            // Dismissing also fires dismissListener, which resets the arrow rotation and clears
            // popupShowing again.
            popupMenu.dismissPopup();
            return true;
        }
        return false;
    }

    @Override
    public void onDynamicLoaded(ArrayList<FeedCategory> dynamicList) {
        // A null list is ignored. Tab 0's title comes from AttentionManager's current category,
        // not from the passed list.
        if (dynamicList != null) {
            AttentionManager.getInstance().ensureCategories();
            indicatorBar.setTitle(0, getContext2().getString(AttentionManager.getInstance().getCurrentCategoryTitleRes()));
            loadDynamics(AttentionManager.getInstance().getCurrentCategoryType());
        }
    }

    private void loadDynamics(final String dynamicClickedItem) {
        // Asks for the first page with Paginator(1, 20) for the chosen category type. On success
        // the result value's string form is passed to setPreferenceStockName. A MoerException from
        // that call is shown through MoerExceptionHandler. On failure the error is only logged,
        // and the user sees nothing.
        AttentionManager.getInstance().addPreferenceStock(dynamicClickedItem, new Paginator(1, 20), "", new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, result.value.toString());
                try {
                    AttentionManager.getInstance().setPreferenceStockName(result.value.toString(), "");
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.d(TAG, "onFailure: " + errorMsg, e);
            }
        });

    }

    public void showTabs(String[] args, ViewPager pager, TopIndicatorBar.TabChangeListener listener) {
        // The tabs and the arrow are set up only while the bar has no titles yet. Later calls only
        // refresh tab 0's title at the end.
        if (!indicatorBar.hasTitles()) {
            indicatorBar.reset();
            if (listener != null) {
                indicatorBar.setTabChangeListener(listener);
            }
            indicatorBar.setTabs(args, pager);

            // Checking for a parent keeps the arrow from being added to tab 0 twice.
            if (arrowIcon.getParent() == null) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER;
                lp.leftMargin = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_3);
                indicatorBar.addViewToTab(0, arrowIcon, lp);
            }

        }

        indicatorBar.setTitle(0, getContext2().getString(AttentionManager.getInstance().getCurrentCategoryTitleRes()));
    }

    /**
     * Fires however the popup closes, whether by an outside tap, a row tap or isAttached, so the
     * arrow and popupShowing always return to their closed state.
     */
    private final PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            popupShowing = false;
            arrowIcon.setRotation(0);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.my_follow_dynamic_top;
    }
}
