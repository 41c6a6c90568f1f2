/*
 * Shows a short company profile card on the briefing tab: a header whose right area carries type
 * 103, four basic fields and an empty area. Its one task fetches and parses the profile, then
 * onDataLoaded fills the fields or shows the no-data text. Parse errors also go through
 * MoerExceptionHandler. Unlike the detail view it makes one request only, and the company id comes
 * from the tab before setUpView.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.companyprofile;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.StockValueFormatter;
import com.jalrevo.moerfinance.core.preferencestock.model.CompanyProfile;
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

public class CompanyProfileSummaryView extends BriefingContentView {

    private final String logTag = "BriefingCompanyProfileView";
    /**
     * Task id for the profile request. It is matched in runTask, and the detail view uses a
     * different id, 268501020.
     */
    private int requestId = 268501019;

    private CompanyProfile profile;
    private TextView nameView;
    private TextView offeringPriceView;
    private TextView ipoDateView;
    private TextView mainBusinessView;
    private View emptyArea;
    private TextView emptyText;


    public CompanyProfileSummaryView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_company_profile;
    }

    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
        // A single task is queued with this id and a delay of 0, which makes the framework call
        // runTask with it.
        list.add(new TimedMessage(requestId, 0));
        return list;
    }

    @Override
    public void runTask(int taskType) {
        if (taskType == requestId) {
            PreferenceStockManager.getInstance().requestCompanyProfile(getCompanyId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    Logger.log(logTag, "onSuccess: " + result.value.toString());
                    try {
                        profile = PreferenceStockManager.getInstance().parseCompanyProfile(result.value.toString());
                        // This is called after parsing, so the fields are filled in.
                        onDataLoaded(requestId);
                    } catch (MoerException ex) {
                        // A parse failure leaves profile at its previous value, which is null on a
                        // first load, so the no-data text appears.
                        MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), ex, AccountManager.getInstance().isLogin());
                        onDataLoaded(requestId);
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMsg) {
                    Logger.log(logTag, "onFailure: " + errorMsg, e);
                    // On failure profile stays null, so onDataLoaded shows the empty-data text.
                    onDataLoaded(requestId);
                }
            });
        }
    }

    @Override
    public void onInitView() {
        View titleArea = getRootView2().findViewById(R.id.title_area);
        // The header is bound to the layout's existing title area.
        BriefingHeaderView headerView = new BriefingHeaderView(getContext2());
        headerView.bindView(titleArea);
        headerView.setClickListener(getClickListener());
        headerView.setUpView();
        // Passing true shows the right area with the "more" text and icon.
        headerView.showHeader(getContext2().getString(R.string.briefing_company_profile), true);
        View rightView = titleArea.findViewById(R.id.right);
        // BriefingTabView reads this tag when the right area is clicked and sends it as the "type"
        // extra; BriefingInfoActivity maps 103 to CompanyProfileDetailView.
        rightView.setTag(Integer.valueOf(103));

        nameView = (TextView) getRootView2().findViewById(R.id.briefing_company_name);
        offeringPriceView = (TextView) getRootView2().findViewById(R.id.briefing_company_offering_price);
        ipoDateView = (TextView) getRootView2().findViewById(R.id.briefing_company_ipo_date);
        mainBusinessView = (TextView) getRootView2().findViewById(R.id.briefing_company_main_business);

        // The empty area starts with the loading text until onDataLoaded replaces it.
        showLoadingText();

    }

    /**
     * Besides setting the text, this assigns emptyArea and emptyText, which onDataLoaded uses, so
     * it has to run before any result arrives.
     */
    private void showLoadingText() {
        emptyArea = getRootView2().findViewById(R.id.empty_area);
        emptyText = (TextView) emptyArea.findViewById(R.id.empty);
        emptyText.setText(getContext2().getString(R.string.briefing_loading_data));
    }

    @Override
    public void onDataLoaded(int taskType) {
        // taskType is not checked; each call renders from the current profile.
        if (profile!=null) {
            emptyArea.setVisibility(View.GONE);

            nameView.setText(profile.getName());
            // Only the offering price is formatted; the other three fields are shown as received.
            offeringPriceView.setText(formatMoney(profile.getOfferingPrice(), getContext2().getString(R.string.yuan)));
            ipoDateView.setText(profile.getIpoDate());
            mainBusinessView.setText(profile.getMainBusiness());

        } else {
            emptyArea.setVisibility(View.VISIBLE);
            emptyText.setText(getContext2().getString(R.string.data_empty));
        }
    }

    /**
     * Numeric amounts go through StockValueFormatter.formatAmount with the unit, so "12.5" is
     * passed as 12.5 with yuan. A non-numeric amount is returned unchanged without the unit, and
     * an empty one becomes the no-data text.
     */
    private String formatMoney(String amount, String unit) {
        String str;
        if (TextViewUtils.isEmptyOrNull(amount)) {
            str = getContext2().getString(R.string.data_empty);
        } else {
            try {
                float f = Float.valueOf(amount);
                str = StockValueFormatter.formatAmount(f, unit);
            } catch (NumberFormatException ex) {
                str = amount;
            }
        }
        return str;
    }
}
