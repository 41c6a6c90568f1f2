/*
 * Hosts the article editor screen. The article id read in shouldContinueLaunch is handed to an
 * ArticleEditView placed in the container, and an ArticleEditPresenter reports validity back
 * through onResult, which sets the editor's valid state. The title bar's right "next" item drives
 * editView.handleNext, and its text color follows the editor's enabled callback. Back presses,
 * permission results and activity results are all forwarded to the editor. onDestroy releases the
 * presenter, clears ArticleService and destroys the editor.
 */
package com.jalrevo.moerfinance.article.write;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.edit.ArticleEditListener;
import com.jalrevo.moerfinance.article.write.view.ArticleEditPresenter;
import com.jalrevo.moerfinance.article.write.view.ArticleEditView;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;

public class ArticleWriteActivity extends BaseActivity implements ArticleEditPresenter.PresenterListener {

    private TitleBar topBar;

    private String articleId;

    private ArticleEditView editView;
    private ArticleEditPresenter tagPanel;
    /**
     * Colors the right title item as enabled (color10) or disabled (color8) whenever the editor
     * reports a change; onAction does nothing here.
     */
    private ArticleEditListener.Callback titleColorListener = new ArticleEditListener.Callback() {
        @Override
        public void onEnabledChanged(boolean enabled) {
            if (enabled) {
                topBar.getRightText().setTextColor(getContext().getResources().getColor(R.color.color10));
            } else {
                topBar.getRightText().setTextColor(getContext().getResources().getColor(R.color.color8));
            }
        }

        @Override
        public void onAction() {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.right:
                // Taps that arrive while the editor is still processing are dropped, so handleNext
                // cannot start twice.
                if (!editView.isProcessing()) {
                    editView.handleNext();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(getContext());
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.initialize();
        topBar.setClickListener(getClickListener());
        topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.article_publish_time, R.string.next, 0);
        setupStatusBar(topBar.getRootView2());
    }

    @Override
    protected void initViews() {
        editView = new ArticleEditView(getContext());
        editView.attachTo(null);
        editView.setUpView();
        // articleId is set in shouldContinueLaunch, so it is only non-null here when that method
        // ran first.
        editView.setArticleId(articleId);
        editView.setEditListener(titleColorListener);
        ((FrameLayout) findViewById(R.id.container)).addView(editView.getRootView2());
        tagPanel = new ArticleEditPresenter(this);
        tagPanel.setListener(this);

    }

    @Override
    public void onPermissionResult(boolean isGet, int type) {
        if (editView != null) {
            editView.onPermissionResult(isGet, type);
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Stores the id without checking it; whether launch continues is left to the base class
        // alone.
        articleId = getIntent().getStringExtra("article_id");
        return super.shouldContinueLaunch();
    }

    @Override
    protected void onDestroy() {
        // Tears down the presenter, the shared ArticleService state and the editor before the base
        // class finishes destruction.
        tagPanel.release();
        ArticleService.getInstance().clear();
        editView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        editView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_article;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onErrorCode(int what) {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onResult(boolean isValid, int valueToShowTutorialTip) {
        editView.setValid(isValid);
    }

    /**
     * Does not call super, so leaving the screen is left to the editor's own back handling.
     */
    @Override
    public void onBackPressed() {
        editView.onBackPressed();
    }


}
