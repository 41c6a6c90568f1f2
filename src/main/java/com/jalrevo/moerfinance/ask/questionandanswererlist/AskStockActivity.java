/*
 * Screen that shows a QuestionListView under a title bar with a back button and a search button.
 * initViews creates the list view, gives it the activity's click listener and adds its view to the
 * content container. refreshData forwards to the list's refresh once the list exists. A click on
 * the left title bar button closes the screen, and a click on the right one opens the search route
 * through ARouter.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class AskStockActivity extends BaseActivity {
    /**
     * Stays null until initViews runs, which is why refreshData checks it.
     */
    private QuestionListView contentView;

    @Override
    protected void onErrorCode(int code) {
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        // The activity itself is passed to the title bar as its Refreshable.
        titleBar.setRefreshable((Refreshable) this);
        titleBar.init();
        // The right side of the title bar shows the common_null text and the search icon.
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.ask_stock), getString(R.string.common_null), R.drawable.search);
        // Status bar setup needs the title bar's view, so it runs after the title bar is built.
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        FrameLayout content = (FrameLayout) findViewById(R.id.content_container);
        contentView = new QuestionListView(getContext());
        // The list view gets the same click listener that the title bar uses.
        contentView.setClickListener(getClickListener());
        contentView.attach(null);
        contentView.init();
        contentView.getView().setBackgroundResource(R.color.color11);
        content.addView(contentView.getView());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right: {
                // Navigates to the search route using the activity as the context.
                ARouter.getInstance().build("/search/Search").navigation(getContext());
            }
            break;
        }
    }

    @Override
    public void refreshData() {
        if (null != contentView) {
            contentView.refresh();
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_stock;
    }
}
