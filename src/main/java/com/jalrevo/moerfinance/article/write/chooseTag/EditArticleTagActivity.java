/*
 * Tag-selection screen for an article that ArticleService already holds under the intent's id.
 * initViews shows a progress dialog and asks the service for the keyword selection. When the
 * selection arrives, an ArticleTagPanel is built with it and the article and placed in the
 * container; a null result closes the screen with a network toast. The title bar's back item saves
 * a draft and closes, and its right item submits through the panel.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.ArticleSelection;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.i.listener.ItemCallback;

public class EditArticleTagActivity extends BaseActivity {
    private static final String TAG = "EditArticleTagActivity";
    private TextView finishButton;
    private ArticleTagPanel panel;
    private ArticleDetail article;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                // Saves the current choices as a draft before leaving, so going back keeps them.
                panel.saveDraft();
                finish();
                break;
            case R.id.right:
                panel.submit();
                break;

            default:
                break;
        }
    }

    @Override
    protected boolean shouldContinueLaunch() {
        // Launch goes on only with a non-empty article_id that the service resolves to an article.
        String articleId = getIntent().getStringExtra("article_id");
        article = ArticleService.getInstance().getArticle(articleId);
        return !TextUtils.isEmpty(articleId)
                && article != null;
    }

    @Override
    protected void initStatusBar() {
        TitleBar titleBar = new TitleBar(this);
        titleBar.bindView(findViewById(R.id.top_bar));
        titleBar.setClickListener(getClickListener());
        titleBar.initialize();
        titleBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.article_tag, R.string.finish, 0);
        // Kept so the right "finish" text view can be reached through getFinishButton.
        finishButton = titleBar.getRightText();
        setupStatusBar(titleBar.getRootView2());
    }

    public TextView getFinishButton() {
        return finishButton;
    }

    @Override
    protected void initViews() {
        ProgressDialogUtil.showProgress(getContext(), R.string.loading);
        ArticleService.getInstance().loadArticleSelection(new ItemCallback<ArticleSelection>() {
            @Override
            public void onItem(ArticleSelection data) {
                // Dismissed first, in both the null case and the success case.
                ProgressDialogUtil.dismissProgress(getContext());
                if (data == null) {
                    ToastUtil.showShortToast(R.string.exception_network);
                    EditArticleTagActivity.this.finish();
                } else {
                    FrameLayout container = findViewById(R.id.container);
                    panel = new ArticleTagPanel(getContext());
                    // Tag data and article are set before setUpView, because the panel's views
                    // read both when they are built.
                    panel.setTagData(data);
                    panel.setArticle(article);
                    panel.attachTo(null);
                    panel.setUpView();
                    container.addView(panel.getRootView2());
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_article_tag;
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
}
