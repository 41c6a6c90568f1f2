/*
 * Shows every company event on its own page: it reuses the section layout, hides the section's
 * title area and fills the list through CompanyMemorabiliaView.loadEvents.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.memorabilia;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingInfoView;

/**
 * 公司大事 on its own page (BriefingInfoActivity, type 101): all of the company's events, newest
 * first.
 */
public class CompanyMemorabiliaDetailView extends BriefingInfoView {

    public CompanyMemorabiliaDetailView(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.briefing_section_list;
    }

    @Override
    public void onInitView() {
        // The page's title bar names the section already.
        getRootView2().findViewById(R.id.title_area).setVisibility(View.GONE);
        // Integer.MAX_VALUE lifts the row limit, so every event the server returns is listed.
        CompanyMemorabiliaView.loadEvents(this, getCompanyId(), Integer.MAX_VALUE);
    }
}
