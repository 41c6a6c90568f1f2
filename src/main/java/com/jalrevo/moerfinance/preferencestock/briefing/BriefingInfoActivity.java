/*
 * Shows one full briefing section for a company. shouldContinueLaunch reads the "name", "type" and
 * "id" extras that BriefingTabView sends. initStatusBar builds a back-button title bar whose title
 * comes from the type and name. initViews picks the detail view for the type, gives it the company
 * id, sets it up and adds it to the content frame. Types 101 to 105 each map to the same section
 * in both initViews and buildTitle.
 */
package com.jalrevo.moerfinance.preferencestock.briefing;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.preferencestock.briefing.companyprofile.CompanyProfileDetailView;
import com.jalrevo.moerfinance.preferencestock.briefing.memorabilia.CompanyMemorabiliaDetailView;
import com.jalrevo.moerfinance.preferencestock.briefing.industry.IndustryComparisonsDetailView;
import com.jalrevo.moerfinance.preferencestock.briefing.shareholderequity.ShareholdersEquityInfoPage;
import com.jalrevo.moerfinance.preferencestock.briefing.dividend.DividendInformationInfoPage;

public class BriefingInfoActivity extends BaseActivity {

    private BriefingInfoView infoView;
    private String companyName;
    private String companyId; //公司id
    private int infoType;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_briefing_info;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected boolean shouldContinueLaunch() {
        Intent intent = getIntent();
        companyName = intent.getStringExtra("name");
        // getIntExtra falls back to 0 when the extra is absent, so a missing type and an explicit
        // 0 are both rejected below.
        infoType = intent.getIntExtra("type", 0);
        companyId = intent.getStringExtra("id");
        if (infoType == 0) {
            return false;
        }
        return true;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        // Clicks go through getClickListener(); onClick below finishes the screen only for a view
        // with id R.id.left.
        titleBar.setTitleClickListener(getClickListener());
        titleBar.init();
        // buildTitle reads infoType and companyName, so the extras must already have been read by
        // shouldContinueLaunch.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, buildTitle(), "", 0);
        setupStatusBar(titleBar.getRootView());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        FrameLayout L = (FrameLayout) findViewById(R.id.content);

        switch (infoType) {
            case 102:
                infoView = new IndustryComparisonsDetailView(getContext());
                break;
            case 103:
                infoView = new CompanyProfileDetailView(getContext());
                break;
            case 104:
                infoView = new ShareholdersEquityInfoPage(getContext());
                break;
            case 105:
                infoView = new DividendInformationInfoPage(getContext());
                break;
            case 101:
                infoView = new CompanyMemorabiliaDetailView(getContext());

                break;

        }
        // A type outside 101 to 105 leaves infoView null, and the activity closes instead of
        // showing an empty page.
        if (infoView == null) {
            finish();
            return;
        }
        infoView.attachTo(null);
        // The company id is set before setUpView, so whatever setup that call runs can already see
        // the id.
        infoView.setCompanyId(companyId);
        infoView.setUpView();
        L.addView(infoView.getRootView2());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int what) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            finish();
        }
    }

    /**
     * Builds the section title from infoType, then wraps it with the company name when there is
     * one: for type 103 and name "X", the briefing_info_title pattern is formatted with "X" first
     * and the profile title second. An unknown type gives an empty section title, and an empty
     * name returns the section title alone.
     */
    private String buildTitle() {
        String title = "";
        switch (infoType) {
            case 102:
                title = getString(R.string.briefing_industry_comparisons);
                break;
            case 103:
                title = getString(R.string.briefing_company_profile);
                break;
            case 104:
                title = getString(R.string.briefing_shareholders_equity);
                break;
            case 105:
                title = getString(R.string.briefing_dividend_information);
                break;
            case 101:
                title = getString(R.string.briefing_info_title_memorabilia);
                break;
        }
        if (!TextViewUtils.isEmptyOrNull(companyName)) {
            title = String.format(getString(R.string.briefing_info_title), companyName, title);
        }
        return title;
    }
}
