/*
 * Hosts an InvestSummaryView inside the container FrameLayout of the activity_article_topics
 * layout. It passes the view the invest_summary_name and invest_summary_type extras from the
 * launching Intent. setData runs between createView and init, and onDestroy releases the view.
 */
package com.jalrevo.moerfinance.specialsubject;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;

public class InvestSummaryActivity extends BaseActivity {

    private InvestSummaryView summaryView;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_article_topics;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initTopBar() {

    }

    @Override
    protected void initViews() {
        summaryView = new InvestSummaryView(getContext());
        summaryView.createView(null);
        summaryView.setData(getIntent().getStringExtra("invest_summary_name"), getIntent().getStringExtra("invest_summary_type"));
        summaryView.init();
        ((FrameLayout)findViewById(R.id.container)).addView(summaryView.getView());
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onUpdate(int resultCode) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers an activity destroyed before initViews created the view.
        if (summaryView != null) {
            summaryView.release();
        }
    }
}
