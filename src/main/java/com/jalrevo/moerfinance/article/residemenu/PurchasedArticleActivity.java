/*
 * Screen for purchased articles: a title bar with a back button and the bought_article title, and
 * a content area that hosts one ArticleListFragment. Title-bar clicks reach onClick, where the
 * left button closes the screen, and the activity is passed as the title's Refreshable;
 * refreshData reloads the list.
 */
package com.jalrevo.moerfinance.article.residemenu;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class PurchasedArticleActivity extends BaseActivity {

    private ArticleListFragment articleList;

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        // The cast succeeds only if this activity is a Refreshable.
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.bought_article, 0, 0);
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        FrameLayout one = (FrameLayout) findViewById(R.id.article_content);
        articleList = new ArticleListFragment(getContext());
        articleList.attachTo(one);
        articleList.setUpView();
        one.addView(articleList.getRootView2());
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_articlelist;
    }

    @Override
    protected void onErrorCode(int errorCode) {
    }

    @Override
    public void refreshData() {
        // articleList is set in initViews; before that a refresh does nothing.
        if (articleList != null) {
            articleList.onFirstLoad();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the left title-bar button is handled; any other id is ignored.
        int id = v.getId();
        switch (id) {
            case R.id.left:
                finish();
                break;
            default:
                break;
        }
    }

}
