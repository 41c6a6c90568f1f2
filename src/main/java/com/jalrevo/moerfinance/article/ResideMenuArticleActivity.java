/*
 * Shows the article list opened from the side menu. The top bar gets a back button and a title
 * chosen from the current user's member level. initViews creates an ArticleListView, gives it the
 * content frame as its parent and adds its view to that frame. The back button, id R.id.left,
 * finishes the screen.
 */
package com.jalrevo.moerfinance.article;

import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.ImageUploader;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

/**
 * 从侧边栏进入的文章列表
 */
public class ResideMenuArticleActivity extends BaseActivity {

    private ArticleListView articleListView;
    private FrameLayout articleContainer;
    private TitleBar topBar;
    /**
     * Cached as a side effect of getTitleResId, so it holds a value only once initTopBar has run.
     */
    private String memberLevel;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_articlelist;
    }

    @Override
    protected View getHeaderView() {
        return null;
    }

    protected int getTitleResId() {
        // initTopBar calls this while configuring the bar, so the level is read from the user
        // summary at the moment the title bar is built.
        memberLevel = ImageUploader.getInstance().getUserSummary().getMemberLevel();
        // Only the exact string "1" selects the bought-articles title. Any other value, null
        // included, selects the plain article title, because "1".equals(null) is false.
        return "1".equals(memberLevel) ? R.string.bought_article : R.string.article;
    }

    @Override
    protected void initTopBar() {
        topBar = new TitleBar(this);
        topBar.setContainerView(findViewById(R.id.top_bar));
        topBar.setListener(getClickListener());
        topBar.init();
        topBar.configure(R.string.back, R.drawable.back, getTitleResId(), 0, 0);
    }

    @Override
    protected void initViews() {
        articleContainer = (FrameLayout) findViewById(R.id.article_content);
        articleListView = new ArticleListView(getContext());
        // The list view gets its parent before init and before its view is added to that same
        // frame.
        articleListView.setParentView(articleContainer);
        articleListView.init();
        articleContainer.addView(articleListView.getView());
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onTabSelected(int position) {

    }
}
