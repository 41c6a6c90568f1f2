/*
 * "My articles" screen: a title bar with back and write buttons, and a content area that hosts
 * MyArticlesView. The tab to show comes from the ARTICLE_TAB_KEY intent extra, read in
 * shouldContinueLaunch and handed to the view in initViews. The write button opens
 * ArticleWriteActivity with request code 2201, and an OK result calls setTab("") on the view.
 */
package com.jalrevo.moerfinance.article.residemenu;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.write.ArticleWriteActivity;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.widget.Refreshable;

public class ResideMenuArticleActivity extends BaseActivity {

    private MyArticlesView myArticlesView;
    private String tabKey;

    @Override
    protected boolean shouldContinueLaunch() {
        // Read on every call; if the view already exists the tab is switched at once, and
        // otherwise the key is kept for initViews.
        tabKey = getIntent().getStringExtra("ARTICLE_TAB_KEY");
        if (!TextUtils.isEmpty(tabKey) && myArticlesView != null) {
            myArticlesView.setTab(tabKey);
        }
        return super.shouldContinueLaunch();
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.setTitleClickListener((Refreshable) this);
        titleBar.setUpView();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.my_article, R.string.edit_article, R.drawable.write_artile);
        titleBar.hideDivider();
        setupStatusBar(titleBar.getRootView2());
    }

    @Override
    protected void initViews() {
        FrameLayout one = (FrameLayout) findViewById(R.id.article_content);
        myArticlesView = new MyArticlesView(getContext());
        myArticlesView.attachTo(one);
        // Called before setUpView, when the pager does not exist yet, so the key is only stored
        // and applied once the pager is built.
        myArticlesView.setTab(tabKey);
        myArticlesView.setUpView();
        one.addView(myArticlesView.getRootView2());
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2201 is the request code the write button uses in onClick.
        if (requestCode == 2201 && resultCode == RESULT_OK) {
            if (myArticlesView != null) {
                // "" matches neither "1" nor "2", so this stores an empty key and changes no page
                // and triggers no refresh.
                myArticlesView.setTab("");
            }
        }
    }

    @Override
    public void refreshData() {
        if (myArticlesView != null) {
            myArticlesView.onFirstLoad();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                // Opens the article editor and waits for its result in onActivityResult.
                Intent intent = new Intent(getContext(), ArticleWriteActivity.class);
                startActivityForResult(intent, 2201);
                break;
        }
    }
}
