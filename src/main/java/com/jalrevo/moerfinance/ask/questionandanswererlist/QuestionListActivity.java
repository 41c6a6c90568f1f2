/*
 * Question list screen that works like AskStockActivity but takes a tab type from the intent and
 * uses its own title, layout and right-text styling. shouldContinueLaunch stores the tab-type
 * extra and then leaves the launch decision to the base class. initViews passes the tab type to
 * QuestionListView before calling attach and init on it. refreshData forwards to the list's
 * refresh once initViews has created it.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class QuestionListActivity extends BaseActivity {

    private QuestionListView contentView;
    /**
     * Read from the QUESTION_LIST_TAB_TYPE extra; it is null when that extra is absent.
     */
    private String tabType;

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    protected View createContentView() {
        return null;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right: {
                ARouter.getInstance().build("/search/Search").navigation(getContext());
            }
            break;
        }
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {}


    @Override
    protected boolean shouldContinueLaunch() {
        tabType = getIntent().getStringExtra("QUESTION_LIST_TAB_TYPE");
        // A missing tab type does not stop the launch; the decision is left to the base class.
        return super.shouldContinueLaunch();
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setTitleClickListener(getClickListener());
        titleBar.setRefreshable((Refreshable) this);
        titleBar.init();
        titleBar.setupTitleBarWithoutSecond(getString(R.string.back), R.drawable.back, getString(R.string.vip_ask_title), getString(R.string.common_null), R.drawable.search);
        // The title bar's right text is restyled with color2 and the text_13 size. COMPLEX_UNIT_PX
        // is used because getDimensionPixelSize already returns pixels, so the size is not scaled
        // a second time.
        TextView loadingView = titleBar.getRightText();
        loadingView.setTextColor(getResources().getColor(R.color.color2));
        loadingView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_13));
        // Hides the title bar's divider line.
        titleBar.hideDivider();
        // Status bar setup needs the finished title bar's view, so it comes last.
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initViews() {
        FrameLayout content = (FrameLayout) findViewById(R.id.content_container);
        contentView = new QuestionListView(getContext());
        // The tab type is set before attach and init run on the list view.
        contentView.setTabType(tabType);
        contentView.setClickListener(getClickListener());
        contentView.attach(null);
        contentView.init();
        contentView.getView().setBackgroundResource(R.color.color11);
        content.addView(contentView.getView());
    }


    @Override
    public void refreshData() {
        // contentView stays null until initViews has run.
        if (null != contentView) {
            contentView.refresh();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_main_list;
    }
}
