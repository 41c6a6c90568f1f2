/*
 * Hosts the breakthrough selection screen and wires it to purchase, chat, share and refresh.
 * initViews builds BreakthroughSelectionView and puts its root into the list_view frame. initData
 * adds a ResearchBottomBar tagged with the screen's source id, and initListeners registers for
 * refreshes under that same id until onDestroy unregisters it. The view calls onSelectionLoaded
 * with each loaded result; the activity keeps it for the subscription button and asks for the
 * product's remaining package days to choose how the bottom bar appears. onClick routes the
 * toolbar, subscription, agreement and history buttons.
 */
package com.jalrevo.moerfinance.research.breakthroughselection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.api.IPayApi;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.notifier.RefreshNotifier;
import com.jalrevo.moerfinance.research.ResearchBottomBar;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.breakthroughselection.history.HistoryActivity;
import com.jalrevo.moerfinance.research.model.BreakthroughSelectionInfo;
import com.jalrevo.moerfinance.research.model.PacketRemainDayInfo;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.research.R;

public class BreakthroughSelectionActivity extends BaseActivity implements RefreshNotifier.Listener {

    private FrameLayout bottomArea;
    public ResearchBottomBar bottomBar;
    private BreakthroughSelectionView contentView;
    /**
     * Remaining days at or below this switch a buyer's bottom bar to renewal: 30 days left shows
     * renewal, while 31 hides the bar.
     */
    private static final int RENEWAL_THRESHOLD_DAYS = 30;
    /**
     * Null until the first onSelectionLoaded, so the subscription button does nothing before data
     * arrives.
     */
    private BreakthroughSelectionInfo selectedInfo;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right) {
            // needsPurchase is true while nothing is loaded or while buyFlag is "1"; in that case
            // the right button opens chat, otherwise it shares after a login check.
            if (contentView.needsPurchase()) {
                startChat();
            } else if (UserUtil.checkLogin(getContext())) {
                contentView.share();
            }
        } else if (id == R.id.right_second_icon) {
            startChat();
        } else if (id == R.id.subscription) {
            if (selectedInfo != null) {
                // This source id string is the same key used for the bottom bar and the refresh
                // registration.
                ApiManager.getInstance().getApi(IPayApi.class).buyArticle(getContext(), selectedInfo.getPriceInfo(), selectedInfo.getProductId(), "breakthrough_selection_id");
            }
        } else if (id == R.id.the_subscription_agreement) {
            ARouter.getInstance().build("/agreement/Agreement")
                    .withString("agreementType", "agreementTypeResearch")
                    .withString("agreementName", getString(R.string.break_through_the_selection))
                    .navigation(getContext());
        } else if (id == R.id.history) {
            Intent intent = new Intent(getContext(), HistoryActivity.class);
            getContext().startActivity(intent);
        }
    }

    private void startChat() {
        // Chat starts only when checkLogin returns true.
        if (UserUtil.checkLogin(getContext())) {
            ApiManager.getInstance().getApi(IChatApi.class).startOneToOneChat(getContext(), "100115326");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_breakthrough_selection;
    }

    @Override
    protected void initStatusBar() {
        setupTitleStatusBar();
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    /**
     * Calls setUpView right after attachTo because this framework builds the child views there;
     * the list exists only after that call, so the order must stay.
     */
    @Override
    protected void initViews() {
        contentView = new BreakthroughSelectionView(getContext(), getClickListener());
        contentView.attachTo(null);
        contentView.setUpView();
        FrameLayout contentArea = (FrameLayout) findViewById(R.id.list_view);
        contentArea.addView(contentView.getRootView2());
    }

    @Override
    protected void initData() {
        bottomArea = (FrameLayout) findViewById(R.id.bottom_area);
        bottomBar = new ResearchBottomBar(getContext());
        // Same id as the refresh registration and the purchase call, which ties the bar to this
        // screen.
        bottomBar.setSourceId("breakthrough_selection_id");
        bottomArea.addView(bottomBar.getRootView());
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initListeners() {
        // A refresh posted under this id reaches onRefresh, which reloads the list.
        RefreshNotifier.getInstance().register("breakthrough_selection_id", this);
    }

    public void onSelectionLoaded(BreakthroughSelectionInfo selection) {
        this.selectedInfo = selection;
        // Each call starts a new remaining-days request; the bottom area keeps its previous state
        // until the answer arrives.
        new ResearchApi().getPacketRemainDays(selection.getProductId()).subscribe(new CallbackObserver<PacketRemainDayInfo>(null) {
            @Override
            public void onValue(PacketRemainDayInfo packetRemainDayInfo) {
                bottomArea.setVisibility(View.VISIBLE);
                // There are three outcomes. buyFlag "1" with 12 days left shows renewal with the
                // unit price hidden. Any buyFlag other than "1" shows the normal buy bar whatever
                // the days. buyFlag "1" with 45 days left hides the area.
                if ("1".equals(selection.getBuyFlag()) && RENEWAL_THRESHOLD_DAYS >= packetRemainDayInfo.getRemainDays()) {
                    //续费
                    bottomBar.setUnitPriceVisibility(View.GONE);
                    bottomBar.setBuyButtonText(getContext().getResources().getString(R.string.renewal));
                    // The tips string receives the day count as text, for example "12".
                    bottomBar.setTips(String.format(getContext().getResources().getString(R.string.renewal_tips), String.valueOf(packetRemainDayInfo.getRemainDays())));
                    bottomBar.setProductInfo(selection.getPriceInfo(), selection.getProductId());
                } else if (!"1".equals(selection.getBuyFlag())) {
                    //显示购买
                    bottomBar.setProductInfo(selection.getPriceInfo(), selection.getProductId());
                } else {
                    bottomArea.setVisibility(View.GONE);
                }
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RefreshNotifier.getInstance().unregister("breakthrough_selection_id", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Counted once per activity creation, after the base onCreate.
        StatisticsUtils.onEvent(getContext(), StatCodes.BREAKTHROUGH_SELECTION);
    }

    @Override
    public void onRefresh() {
        // Reloading ends with showInfo calling onSelectionLoaded again, so every refresh also
        // repeats the remaining-days query.
        contentView.loadData();
    }
}
