/*
 * Builds an income ranking screen from two pieces: a tab strip placed in the title bar's tab slot
 * and a ranking content view placed in the content frame, both started with ids read from intent
 * extras. initStatusBar has to run before initViews, because initViews hands the content's tab
 * listener to the tab strip that initStatusBar created. Clicks from the title bar, the tab slot
 * and both pieces all arrive at onClick.
 */
package com.jalrevo.moerfinance.incomeranking;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class IncomeRankingActivity extends BaseActivity {


    private RankingTabView rankingTabView;
    private IncomeRankingContent rankingContentView;
    private FrameLayout titleTabContainer;
    private FrameLayout contentContainer;

    @Override
    public void onClick(View v) {
        // Only the view with id left closes the screen; any other id forwarded here, such as the
        // tab slot, falls through and does nothing.
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_ranking;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getOnClickListener());
        titleBar.initialize();
        titleBar.setTitleItems(getString(R.string.back), R.drawable.back,"","",0);
        titleTabContainer = (FrameLayout) titleBar.getView().findViewById(R.id.title_tab);
        titleTabContainer.setOnClickListener(getOnClickListener());

        rankingTabView = new RankingTabView(getContext());
        rankingTabView.setClickListener(getOnClickListener());
        rankingTabView.createView(null);
        rankingTabView.initialize();

        // Stays 0 when the extra is absent or not a number, since Integer.parseInt throws
        // NumberFormatException both for null and for text like "abc".
        int firstId = 0;
        try {
            firstId = Integer.parseInt(getIntent().getStringExtra("investment_first_id"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        rankingTabView.setSelectedId(firstId);
        titleTabContainer.addView(rankingTabView.getView());
    }

    @Override
    protected void initViews() {
        findViewById(R.id.master_title).setVisibility(View.VISIBLE);
        contentContainer = (FrameLayout) findViewById(R.id.content_container);
        rankingContentView = new IncomeRankingContent(getContext());
        rankingContentView.setClickListener(getOnClickListener());
        rankingContentView.createView(null);
        rankingContentView.initialize();

        // The two parses share one catch: extras "3" and "x" give (3, 0), while a bad first id
        // skips the second parse and gives (0, 0).
        int firstId = 0,secondId = 0;
        try {
            firstId = Integer.parseInt(getIntent().getStringExtra("investment_first_id"));
            secondId = Integer.parseInt(getIntent().getStringExtra("investment_second_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        rankingContentView.setSelectedIds(firstId,secondId);
        contentContainer.addView(rankingContentView.getView());
        // This depends on initStatusBar having already created rankingTabView. Tab taps are
        // forwarded to the content's listener so it can switch lists.
        rankingTabView.setTabSelectListener(rankingContentView.getTabSelectListener());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onErrorCode(int errorCode) {

    }


}
