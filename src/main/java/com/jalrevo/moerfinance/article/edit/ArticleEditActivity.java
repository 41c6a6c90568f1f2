/*
 * Hosts the article editing screen. shouldContinueLaunch reads the article id and the
 * is_from_flutter flag from the intent. initViews either builds the views at once or first fetches
 * the article and parses it into ArticleService; it builds them only after that, and closes the
 * screen on a non-zero code, a parse failure or a request failure. setupViews creates the edit
 * view, the presenter and the finish-dialog objects that the title bar, permission and activity
 * results and the exit dialog later rely on. onDestroy releases the presenter, clears
 * ArticleService and destroys the edit view.
 */
package com.jalrevo.moerfinance.article.edit;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.write.chooseTag.FinishDialogLauncher;
import com.jalrevo.moerfinance.article.write.chooseTag.FinishEditingArticleAction;
import com.jalrevo.moerfinance.article.write.view.ArticleEditPresenter;
import com.jalrevo.moerfinance.article.write.view.ArticleEditView;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.BaseActivity;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.framework.view.TitleBar;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 文章编辑界面
 */
public class ArticleEditActivity extends BaseActivity implements ArticleEditPresenter.PresenterListener {


    private static final String TAG = "ArticleEditActivity";
    private String articleId;

    /**
     * When the edit view reports a colour change, the title bar's right text is recoloured:
     * color10 when the flag is true, color8 otherwise. A reset does nothing.
     */
    private ArticleEditListener.ColorListener colorListener = new ArticleEditListener.ColorListener() {
        @Override
        public void onColorChanged(boolean isDebai) {
            topBar.getRightText().setTextColor(isDebai
                    ? getContext().getResources().getColor(R.color.color10)
                    : getContext().getResources().getColor(R.color.color8));
        }

        @Override
        public void onColorReset() {
        }
    };
    private TitleBar topBar;

    private ArticleEditView articleEditView;
    private ArticleEditPresenter writeView;
    private FinishEditingArticleAction tagSelector;
    private FinishDialogLauncher tagPresenter;


    /**
     * Forwards the index to the finish action only once setupViews has created it; before that the
     * call is ignored.
     */
    public void setEditIndex(int editIndex) {
        if (tagSelector != null) {
            tagSelector.setEditIndex(editIndex);
        }
    }

    @Override
    protected void initStatusBar() {
        topBar = new TitleBar(getContext());
        topBar.bindView(findViewById(R.id.top_bar));
        topBar.setClickListener(this.getClickListener());
        topBar.setUpView();
        // The left slot shows the back text and icon, the title is the edit title, and the right
        // slot reads next; a click on the right slot opens the finish dialog through onClick.
        topBar.setupTitleBarResources(R.string.back, R.drawable.back, R.string.article_edit_title, R.string.next, 0);
        setupStatusBar(topBar.getRootView2());
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.left) {
            onBackPressed();
        } else if (id == R.id.right) {
            // tagPresenter stays null until setupViews has run, so a tap on next during the fetch
            // does nothing.
            if (tagPresenter != null) {
                tagPresenter.showFinishDialog(getContext(),false);
            }
        }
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
    protected void initViews() {
        // fromFlutter comes from the intent extra read in shouldContinueLaunch.
        if (fromFlutter) {
            ArticleService.getInstance().fetchArticle(268566541, articleId, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {

                    Logger.debug(TAG, result.value.toString());
                    try {
                        // A network code of 0 leads to parsing and building the views; any other
                        // code closes the screen without building them.
                        int errorCode = new BaseNetworkResponseParser().getNetworkCode(result.value.toString());
                        if (errorCode == 0) {
                            // The response is parsed into the service first so getArticle can find
                            // the article by id; if that lookup gives null, the content step is
                            // skipped but the views are still built.
                            ArticleService.getInstance().parseArticleDetail(result.value.toString());
                            ArticleDetail articleDetail = ArticleService.getInstance().getArticle(articleId);
                            if (articleDetail != null) {
                                articleDetail.setContent(ArticleService.getInstance().parseContent(articleId, result.value.toString()));
                            }
                            setupViews();
                        } else {
                            finish();
                        }
                    } catch (MoerException e) {
                        e.printStackTrace();
                        finish();
                    }

                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // A failed request is logged and the screen closes.
                    Logger.error(TAG, msg, error);
                    finish();
                }

            });
        } else {
            setupViews();
        }
    }

    private void setupViews() {
        articleEditView = new ArticleEditView(getContext());
        // Attaching to a null parent leaves the root view detached; it is added to the container
        // frame by hand just below.
        articleEditView.attachTo((ViewGroup) null);
        articleEditView.setArticleId(articleId);
        articleEditView.setUpView();
        articleEditView.setColorListener(colorListener);
        ((FrameLayout) findViewById(R.id.container)).addView(articleEditView.getRootView2());
        // 文章编辑presenter
        writeView = new ArticleEditPresenter(this);
        writeView.setListener(this);
        // The finish action takes the article held by ArticleService at this moment, so on the
        // fetch path it gets the freshly parsed one.
        tagSelector = new FinishEditingArticleAction((Activity) this.getContext(), ArticleService.getInstance().getArticle(articleId));
        tagPresenter = new FinishDialogLauncher(tagSelector);

        // Editing starts at index 0, now that tagSelector exists to receive it.
        setEditIndex(0);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void onErrorCode(int code) {

    }

    @Override
    public void onPermissionResult(boolean granted, int requestCode) {
        if (articleEditView != null) {
            articleEditView.onPermissionResult(granted, requestCode);
        }
    }

    private boolean fromFlutter;

    @Override
    protected boolean shouldContinueLaunch() {

        Intent intent = getIntent();
        articleId = intent.getStringExtra("article_id");
        fromFlutter = intent.getBooleanExtra("is_from_flutter", false);

        return super.shouldContinueLaunch();
    }

    @Override
    protected void onDestroy() {
        if (writeView != null) {
            writeView.release();
        }
        ArticleService.getInstance().clear();
        if (articleEditView != null) {
            articleEditView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // articleEditView is null until setupViews has run, so a result arriving during the
        // Flutter fetch is dropped.
        if (articleEditView != null) {
            articleEditView.onActivityResult(requestCode, resultCode, data);
        }

    }

    @Override
    public void onResult(boolean success, int requestCode) {
        // The presenter's success flag becomes the edit view's valid state.
        articleEditView.setValid(success);
    }


    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it opens the exit confirmation dialog.
        confirmExit();
    }

    private ConfirmDialog confirmDialog;

    private void confirmExit() {
        showExitConfirmDialog();
    }

    private void showExitConfirmDialog() {
        // The dialog and its centred message view are built once and reused, so later calls only
        // show it again.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog((Activity) getContext(), R.string.common_null, R.string.cancel, R.string.common_determine);
            TextView textView = new TextView(getContext());
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.text_18));
            textView.setText(getContext().getResources().getString(R.string.give_up_edit));
            confirmDialog.setMessageView(textView);
        }
        confirmDialog.showAtOffset(0,-230);
        // The confirm and cancel listeners are set again each time the dialog is shown, replacing
        // the ones set before.
        confirmDialog.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // Confirming gives up the edit: the caller receives RESULT_OK and the screen
                // finishes.
                ArticleEditActivity.this.setResult(Activity.RESULT_OK);
                ArticleEditActivity.this.finish();
                return true;
            }
        });
        confirmDialog.setCancelListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // Cancel dismisses the dialog itself and returns false, while the confirm handler
                // returns true.
                confirmDialog.dismiss();
                return false;
            }
        });
    }
}
