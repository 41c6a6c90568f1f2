/*
 * Base for the briefing section views shown on the stock tab; it stores the company id that
 * callers set before setUpView, and its runTask does nothing.
 */
package com.jalrevo.moerfinance.preferencestock.briefing;

import android.content.Context;

import com.jalrevo.moerfinance.framework.BaseViewGroup;

public class BriefingContentView extends BaseViewGroup {
    
    private String companyId;

    public BriefingContentView(Context context) {
        super(context);
    }
    
    
    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }


    @Override
    public void runTask(int taskType) {

    }
}
