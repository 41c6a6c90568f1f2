/*
 * Drives the home page: a pull-to-refresh list whose rows come from the CourseRepository
 * singleton, plus coupon and ad popups. A load first fetches the home page and then page data
 * through fetchData, and a pull-up fetches more page data. A registered timed message requests the
 * coupon size. When its data arrives, either a popup channel ad opens or the coupon request runs.
 * Coupon results open an image dialog or a card dialog, and each path ends at showCouponTip, a
 * one-time guidance dialog. Scroll states are forwarded to the holder manager so holders learn
 * whether the list is settling.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Pair;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.gift.GiftArticleActivity;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.advert.manager.AdManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.recommend2.ChannelInfo;
import com.jalrevo.moerfinance.core.recommend2.HomePageData;
import com.jalrevo.moerfinance.core.homepage.parser.CouponTopic;
import com.jalrevo.moerfinance.core.homepage.parser.CourseRepository;
import com.jalrevo.moerfinance.core.homepage.parser.CouponTopicPicture;
import com.jalrevo.moerfinance.core.homepage.parser.ReportItem;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.DateUtils;
import com.jalrevo.moerfinance.core.utils.LayoutSizeUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.framework.Refreshable;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.MoerRecyclerView;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshBase;
import com.jalrevo.moerfinance.framework.view.pulltorefresh.PullToRefreshRecyclerView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.model.ViewState;
import com.jalrevo.moerfinance.i.preferences.PreferenceStore;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.mainpage.content.homepage.view.coupon.CouponEntranceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home page list inside a pull-to-refresh frame. The list, adapter and header are built in
 * setUpView, so refreshLayout, adapter and updateTips are null until that has run.
 */
public class HomePageFragment extends BaseViewGroup implements Refreshable, ViewState {
    /**
     * Guidance dialog, built on first use in showCouponTip and reused after that.
     */
    private ConfirmDialog popupWindow;
    private final String logTag = "HomePage";
    /**
     * In milliseconds. finishRefreshAfter waits this long after the home page request, fetchData
     * waits two thirds of it, and the value is also passed along with the header view.
     */
    private final int refreshDelay = 3000;
    private PullToRefreshRecyclerView refreshLayout;
    private HomePageAdapter adapter;
    /**
     * Creates and binds every row, and owns the holder manager that the scroll listener notifies.
     */
    private HomePageViewHolderFactory itemFactory = new HomePageViewHolderFactory();
    private TextView updateTips;
    private OnLoadedListener loadListener;
    private CouponEntranceView couponEntranceView;
    /**
     * Set by a pull-down refresh and cleared by the adapter the next time position 5 is bound.
     */
    private boolean refreshPending;

    public HomePageFragment(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_page;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        // Registers the single message id handled below. The same number must be used in
        // runTask and onDataLoaded.
        items.add(new TimedMessage(269680659, 0));
        return items;
    }

    @Override
    public void runTask(int messageId) {
        // Any other message id is ignored.
        if (messageId == 269680659) {
            loadCouponSize();
        }
    }

    @Override
    public void onDataLoaded(int messageId) {
        // The coupon request only runs when showPopupAd returns true. That happens when there
        // is no popup channel to show. When an ad dialog opens, its dismissal starts the coupon
        // request instead.
        if (messageId == 269680659 && showPopupAd()) {
            loadCoupon();
        }
    }

    private void refreshHeader() {
        // With no footer text the list shows its empty state. Otherwise a generic updated message
        // replaces the text when the stored update time is not today. For example, a refresh
        // yesterday followed by one today shows the generic text, and a second refresh today shows
        // the footer text.
        String tips = CourseRepository.getInstance().getHomePageData().getFooterText();
        if (TextViewUtils.isEmptyOrNull(tips)) {
            refreshLayout.showEmptyState();
        } else {
            long last = PreferencesManager.getInstance().getAdvertisementSplashTimePreferences().getUpdateTime();
            if (!DateUtils.isToday(last)) {
                tips = getContext2().getResources().getString(R.string.home_page_had_update);
            }
            updateTips.setText(tips);
            refreshLayout.showContentState();
        }
        // Stored on every call, including the empty branch, so the next call compares against this
        // refresh.
        PreferencesManager.getInstance().getAdvertisementSplashTimePreferences().setUpdateTime(System.currentTimeMillis());
    }

    private void loadCouponSize() {
        // The requested size is the gap_288 by gap_384 dimensions in pixels. The result is only
        // parsed into the repository here, and failures are only logged.
        int width = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_288);
        int height = getContext2().getResources().getDimensionPixelSize(R.dimen.gap_384);
        CourseRepository.getInstance().requestCouponSize(width, height, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(logTag, "onSuccess:" + result.value.toString());
                try {
                    CourseRepository.getInstance().parseCoupon(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure:" + msg, error);
            }
        });
    }

    private void loadCoupon() {
        // Without a login no coupon dialog appears and no guidance tip is shown, because
        // showCouponTip is reached only through the callbacks below.
        if (!AccountManager.getInstance().isLoggedIn()) {
            return;
        }
        CourseRepository.getInstance().requestCoupon(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(logTag, "onSuccess:" + result.value.toString());
                try {
                    ReportItem item = CourseRepository.getInstance().parseReport(result.value.toString());
                    CouponTopicPicture info = item.getPicture();
                    List<CouponTopic> list = item.getTopics();
                    // A picture with an image URL takes priority over the topic list. Otherwise a
                    // non-empty topic list opens the card dialog, and with neither the tip is
                    // shown right away.
                    if (info != null && !TextViewUtils.isEmptyOrNull(info.getImgUrl())) {
                        AdDialog dialog = new AdDialog(getContext2(), toChannelInfo(info), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showCouponTip();
                            }
                        });
                        dialog.show();
                    } else if (list != null && list.size() > 0) {
                        // The card dialog shows itself from its constructor, so no show() call
                        // follows.
                        new CouponCardDialog(getContext2(), list, new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showCouponTip();
                            }
                        });
                    } else {
                        showCouponTip();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure nothing is shown, not even the tip.
                Logger.error(logTag, "onFailure:" + msg, error);
            }
        });
    }

    /**
     * Maps a coupon picture into the form AdDialog takes. Its land position becomes the link URL,
     * which the dialog both opens and reports in its statistics.
     */
    public ChannelInfo toChannelInfo(CouponTopicPicture info) {
        ChannelInfo result = new ChannelInfo();
        result.setId(info.getId());
        result.setImageUrl(info.getImgUrl());
        result.setLinkUrl(info.getLandPosition());
        return result;
    }

    /**
     * Returns true when there is nothing left to show. It returns false only after opening an ad
     * dialog. A channel is shown only when its state is "1" and its id has not been marked shown.
     * The id is marked before the dialog opens, so the dialog appears at most once per id.
     */
    private boolean showPopupAd() {
        boolean cancel = false;
        if (CourseRepository.getInstance().getPopupChannel() == null
                || TextViewUtils.isEmptyOrNull(CourseRepository.getInstance().getPopupChannel().getId())) {
            cancel = true;
        }
        if (cancel) return cancel;
        ChannelInfo channelInfo = CourseRepository.getInstance().getPopupChannel();
        if (channelInfo != null && "1".equals(channelInfo.getState())
                && !PreferencesManager.getInstance().getHomePageDialogAdPreferences().isDialogShown(channelInfo.getId())) {
            PreferencesManager.getInstance().getHomePageDialogAdPreferences().markDialogShown(channelInfo.getId());
            AdDialog dialog = new AdDialog(getContext2(), channelInfo, new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The coupon request waits until the ad has been closed.
                    loadCoupon();
                }

            });
            dialog.show();
            return false;
        }
        return true;
    }

    @Override
    public void setUpView() {
        super.setUpView();
        // Prepares the shared repository before any request below uses it.
        CourseRepository.getInstance().init();

        FrameLayout frame = (FrameLayout) getRootView2().findViewById(R.id.main_list);
        refreshLayout = new PullToRefreshRecyclerView(getContext2());
        getContext2().getResources();
        refreshLayout.getRefreshableView().setHasFixedSize(true);
        adapter = new HomePageAdapter();
        refreshLayout.setAdapter(this.adapter);
        refreshLayout.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<MoerRecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {

                StatisticsUtils.onEvent(getContext2(), StatCodes.HOME_PAGE_REFRESH);
                // A pull-down reloads everything starting from the home page request. It also
                // tells other listeners to refresh, refreshes the coupon entrance and sets
                // refreshPending.
                loadData();
                // Broadcasts the refresh under a separate id, which is not the one registered in
                // getTasks.
                ListenerManager.getInstance().refresh(269680665);
                couponEntranceView.refresh();
                refreshPending = true;
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<MoerRecyclerView> refreshView) {
                // Passing false makes fetchData send the current header title instead of null.
                fetchData(false);
                StatisticsUtils.onEvent(getContext2(), StatCodes.HOME_PAGE_PULL_UP);
                StatisticsUtils.onEvent(getContext2(), StatCodes.HOME_PAGE_REFRESH);
            }
        });
        refreshLayout.getRefreshableView().addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Idle passes false and settling passes true to the holder manager; dragging
                // changes nothing.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    itemFactory.getHolderManager().notifyHolders(false);
                } else if (RecyclerView.SCROLL_STATE_SETTLING == newState) {
                    itemFactory.getHolderManager().notifyHolders(true);
                }
            }
        });
        // BOTH enables both the pull-down and the pull-up callbacks set above.
        refreshLayout.setMode(PullToRefreshBase.Mode.BOTH);
        frame.addView(refreshLayout);
        refreshLayout.setEnterLoadingMode(PullToRefreshBase.EnterLoadingMode.VISIBLE);
        View view = LayoutInflater.from(getContext2()).inflate(R.layout.home_page_update_tip, null);
        refreshLayout.addHeaderView(view, refreshDelay);
        // refreshHeader later writes the chosen text into this view from the header.
        updateTips = (TextView) view.findViewById(R.id.update_tips);

        // The coupon entrance has to exist before any pull-down, because that listener refreshes
        // it.
        initCouponEntrance();
        loadData();
    }

    private void initImmersionBar() {
        // Size for a 75:12 ratio, passed as width and height with the D2 ad request.
        Pair<Integer, Integer> pair  = LayoutSizeUtils.getPairSizeForRatio(75, 12);
        AdManager.getInstance().loadFindAd("D2", pair.first, pair.second,  new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(logTag, result.value.toString());
                try {
                    AdInfo adInfo = AdManager.getInstance().parseAdPosition(result.value.toString());
                    // The parsed ad is stored in the home page data and row 2 is redrawn. Parse
                    // errors and request failures are dropped without any message.
                    CourseRepository.getInstance().getHomePageData().setAdInfo(adInfo);
                    adapter.notifyItemChanged(2);
                } catch (MoerException ignore) {
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    private void initCouponEntrance() {
        couponEntranceView = new CouponEntranceView(getContext2());
        couponEntranceView.setClickListener(null);
        couponEntranceView.setUpView();
        FrameLayout frame = (FrameLayout) getRootView2().findViewById(R.id.free_coupon_entrance);
        frame.addView(couponEntranceView.getRootView2());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void loadData() {
        // The ad request runs separately from the home page request, and the repository is reset
        // before new data is requested.
        initImmersionBar();
        CourseRepository.getInstance().reset();
        CourseRepository.getInstance().requestHomePage(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                finishRefreshAfter(refreshDelay);
                Logger.info(logTag, result.value.toString());
                try {
                    CourseRepository.getInstance().parseHomePage(result.value.toString());
                    adapter.refreshData();
                    // Page data is fetched as a fresh load whether the home page request succeeds
                    // or fails, so the list still fills after a failure.
                    fetchData(true);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure: " + msg, error);
                finishRefreshAfter(refreshDelay);
                fetchData(true);
            }
        });
    }

    public HomePageViewHolderFactory showLoading() {
        return itemFactory;
    }

    @Override
    public void setVisible(boolean visibleToUser) {

    }

    public void setLoadListener(OnLoadedListener loadListener) {
        this.loadListener = loadListener;
    }

    private void finishRefreshDelayed() {
        // Integer arithmetic: 3000 / 3 * 2 gives 2000 ms, which is shorter than the 3000 ms used
        // after the home page request.
        finishRefreshAfter(refreshDelay / 3 * 2);
    }

    private void finishRefreshAfter(int delayed) {
        // Posted to the list view, so it runs on the UI thread after the delay. Each call posts
        // its own runnable, so several completions can be pending at once.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.onRefreshComplete();
            }
        }, delayed);
    }

    @Override
    public void onFirstLoad() {
        // Scrolls to the top only when rows are present.
        if (refreshLayout.getRefreshableView().getChildCount() > 0) {
            refreshLayout.getRefreshableView().smoothScrollToPosition(0);
        }
    }

    public void reload() {
        // The coupon request needs a logged-in account. The entrance is null until setUpView has
        // run, so it is checked first.
        loadCoupon();
        if (couponEntranceView != null) {
            couponEntranceView.refresh();
        }
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void setPageIndex(int index) {

    }

    @Override
    public int getPageIndex() {
        return 0;
    }

    @Override
    public boolean isSubscribed() {
        return false;
    }

    @Override
    public void refresh() {
        // Jumps to the top first, then starts the refresh indicator from the start edge.
        refreshLayout.getRefreshableView().scrollToPosition(0);
        refreshLayout.setRefreshing(true, PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onPause() {
        super.onPause();
    }



    /**
     * Row types come from the repository. Binding is handed to itemFactory by position only, so
     * row data is not passed through this adapter.
     */
    class HomePageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        private ItemClickListener itemClickListener = null;

        private List<Integer> itemTypes = new ArrayList<>();

        public void refreshData() {
            // Copies the repository's current type list, so getItemViewType and getItemCount stay
            // consistent until the next refresh.
            itemTypes.clear();
            itemTypes.addAll(CourseRepository.getInstance().getItemTypes());
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            return itemTypes.get(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return itemFactory.createViewHolder(getContext2(), parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Clears the flag the first time position 5 binds after a pull-down.
            if (position == 5 && refreshPending) {
                refreshPending = false;
            }
            itemFactory.bindViewHolder(getContext2(), holder, position);
        }

        @Override
        public int getItemCount() {
            return itemTypes.size();
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                // Expects each clicked view to carry its position as an Integer tag; without a
                // listener nothing is called.
                itemClickListener.onItemClick(v, (Integer) v.getTag());
            }
        }
    }

    public interface OnLoadedListener {
        void onLoaded();
    }

    interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    private void fetchData(final boolean refresh) {
        HomePageData data = CourseRepository.getInstance().getHomePageData();
        // A fresh load sends a null title, and a pull-up sends the current header title. Both send
        // the stored update time.
        String lastTitle = refresh ? null : data.getHeaderTitle();
        CourseRepository.getInstance().requestPageData(data.getUpdateTime(), lastTitle, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.info(logTag, "onSuccess:" + result.value.toString());
                finishRefreshDelayed();
                try {
                    // parsePageData gets the same flag. After it, the adapter, the header and, for
                    // fresh loads only, the load listener are updated in that order.
                    CourseRepository.getInstance().parsePageData(refresh, result.value.toString());
                    adapter.refreshData();
                    refreshHeader();
                    if (loadListener != null && refresh) {
                        loadListener.onLoaded();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(getContext2(), (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(logTag, "onFailure:" + msg, error);
                // Failures only log and close the refresh indicator.
                finishRefreshDelayed();
            }
        });
    }

    private void showCouponTip() {
        PreferenceStore editor = PreferencesManager.getInstance().getNewUserGuidancePreferences();
        // The tip flag is cleared before the dialog is prepared, so it is handled at most once
        // while the flag stays false. The dialog is built once and reused, and shown once prepared.
        if (editor.shouldShowTip()) {
            editor.setShouldShowTip(false);
            if (popupWindow == null) {
                // The cast requires the page's context to be an Activity.
                popupWindow = new ConfirmDialog((Activity) getContext2(), R.string.common_null, R.string.temporarily_not, R.string.common_look_up);
                TextView textView = new TextView(getContext2());
                // 居中显示
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext2().getResources().getDimension(R.dimen.text_18));
                textView.setText(getContext2().getResources().getString(R.string.article_coupon_card_tip));
                popupWindow.setContentView(textView);
            }
            // The offset and both listeners are applied on every show, even when the dialog is
            // reused.
            popupWindow.setOffset(0, -230);
            popupWindow.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    // Confirming opens the gift article screen and dismisses the dialog;
                    // cancelling only dismisses it.
                    getContext2().startActivity(new Intent(getContext2(), GiftArticleActivity.class));
                    popupWindow.dismiss();
                    return true;
                }
            });
            popupWindow.setCancelListener(new ConfirmDialog.ConfirmClickListener() {
                @Override
                public boolean onClick() {
                    popupWindow.dismiss();
                    return false;
                }
            });
            popupWindow.show();
        }
    }
}
