/*
 * Displays one agreement chosen by the "agreementType" intent extra inside the agreement_content
 * frame of its layout. shouldContinueLaunch rejects a missing or empty type. initViews builds the
 * matching AgreementView subclass, gives it this activity's click listener, attaches and sets it
 * up, and adds its root view to the frame. The close button finishes the activity.
 */
package com.jalrevo.moerfinance.agreement;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;

/**
 * 用于显示各种协议的activity(用于向后端请求协议内容)
 *
 */

public class AgreementActivity extends BaseActivity {

    // 协议的类型
    private String agreementType;

    //包装了各种类型协议界面的View
    private AgreementView agreementView;

    @Override
    protected void initData() {

    }

    @Override
    protected boolean shouldContinueLaunch() {
        agreementType = getIntent().getStringExtra("agreementType");
        // Returns false for a null or empty extra; any other unknown value gets past this check
        // and is caught later by ensureAgreementSelected.
        return !TextUtils.isEmpty(agreementType);
    }

    @Override
    protected void initViews() {
        // Only these three type strings are recognised; the research agreement also reads the
        // "agreementName" extra, which its request later sends.
        if ("agreementTypeMonthly".equals(agreementType)) {
            agreementView = new MonthlyAgreementView(getContext());

        } else if ("agreementPrivateStudio".equals(agreementType)) {
            agreementView = new PrivateStudioAgreementView(getContext());

            // 如果是研报购买协议
        } else if ("agreementTypeResearch".equals(agreementType)) {
            agreementView = new ResearchAgreementView(getContext());
            ((ResearchAgreementView) agreementView).setResearchName(getIntent().getStringExtra("agreementName"));
        }

        // An unrecognised type leaves agreementView null, so this throws IllegalStateException
        // with the type in the message before the next line can fail with a NullPointerException.
        ensureAgreementSelected();

        agreementView.setClickListener(getClickListener());

        agreementView.attachTo(null);
        agreementView.setUpView();
        ((FrameLayout) findViewById(R.id.agreement_content)).addView(agreementView.getRootView2());
    }

    private void ensureAgreementSelected() {
        if (agreementView == null) {
            throw new IllegalStateException("Agreement type is error, check carefully. Type : " + agreementType);
        }
    }

    @Override
    protected void onContentSet() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // R.id.close is the close button wired in AgreementView.onInitView; clicks on other ids
        // are ignored.
        if (v.getId() == R.id.close) {
            finish();
        }
    }

    @Override
    protected void onErrorCode(int behavior) {

    }

    @Override
    protected void onContentReady() {

    }

    @Override
    protected void initStatusBar() {
    }

    @Override
    protected void initListeners() {
    }
}
