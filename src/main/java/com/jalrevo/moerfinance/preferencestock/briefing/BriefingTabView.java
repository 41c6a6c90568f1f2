/*
 * Builds the briefing tab of a stock's detail page. onInitView looks up one container per section
 * inside a scroll view. Each init method then creates its section view, passes it the stock code
 * as company id and, for most sections, the tab's click listener, sets it up and places its root
 * in the container. Clicks on a section header's right area reach clickListener, which starts
 * BriefingInfoActivity for the section type stored in that view's tag.
 */
package com.jalrevo.moerfinance.preferencestock.briefing;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.preferencestock.briefing.agencies.RatingAgenciesBriefing;
import com.jalrevo.moerfinance.preferencestock.briefing.dividend.DividendInformationPage;
import com.jalrevo.moerfinance.preferencestock.briefing.industry.IndustryComparisonsView;
import com.jalrevo.moerfinance.preferencestock.briefing.companyprofile.CompanyProfileSummaryView;
import com.jalrevo.moerfinance.preferencestock.briefing.memorabilia.CompanyMemorabiliaView;
import com.jalrevo.moerfinance.preferencestock.briefing.performance.PerformanceGrowthPage;
import com.jalrevo.moerfinance.preferencestock.briefing.shareholderequity.ShareholdersEquityPage;
import com.jalrevo.moerfinance.preferencestock.detail.BaseDetailPage;

public class BriefingTabView extends BaseDetailPage {


    private ScrollView scrollView;
    /**
     * Each section has a view field and a FrameLayout container; the view fields stay null until
     * the matching init method runs.
     */
    private CompanyMemorabiliaView memorabiliaView;
    private FrameLayout memorabiliaArea;
    private FrameLayout agenciesArea;
    private RatingAgenciesBriefing agenciesView;
    private PerformanceGrowthPage growthView;
    private FrameLayout growthArea;
    private IndustryComparisonsView industryView;
    private FrameLayout industryArea;
    private CompanyProfileSummaryView profileView;
    private FrameLayout profileArea;
    private ShareholdersEquityPage equityView;
    private FrameLayout equityArea;
    private DividendInformationPage dividendView;
    private FrameLayout dividendArea;

    public BriefingTabView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detail_tab_briefing;
    }

    @Override
    public void onInitView() {
        // Containers are looked up first because every init method below adds into one of them.
        scrollView = (ScrollView) getRootView2().findViewById(R.id.briefing_main_view);
        memorabiliaArea = (FrameLayout) getRootView2().findViewById(R.id.company_memorabilia_area);
        agenciesArea = (FrameLayout) getRootView2().findViewById(R.id.rating_agencies);
        growthArea = (FrameLayout) getRootView2().findViewById(R.id.performance_growth_area);
        industryArea = (FrameLayout) getRootView2().findViewById(R.id.industry_comparisons_area);
        profileArea = (FrameLayout) getRootView2().findViewById(R.id.company_profile_area);
        equityArea = (FrameLayout) getRootView2().findViewById(R.id.briefing_shareholders_equity_area);
        dividendArea = (FrameLayout) getRootView2().findViewById(R.id.briefing_dividend_information_area);
        initMemorabilia();
        initGrowth();
        initIndustry();
        initAgencies();
        initProfile();
        initEquity();
        initDividend();
    }

    @Override
    public View getScrollableView() {
        // The ScrollView that wraps all sections.
        return scrollView;
    }

    private void initMemorabilia() {
        // The null check makes this run once per tab instance, so a later onInitView reuses the
        // existing section view.
        if (memorabiliaView == null) {
            memorabiliaView = new CompanyMemorabiliaView(getContext2());
            // getStockCode() supplies the company id here, the same value that the click handler
            // sends as the "id" extra.
            memorabiliaView.setCompanyId(getStockCode());
            memorabiliaView.setClickListener(getClickListener());
            memorabiliaView.attachTo(null);
            memorabiliaView.setUpView();
            // Clearing the container first leaves this section's root as its only child.
            memorabiliaArea.removeAllViews();
            memorabiliaArea.addView(memorabiliaView.getRootView2());
        }
    }


    private void initAgencies() {
        // This section gets the company id but no click listener.
        if (agenciesView == null) {
            agenciesView = new RatingAgenciesBriefing(getContext2());
            agenciesView.setCompanyId(getStockCode());
            agenciesView.attachTo(null);
            agenciesView.setUpView();
            agenciesArea.removeAllViews();
            agenciesArea.addView(agenciesView.getRootView2());
        }
    }


    private void initGrowth() {
        if (growthView == null) {
            growthView = new PerformanceGrowthPage(getContext2());
            growthView.attachTo(null);
            // Here attachTo comes before setCompanyId; the id is still set before setUpView, as in
            // every section here.
            growthView.setCompanyId(getStockCode());
            growthView.setUpView();
            growthArea.removeAllViews();
            growthArea.addView(growthView.getRootView2());
        }
    }

    private void initIndustry() {
        if (industryView == null) {
            industryView = new IndustryComparisonsView(getContext2());
            industryView.setClickListener(getClickListener());
            industryView.setCompanyId(getStockCode());
            industryView.attachTo((ViewGroup) null);
            industryView.setUpView();
            industryArea.removeAllViews();
            industryArea.addView(industryView.getRootView2());
        }
    }
    private void initProfile() {
        if (profileView == null) {
            profileView = new CompanyProfileSummaryView(getContext2());
            profileView.setClickListener(getClickListener());
            profileView.attachTo(null);
            profileView.setCompanyId(getStockCode());
            profileView.setUpView();
            profileArea.removeAllViews();
            profileArea.addView(profileView.getRootView2());
        }
    }

    private void initEquity() {
        if (equityView == null) {
            equityView = new ShareholdersEquityPage(getContext2());
            equityView.setClickListener(getClickListener());
            equityView.setCompanyId(getStockCode());
            equityView.attachTo(null);
            equityView.setUpView();
            equityArea.removeAllViews();
            equityArea.addView(equityView.getRootView2());
        }
    }

    private void initDividend() {
        if (dividendView == null) {
            dividendView = new DividendInformationPage(getContext2());
            dividendView.setClickListener(getClickListener());
            dividendView.setCompanyId(getStockCode());
            dividendView.attachTo(null);
            dividendView.setUpView();
            dividendArea.removeAllViews();
            dividendArea.addView(dividendView.getRootView2());
        }
    }
    // Opens the detail page for the section whose type is stored in the clicked view's tag
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the header's right area opens a detail page; BriefingHeaderView also gives the
            // title this listener, and those clicks fall through here.
            if (v.getId() == R.id.right) {
                // The tag must be an Integer set by the section, such as 103 from
                // CompanyProfileSummaryView; a missing tag would throw NullPointerException on
                // unboxing. BriefingInfoActivity maps the number to a detail view and a title.
                int type = (int) v.getTag();
                Intent intent;
                intent = new Intent(getContext2(), BriefingInfoActivity.class);
                // These extra keys must match the ones BriefingInfoActivity reads in
                // shouldContinueLaunch.
                intent.putExtra("type", type);
                // The stock name becomes the company name that BriefingInfoActivity puts into its
                // title.
                intent.putExtra("name", getStockName());
                intent.putExtra("id", getStockCode());
                getContext2().startActivity(intent);
            }
        }
    };


    /**
     * Sections receive this listener through getClickListener(), so header clicks in every section
     * given it land in clickListener above.
     */
    @Override
    public View.OnClickListener getClickListener() {
        return clickListener;
    }
}
