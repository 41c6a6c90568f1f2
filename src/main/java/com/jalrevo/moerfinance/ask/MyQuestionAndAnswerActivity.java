/*
 * Hosts the user's question-and-answer list, built by MyQuestionAndAnswerFragment inside the
 * article_content frame under a title bar. initStatusBar stores the title bar's right view, hidden
 * and without a listener, and initViews hands that view to the fragment as its action view, which
 * relies on initStatusBar having run first. An intent extra of "1" under ENTER_INDEX_KEY opens the
 * question tab, and refreshData reloads the list through the fragment.
 */
package com.jalrevo.moerfinance.ask;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;
import com.jalrevo.moerfinance.login.UserUtil;

public class MyQuestionAndAnswerActivity extends BaseActivity{
    public static final String ENTER_INDEX_KEY = "KEY_ENTER_INDEX";
    public static final String ENTER_INDEX_FLAG = "1";

    private MyQuestionAndAnswerFragment articleList;

    private View rightView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_articlelist;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    public void refreshData() {
        // Does nothing until initViews has created the fragment.
        if (articleList != null) {
            articleList.onFirstLoad();
        }
    }

    @Override
    protected void onErrorCode(int errorCode) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.setContainer(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setRefreshable((Refreshable) this);
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.my_question_and_answer, R.string.common_null, R.drawable.setting_dark_icon);
        rightView = titleBar.getRightView();
        rightView.setOnClickListener(null);
        rightView.setVisibility(View.GONE);
        titleBar.hideDivider();
        setupStatusBar(titleBar.getView());
    }

    @Override
    protected void initViews() {
        FrameLayout listContainer = (FrameLayout) findViewById(R.id.article_content);
        articleList = new MyQuestionAndAnswerFragment(getContext());
        articleList.setClickListener(getClickListener());
        articleList.setActionView(rightView);
        articleList.attachTo(listContainer);
        articleList.setUpView();
        String tabIndexStr = getIntent().getStringExtra(ENTER_INDEX_KEY);
        // Any other value, or no extra at all, keeps the fragment's default tab.
        if (ENTER_INDEX_FLAG.equals(tabIndexStr)) {
            articleList.showQuestionTab();
        }
        listContainer.addView(articleList.getRootView2());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // The click opens the profile editor only for VIP users; for anyone else it does
                // nothing.
                if(UserUtil.isCurrentUserVip())
                {
                    Intent intent = new Intent(getContext(),AskHomePageActivity.class);
                    // Passes the current account id under the key that AskHomePageActivity reads
                    // in shouldContinueLaunch.
                    intent.putExtra("ask_home_page_user_id", AccountManager.getInstance().getUserInfo().getId());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
