/*
 * Shows a small income summary for an account: three stock names with their yields, plus a period
 * label. onInitView looks up the child views and requests the account's income info. It wires one
 * handler, which logs a statistics event and opens IncomeStatisticsActivity, to the "more" text,
 * the arrow and all six name and yield views. It then hides the root. showIncome receives the
 * response and reveals the root only for complete data; a failed request leaves it hidden.
 */
package com.jalrevo.moerfinance.research.intradayplayer.holder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.core.utils.TextColorUtil;
import com.jalrevo.moerfinance.framework.BaseViewGroup;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.income.IncomeStatisticsActivity;
import com.jalrevo.moerfinance.research.model.IncomeInfo;
import com.jalrevo.research.R;

import java.util.List;

public class IncomeCountView extends BaseViewGroup {

    private View containerView;
    private View headerView;
    private TextView headerTitle;
    private ImageView barArrow;
    private TextView moreText;
    private TextView stockName1;
    private TextView yieldText1;
    private TextView stockName2;
    private TextView yieldText2;
    private TextView stockName3;
    private TextView yieldText3;
    private TextView periodText;
    private LinearLayout containerLayout;
    private ResearchApi incomeRepository;
    private String accountId;

    public IncomeCountView(Context context, String accountId) {
        super(context);
        this.accountId = accountId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.research_intraday_income_count;
    }

    @Override
    public void onInitView() {
        super.onInitView();
        incomeRepository = new ResearchApi();
        containerView = getRootView2().findViewById(R.id.container);
        headerTitle = (TextView) getRootView2().findViewById(R.id.header_title);
        barArrow = (ImageView) getRootView2().findViewById(R.id.bar_arrow);
        moreText = (TextView) getRootView2().findViewById(R.id.more);
        stockName1 = (TextView) getRootView2().findViewById(R.id.stock_name1);
        yieldText1 = (TextView) getRootView2().findViewById(R.id.yield1);
        stockName2 = (TextView) getRootView2().findViewById(R.id.stock_name2);
        yieldText2 = (TextView) getRootView2().findViewById(R.id.yield2);
        stockName3 = (TextView) getRootView2().findViewById(R.id.stock_name3);
        yieldText3 = (TextView) getRootView2().findViewById(R.id.yield3);
        periodText = (TextView) getRootView2().findViewById(R.id.period);

        // The result arrives asynchronously, and showIncome decides visibility then. The empty
        // error callback leaves the section hidden.
        incomeRepository.getIncomeInfo(accountId)
                .subscribe(new CallbackObserver<IncomeInfo>(null) {
                    @Override
                    public void onValue(IncomeInfo incomeInfo) {
                        showIncome(incomeInfo);
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {

                    }
                });
        // A single listener instance serves every tappable part, so the logged event and the
        // target screen are the same wherever the user taps.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtils.onEvent(getContext2(), StatCodes.INCOME_STATISTICS_CLICK);
                getContext2().startActivity(new Intent(getContext2(), IncomeStatisticsActivity.class));
            }
        };
        moreText.setOnClickListener(clickListener);
        barArrow.setOnClickListener(clickListener);
        stockName1.setOnClickListener(clickListener);
        yieldText1.setOnClickListener(clickListener);
        stockName2.setOnClickListener(clickListener);
        yieldText2.setOnClickListener(clickListener);
        stockName3.setOnClickListener(clickListener);
        yieldText3.setOnClickListener(clickListener);

        // Hidden by default; only showIncome with complete data makes the root visible.
        getRootView2().setVisibility(View.GONE);
    }

    /**
     * Needs a non-empty description and at least three detail entries; anything else hides the
     * section. Only entries 0 to 2 are shown, so a list of five shows its first three and a list
     * of two hides everything.
     */
    public void showIncome(IncomeInfo incomeInfo) {
        // The null checks run before size(), and the size check runs before the get(0..2) calls
        // below, so those reads stay in range.
        if(incomeInfo == null || TextUtils.isEmpty(incomeInfo.getDesc()) || incomeInfo.getDetail() == null || incomeInfo.getDetail().size() < 3) {
            getRootView2().setVisibility(View.GONE);
        } else {
            List<IncomeInfo.DetailEntity> detailEntities = incomeInfo.getDetail();
            getRootView2().setVisibility(View.VISIBLE);
            stockName1.setText(detailEntities.get(0).getTitle());
            stockName2.setText(detailEntities.get(1).getTitle());
            stockName3.setText(detailEntities.get(2).getTitle());
            periodText.setText(incomeInfo.getDesc());
            TextColorUtil.setPercentTextWithPlus(yieldText1,detailEntities.get(0).getYield(), false);
            TextColorUtil.setPercentTextWithPlus(yieldText2,detailEntities.get(1).getYield(), false);
            TextColorUtil.setPercentTextWithPlus(yieldText3,detailEntities.get(2).getYield(), false);
        }
    }
}
