/*
 * Shows the full company profile: basic fields plus a main-business table and pie chart. Its
 * single task fetches the profile. Once the profile is parsed, a second request for the
 * main-business list starts and onDataLoaded fills the basic fields, and every outcome of that
 * second request ends in showProfile, which draws the table and chart. Two empty areas cover the
 * two parts, emptyArea for the basic fields and profileEmptyArea for the business section, and
 * each shows the loading text until its part is resolved. The profile field is shared by both
 * callbacks and both render methods.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.companyprofile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.StockValueFormatter;
import com.jalrevo.moerfinance.core.preferencestock.model.CompanyProfile;
import com.jalrevo.moerfinance.core.preferencestock.model.MainBusinessItem;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.TimedMessage;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.i.widget.SizeProvider;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingInfoView;

import java.util.ArrayList;
import java.util.List;

public class CompanyProfileDetailView extends BriefingInfoView {

    private final String logTag = "CompanyProfileInfoView";
    /**
     * Task id that getTasks queues and that runTask and onDataLoaded both match; any other id is
     * ignored.
     */
    private int requestId = 268501020;

    private CompanyProfile profile;
    private TextView nameView;
    private TextView industryView;
    private TextView ipoDateView;
    private TextView representativeView;
    private TextView offeringPriceView;
    private TextView circulationView;
    private TextView mainBusinessView;
    private TextView introView;
    private TextView productsTimeView;
    private MainBusinessPieView pieView;
    private LinearLayout mainBusinessArea;
    private View emptyArea;
    private TextView emptyText;
    private View profileEmptyArea;
    private TextView profileEmptyText;


    public CompanyProfileDetailView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_info_company_profile;
    }

    /**
     * Returns a single task entry keyed by requestId, the id runTask then receives.
     */
    @Override
    public List<SizeProvider> getTasks() {
        List<SizeProvider> list = new ArrayList<>();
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
                        // If parsing throws, profile keeps its old value, which is null on a first
                        // load, and the catch block renders from that.
                        profile = PreferenceStockManager.getInstance().parseCompanyProfile(result.value.toString());
                        // The main-business request starts before the fields are filled; its
                        // callback writes into this same profile object.
                        loadMainBusiness();
                        onDataLoaded(requestId);
                    } catch (MoerException ex) {
                        MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), ex, AccountManager.getInstance().isLogin());
                        onDataLoaded(requestId);
                        // loadMainBusiness is not started on this path, so this call is what takes
                        // the business section out of its loading state.
                        showProfile();
                    }
                }

                @Override
                public void onFailure(HttpException e, String errorMsg) {
                    Logger.log(logTag, "onFailure: " + errorMsg, e);
                    onDataLoaded(requestId);
                    // Both areas are updated: the basic fields get no-data from onDataLoaded, and
                    // the business table gets no-data from showProfile.
                    showProfile();
                }
            });
        }
    }

    /**
     * Fetches the main-business rows and attaches them to profile. Every branch (success, empty
     * list, parse error or network failure) ends in showProfile, so the business section always
     * moves off the loading text once the request completes.
     */
    private void loadMainBusiness() {
        PreferenceStockManager.getInstance().requestMainBusiness(getCompanyId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(logTag, "onSuccess: " + result.value.toString());
                try {
                    ArrayList<MainBusinessItem> list = PreferenceStockManager.getInstance().parseMainBusinessList(result.value.toString());
                    if (list != null && list.size() > 0) {
                        // An empty or null list is not stored, so showProfile falls back to
                        // whatever list the profile already had.
                        profile.setMainBusinessList(list);
                        showProfile();
                    } else {
                        showProfile();
                    }
                } catch (MoerException ex) {
                    MoerExceptionHandler.getInstance().handleErrorInfo(getContext2(), ex, AccountManager.getInstance().isLogin());
                    showProfile();
                }
            }

            @Override
            public void onFailure(HttpException e, String errorMsg) {
                Logger.log(logTag, "onFailure: " + errorMsg, e);
                showProfile();
            }
        });
    }


    /**
     * Views are looked up once here; onDataLoaded and showProfile write into them later and assume
     * this has already run.
     */
    @Override
    public void onInitView() {
        nameView = (TextView) getRootView2().findViewById(R.id.briefing_company_name);
        industryView = (TextView) getRootView2().findViewById(R.id.briefing_industry_comparisons_belongs);
        ipoDateView = (TextView) getRootView2().findViewById(R.id.briefing_company_ipo_date);
        representativeView = (TextView) getRootView2().findViewById(R.id.briefing_company_representative);
        offeringPriceView = (TextView) getRootView2().findViewById(R.id.briefing_company_offering_price);
        circulationView = (TextView) getRootView2().findViewById(R.id.briefing_company_offering_circulation);
        mainBusinessView = (TextView) getRootView2().findViewById(R.id.briefing_company_main_business);
        introView = (TextView) getRootView2().findViewById(R.id.briefing_company_profile_brief_introduction);
        productsTimeView = (TextView) getRootView2().findViewById(R.id.briefing_company_main_products_time);

        // The pie view is bound to this container, and setUpView builds the chart inside it before
        // any data arrives.
        FrameLayout pieChartContainer = (FrameLayout) getRootView2().findViewById(R.id.briefing_company_main_business_pie_chart);
        mainBusinessArea = (LinearLayout) getRootView2().findViewById(R.id.briefing_company_profile_main_business_area);

        pieView = new MainBusinessPieView(getContext2());
        pieView.bindView(pieChartContainer);
        pieView.setUpView();

        // Both empty areas get the loading text here, before any task result can replace it.
        initEmptyAreas();
    }

    /**
     * 初始化空布局,初始化时需显示正在加载
     */
    private void initEmptyAreas() {
        emptyArea = getRootView2().findViewById(R.id.empty_area);
        // The empty text is searched inside each area rather than from the root, because both
        // areas contain a view with id R.id.empty.
        emptyText = (TextView) emptyArea.findViewById(R.id.empty);
        emptyText.setText(getContext2().getString(R.string.briefing_loading_data));
        profileEmptyArea = getRootView2().findViewById(R.id.profile_empty_area);
        profileEmptyText = (TextView) profileEmptyArea.findViewById(R.id.empty);
        profileEmptyText.setText(getContext2().getString(R.string.briefing_loading_data));
    }

    /**
     * 加载结束后显示
     */
    private void showProfile() {

        // Without a profile there is nothing to list, so the business section switches to the
        // no-data text.
        if (profile == null) {
            profileEmptyArea.setVisibility(View.VISIBLE);
            profileEmptyText.setText(getContext2().getString(R.string.data_empty));
        } else {
            // The remove and add below reorder whatever list getMainBusinessList returns.
            ArrayList<MainBusinessItem> list = profile.getMainBusinessList();
            if (list != null && list.size() > 0) {
                profileEmptyArea.setVisibility(View.GONE);
                LayoutInflater inflater = LayoutInflater.from(getContext2());

                // Rows from an earlier call are cleared, so repeated calls do not stack
                // duplicates.
                mainBusinessArea.removeAllViews();
                String cashUnit = getStringRes(R.string.yuan);
                String ratioUnit = getStringRes(R.string.briefing_industry_comparisons_unit_percentage);

                int size = list.size();
                String totalIncomeName = getContext2().getResources().getString(R.string.briefing_company_main_business_total_income);
                // The total row is found by comparing each name with the localized total-income
                // string; only the first match counts.
                int totalIncomeIndex = -1;
                for (int i = 0; i < size; ++i) {
                    MainBusinessItem item = list.get(i);
                    if (totalIncomeName.equals(item.getName())) {
                        totalIncomeIndex = i;
                        break;
                    }
                }
                // The total income row is left out of the pie chart and shown last in the list
                if (totalIncomeIndex > -1) {
                    // Example: [A, Total, B] gives the pie [A, B] and leaves the list as [A, B,
                    // Total]. Adding the row back does not touch the chart, because setItems
                    // copies the items into the pie view's own list.
                    MainBusinessItem totalIncomeItem = list.remove(totalIncomeIndex);
                    pieView.setItems(list);
                    list.add(totalIncomeItem);
                } else {
                    pieView.setItems(list);
                }
                // Remove plus add leaves the count unchanged; it is read again before the rows are
                // built.
                size = list.size();

                for (int i = 0; i < size; ++i) {
                    MainBusinessItem item = list.get(i);
                    // Each row is inflated without a parent and then added to mainBusinessArea
                    // below.
                    View view = inflater.inflate(R.layout.briefing_company_profile_main_business_item, null);
                    TextView itemNameView = (TextView) view.findViewById(R.id.left_text);
                    TextView amountView = (TextView) view.findViewById(R.id.middle_text);
                    TextView ratioView = (TextView) view.findViewById(R.id.right_text);

                    itemNameView.setText(item.getName());
                    amountView.setText(formatNumber(item.getAmount(), cashUnit));
                    ratioView.setText(formatPercent(item.getRatio(), ratioUnit));

                    // Rows alternate by index, so rows 0 and 2 share color11 and row 1 gets
                    // color14.
                    view.setBackgroundResource(i % 2 == 0 ? R.color.color11 : R.color.color14);
                    mainBusinessArea.addView(view);
                }
            } else {
                profileEmptyArea.setVisibility(View.VISIBLE);
                profileEmptyText.setText(getContext2().getString(R.string.data_empty));
            }
        }
    }

    private String getStringRes(int id) {
        return getContext2().getResources().getString(id);
    }

    @Override
    public void onDataLoaded(int taskType) {
        // Only the profile task fills the basic fields. The business table is filled separately by
        // showProfile.
        if (taskType == requestId) {
            // A null profile, as after a failed request or parse on a first load, switches the
            // basic area to the no-data text.
            if (profile != null) {
                emptyArea.setVisibility(View.GONE);

                nameView.setText(profile.getName());
                industryView.setText(profile.getIndustry());
                ipoDateView.setText(profile.getIpoDate());
                representativeView.setText(profile.getRepresentative());
                // The offering price is parsed and formatted, while circulation is shown as the
                // raw string with its unit appended.
                offeringPriceView.setText(formatNumber(profile.getOfferingPrice(), getStringRes(R.string.yuan)));
                circulationView.setText(appendUnit(profile.getCirculation(), getStringRes(R.string.briefing_shareholder_equity_unit)));
                mainBusinessView.setText(profile.getMainBusiness());
                introView.setText(profile.getIntro());
                productsTimeView.setText(profile.getProductsTime());


            } else {
                emptyArea.setVisibility(View.VISIBLE);
                emptyText.setText(getContext2().getString(R.string.data_empty));
            }
        }
    }

    /**
     * Treats the string as a fraction: "0.256" becomes 25.6 before
     * StockValueFormatter.formatAmount adds the unit. A non-numeric value such as "N/A" is shown
     * as "N/A" plus the unit, and an empty one as the no-data text.
     */
    private String formatPercent(String numStr, String unit) {
        String str;
        if (TextViewUtils.isEmptyOrNull(numStr)) {
            str = getStringRes(R.string.data_empty);
        } else {
            try {
                float f = Float.valueOf(numStr);
                str = StockValueFormatter.formatAmount(f * 100f, unit);
            } catch (NumberFormatException ex) {
                str = numStr + unit;
            }
        }
        return str;
    }

    /**
     * No parsing is done: "1000" becomes "1000" plus the unit, and empty input gives the no-data
     * text.
     */
    private String appendUnit(String numStr, String unit) {
        if (TextViewUtils.isEmptyOrNull(numStr)) {
            return getStringRes(R.string.data_empty);
        } else {
            return numStr + unit;
        }
    }

    /**
     * Numeric input goes through StockValueFormatter.formatAmount unscaled, so "12.5" is passed as
     * 12.5. A non-numeric value keeps its text and gets the unit only when the unit is not empty,
     * so "abc" with an empty unit stays "abc".
     */
    private String formatNumber(String numStr, String unit) {
        String str;
        if (TextViewUtils.isEmptyOrNull(numStr)) {
            str = getStringRes(R.string.data_empty);
        } else {
            try {
                float f = Float.valueOf(numStr);
                str = StockValueFormatter.formatAmount(f, unit);
            } catch (NumberFormatException ex) {
                str = numStr + (!TextViewUtils.isEmptyOrNull(unit) ? unit : "");
            }
        }
        return str;
    }
}
