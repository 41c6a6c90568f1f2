/*
 * Shows the full industry ranking on a page of its own: it reuses the section layout, hides the
 * section's title area and fills the list through IndustryComparisonsView.loadRanking.
 */
package com.jalrevo.moerfinance.preferencestock.briefing.industry;

import android.content.Context;
import android.view.View;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.preferencestock.briefing.BriefingInfoView;

/**
 * 行业对比 on its own page (BriefingInfoActivity, type 102): the whole ranking of the company's
 * industry by the day's change.
 */
public class IndustryComparisonsDetailView extends BriefingInfoView {

    public IndustryComparisonsDetailView(Context context) {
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
        // Integer.MAX_VALUE as the limit means every ranked stock gets a row.
        IndustryComparisonsView.loadRanking(this, getCompanyId(), Integer.MAX_VALUE);
    }
}
