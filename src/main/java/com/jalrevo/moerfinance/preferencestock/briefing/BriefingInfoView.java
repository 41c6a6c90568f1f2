/*
 * Base for the detail views opened by BriefingInfoActivity; it only stores the company id, which
 * the activity sets before setUpView.
 */
package com.jalrevo.moerfinance.preferencestock.briefing;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class BriefingInfoView extends BaseViewGroup {
    private String companyId;
    public BriefingInfoView(Context context) {
        super(context);
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}
