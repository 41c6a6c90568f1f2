/*
 * Shows a company's shareholder equity summary: seven figures in fixed text views and a header
 * whose title includes a value from the same data. getTasks queues one timed task, and runTask
 * acts only when its code matches. runTask requests the data, parses it into a StockDetail held in
 * equity and calls onDataLoaded to fill the views. onInitView looks up every view and shows a
 * loading message, and it must run before any response arrives. A request failure replaces the
 * loading text with the empty message, and a parse error goes to the shared exception handler
 * without touching the views.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.shareholderequity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.StockValueFormatter;
import com.jalrevo.moerfinance.core.preferencestock.entity.panel.StockDetail;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingContentView;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingHeaderView;

import java.util.ArrayList;
import java.util.List;

public class ShareholdersEquityPage extends BriefingContentView{

    /**
     * Last parsed result; it is null until a response parses and is read only by onDataLoaded.
     */
    private StockDetail equity;
    private TextView totalEquityText;
    private TextView capitalStockText;
    private TextView countText;
    private TextView perCapitaText;
    private TextView largestText;
    private TextView topTenText;
    private TextView institutionalText;
    private BriefingHeaderView titleBar;
    private View emptyArea;
    private TextView emptyText;

    private final String logTag = "BriefingShareholdersEquity";
    /**
     * Code of this page's only task; runTask ignores any other code.
     */
    private int requestCode = 268501025;
    public ShareholdersEquityPage(Context context) {
        super(context);
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> items = new ArrayList<>();
        items.add(new TimedMessage(requestCode, 0));
        return items;
    }

    @Override
    public void runTask(int requestCode2) {
        if (requestCode2 == requestCode) {
            PreferenceStockManager.getInstance().getShareholdersEquity(getCompanyId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(logTag, "onSuccess: " + result.value.toString());
                    try {
                        equity = PreferenceStockManager.getInstance().parseShareholdersEquity(result.value.toString());
                        onDataLoaded(requestCode);
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), e,
                                AccountManager.getInstance().isLogin());
                    }
                }

                @Override
                public void onFailure(HttpException exception, String content) {
                    Logger.log(logTag, "onFailure: " + content, exception);
                    emptyText.setText(getContext2().getString(R.string.data_empty));
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_shareholders_equity;
    }

    @Override
    public void onInitView() {
        View titleArea = getRootView2().findViewById(R.id.title_area);
        titleBar = new BriefingHeaderView(getContext2());
        titleBar.bindView(getRootView2().findViewById(R.id.title_area));
        titleBar.setClickListener(getClickListener());
        titleBar.setUpView();
        titleArea.findViewById(R.id.right).setTag(104); // tag identifying this page on the title bar's right button

        View rootView = getRootView2();
        totalEquityText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_total_equity);
        capitalStockText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_outstanding_capital_stock);
        countText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_count);
        perCapitaText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_per_capita_holdings);
        largestText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_largest_shareholder);
        topTenText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_top_ten_shareholder_accounting);
        institutionalText = (TextView) rootView.findViewById(R.id.briefing_shareholders_equity_institutional_investors_accounting);

        emptyArea = getRootView2().findViewById(R.id.empty_area);
        emptyText = (TextView) emptyArea.findViewById(R.id.empty);
        emptyText.setText(getContext2().getString(R.string.briefing_loading_data));
        titleBar.showHeader(getContext2().getString(R.string.briefing_shareholders_equity), true);
    }

    @Override
    public void onDataLoaded(int requestCode2) {
        if (equity != null) {
            emptyArea.setVisibility(View.GONE);
            // The title is a format string from resources filled with getMarketCap.
            titleBar.showHeader(String.format(getContext2().getString(R.string.briefing_shareholders_equity_contain_date),
                    equity.getMarketCap()), true);
            // The first two values use the equity unit and the third uses the shareholder unit;
            // the last two have no unit.
            totalEquityText.setText(formatValue(equity.getBeta(),
                    getStringRes(R.string.briefing_shareholder_equity_unit)));
            capitalStockText.setText(formatValue(equity.getHigh52w(),
                    getStringRes(R.string.briefing_shareholder_equity_unit)));
            countText.setText(formatValue(equity.getRoe(),
                    getStringRes(R.string.briefing_shareholder_unit)));
            // These two are shown exactly as returned, with no empty check and no number
            // formatting.
            perCapitaText.setText(equity.getSector());
            largestText.setText(equity.getDividendYield());
            topTenText.setText(formatValue(equity.getFloatCap(), ""));
            institutionalText.setText(formatValue(equity.getLow52w(), ""));
        } else {
            // A null parse result shows the empty message in place of the loading text.
            emptyArea.setVisibility(View.VISIBLE);
            emptyText.setText(getContext2().getString(R.string.data_empty));
        }
    }

    private String getStringRes(int res) {
        return getContext2().getResources().getString(res);
    }

    /**
     * A null or empty source gives the data_empty string. A number goes to StockValueFormatter
     * with the unit; any other text is returned as is, with the unit appended when there is one,
     * so "abc" with unit "x" gives "abcx".
     */
    private String formatValue(String source, String unit) {
        if (TextViewUtils.isEmptyOrNull(source)) {
            return getContext2().getString(R.string.data_empty);
        }
        try {
            float n = Float.valueOf(source).floatValue();
            String value = StockValueFormatter.formatAmount(n, unit);
            return value;
        } catch (NumberFormatException e) {
            return TextViewUtils.isEmptyOrNull(unit) ? source : source + unit;
        }
    }

}
