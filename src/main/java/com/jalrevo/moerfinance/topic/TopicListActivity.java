/*
 * Screen that lists all topics. It shows a title bar with only a back arrow and the all-topics
 * title, and puts the tabbed TopicListViewGroup into the R.id.content frame. initViews logs a
 * statistics event first, then builds and inserts the view group. onClick finishes the activity on
 * the left title-bar button and ignores every other id.
 */
package com.jalrevo.moerfinance.topic;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.StatCodes;
import com.jalrevo.moerfinance.core.utils.StatisticsUtils;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class TopicListActivity extends BaseActivity {
    private TopicListViewGroup viewGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_empty_with_top_bar;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(getWindow().findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        // The left text set here is hidden on the next line, so only the back arrow remains
        // visible.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.all_topic_title), "", 0);
        titleBar.getLeftText().setVisibility(View.INVISIBLE);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected View createContentView() {
        // No content view is returned here; the view group is added to the content frame in
        // initViews instead.
        return null;
    }

    @Override
    protected void initViews() {
        StatisticsUtils.onEvent(getContext(), StatCodes.TOPIC_LIST);
        viewGroup = new TopicListViewGroup(getContext());
        // attachTo and setUpView are the calls that make the view group build its tabs and
        // pages; the content is read only after them.
        viewGroup.attachTo(null);
        viewGroup.setUpView();
        // Done after setUpView so that the root view exists to receive the background.
        viewGroup.getRootView2().setBackgroundResource(R.color.color11);
        ((FrameLayout) findViewById(R.id.content)).addView(viewGroup.getRootView2());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The back control; tapping it closes this screen.
            case R.id.left:
                TopicListActivity.this.finish();
                break;
            default:
                break;

        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }
}
