/*
 * Shows the big-data research report screen: a ReportListView fills the list_view container and a
 * ResearchBottomBar sits in bottom_area. Once the list view has fetched a report it calls
 * loadReport here, which stores the report and asks the server for the remaining package days to
 * choose between a renewal prompt, a buy prompt or no bottom bar. Title bar clicks land in onClick
 * because the list view is built with this activity as its click listener. The activity registers
 * with AccountManager and with RefreshNotifier under "BIG_DATA_RESEARCH_REPORT_ID", and onDestroy
 * removes both and clears shared singleton state.
 */
package com.jalrevo.moerfinance.research.report;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.IChatApi;
import com.jalrevo.moerfinance.api.IShareApi;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.notifier.RefreshNotifier;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockchart.StockLineManager;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.login.UserUtil;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.ResearchBottomBar;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.PacketRemainDayInfo;
import com.jalrevo.moerfinance.research.model.ReportInfo;
import com.jalrevo.moerfinance.research.report.holder.ViewHolderManager;
import com.jalrevo.research.R;

/**
 * 大数据研报界面
 */

public class BigDataReportActivity extends BaseActivity implements AccountManager.AccountListener, RefreshNotifier.Listener {

    /**
     * Inclusive upper bound on remaining days for the renewal prompt: 30 days left shows it, 31
     * hides the bar for a purchased report.
     */
    private static final int RENEWAL_DAYS_LIMIT = 30;
    private FrameLayout bottomArea;
    /**
     * Created in initData and filled by loadReport; it must exist before a remaining-days result
     * arrives.
     */
    public ResearchBottomBar bottomBuyBar ;
    private ReportListView reportView;
    /**
     * Null until loadReport runs; the share action does nothing while it is null.
     */
    private ReportInfo reportInfo;

    @Override
    public void onClick(View v) {
        // Receives clicks from the list view's title bar and assistant icon, since initViews hands
        // this activity to ReportListView as its click listener.
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        } else if (id == R.id.right_second_icon) {
            // The chat opens only if the login check passes.
            if(UserUtil.checkLogin(getContext())){
                ApiManager.getInstance().getApi(IChatApi.class).startOneToOneChat(getContext(), "100115326");
            }
        } else if (id == R.id.right) {
            // The right title button and the share icon both open the share dialog.
            applyOrientationWorkaround();
        } else if (id == R.id.research_share_icon) {
            applyOrientationWorkaround();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.research_activity_breakthrough_selection;
    }

    @Override
    protected void initViews() {
        // The list view is given this activity as click listener, and its root view is then placed
        // into the layout's list_view container.
        reportView = new ReportListView(getContext(),this);
        reportView.attachTo(null);
        reportView.setUpView();
        FrameLayout container = (FrameLayout) findViewById(R.id.list_view);
        container.addView(reportView.getRootView2());
        // Paired with removeListener in onDestroy.
        AccountManager.getInstance().addListener(this);
        StatisticsUtils.onEvent(getContext(), StatCodes.BIG_DATA_REPORT);
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {

    }

    public void onDataEmpty() {

    }

    @Override
    protected void onErrorCode(int dataType) {

    }

    @Override
    protected void initData() {
        // bottomArea and bottomBuyBar are used by the callback in loadReport, so they have to be
        // set up before a report result comes back.
        bottomArea = (FrameLayout) findViewById(R.id.bottom_area) ;
        bottomBuyBar = new ResearchBottomBar(getContext()) ;
        // Same key string that initListeners registers with RefreshNotifier.
        bottomBuyBar.setSourceId("BIG_DATA_RESEARCH_REPORT_ID");
        bottomArea.addView(bottomBuyBar.getRootView());
    }

    private boolean isPurchased(ReportInfo reportInfo) {
        return "1".equals(reportInfo.getBuyFlag());
    }

    @Override
    protected void initListeners() {
        // A refresh posted under this key reaches onRefresh, which reloads the list.
        RefreshNotifier.getInstance().register("BIG_DATA_RESEARCH_REPORT_ID", this);
    }

    /**
     * Called from ReportListView.showReport with a non-null report; keeps it for sharing, then
     * loads the days left on the report's service.
     */
    public void loadReport(ReportInfo reportInfo) {
        this.reportInfo = reportInfo;
        ResearchApi researchApi = new ResearchApi() ;
        researchApi.getPacketRemainDays(reportInfo.getServiceUid()).subscribe(new CallbackObserver<PacketRemainDayInfo>(null) {

            @Override
            public void onValue(PacketRemainDayInfo value) {
                // Made visible first; the final branch hides it again when no prompt applies.
                bottomArea.setVisibility(View.VISIBLE);
                // Three outcomes: purchased with 1 to 30 days left shows renewal (e.g. 12 days
                // fills the tips with the service name and "12"); not purchased shows the buy
                // price; purchased with 0 or fewer, or more than 30, days hides the area.
                if("1".equals(reportInfo.getBuyFlag()) && RENEWAL_DAYS_LIMIT >= value.getRemainDays() && value.getRemainDays() > 0){
                    // 剩余30天以内显示续费
                    bottomBuyBar.setUnitPriceVisibility(View.GONE);
                    bottomBuyBar.setBuyButtonText(BigDataReportActivity.this.getContext().getResources().getString(R.string.renewal));
                    bottomBuyBar.setTips(String.format(BigDataReportActivity.this.getContext().getResources().getString(R.string.intrday_player_renewal_tips),reportInfo.getServiceName(),String.valueOf(value.getRemainDays()))) ;
                    bottomBuyBar.setProductInfo(reportInfo.getPriceInfo(),reportInfo.getServiceUid());
                }else if(!"1".equals(reportInfo.getBuyFlag())){
                    bottomBuyBar.setProductInfo(reportInfo.getPriceInfo(),reportInfo.getServiceUid());
                }else{
                    bottomArea.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                // Errors go to the shared handler, and the bottom area keeps whatever visibility
                // it had.
                MoerExceptionHandler.getInstance().tryHandleMoerError(BigDataReportActivity.this.getContext(), e);
            }
        });
    }

    public void reloadData() {
        // Both reload paths go through the presenter, which ends in showReport and then loadReport
        // again.
        reportView.loadData();
    }


    @Override
    protected void onDestroy() {
        // Unregisters both listeners and resets the ViewHolderManager and StockLineManager
        // singletons, which would otherwise keep state from this screen.
        super.onDestroy();
        AccountManager.getInstance().removeListener(this);
        ViewHolderManager.getInstance().reset();
        RefreshNotifier.getInstance().unregister("BIG_DATA_RESEARCH_REPORT_ID", this);
        StockLineManager.getInstance().clear();
    }

    @Override
    public void onRefresh() {
        reportView.loadData();
    }

    /**
     * Despite its name this opens the share dialog filled from the report's share and mini-program
     * fields; nothing happens before a report is loaded or when the share API is unavailable.
     */
    public void applyOrientationWorkaround() {
        if (reportInfo == null) {
            return;
        }
        IShareApi shareApi = ApiManager.getInstance().getApi(IShareApi.class);
        if (shareApi.isAvailable()) {
            // Assumes the context is an Activity; the cast fails otherwise.
            shareApi.getShareDialogBuilder((Activity) getContext())
                    .setTitle(reportInfo.getShareTitle())
                    .setDescription(reportInfo.getShareSummary())
                    .setLinkUrl(reportInfo.getShareUrl())
                    .setClickListener(getClickListener())
                    .setShareMiniProgram(true)
                    .setShareType("20")
                    .setWebUrl(reportInfo.getShareUrl())
                    .setMiniProgramTitle(reportInfo.getMiniShareTitle())
                    .setMiniProgramUrl(reportInfo.getMiniShareUrl())
                    .setMiniProgramImage(reportInfo.getMiniShareImg())
                    .show();
        }
    }

}
