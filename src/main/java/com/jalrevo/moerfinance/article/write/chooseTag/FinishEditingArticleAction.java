/*
 * Carries out what happens after an article is written: submitting it as a draft, saving a draft
 * and leaving, publishing it as new or as an update, and previewing it. Each server call goes
 * through ArticleService with an HttpCallback. Successful responses are parsed back into the held
 * article, and errors are passed to MoerExceptionHandler or only logged. The activity and article
 * are given at construction, and the article can be replaced with setArticle. Publishing and
 * submitting finish the activity only after a successful response, whereas saveAndFinish finishes
 * it at once.
 */
package com.jalrevo.moerfinance.article.write.chooseTag;

import android.app.Activity;
import android.content.Intent;

import com.jalrevo.moerfinance.navigation.ArticleNavigator;
import com.jalrevo.moerfinance.article.ArticleHelper;
import com.jalrevo.moerfinance.article.edit.ArticleEditActivity;
import com.jalrevo.moerfinance.article.write.ArticlePreviewActivity;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.framework.ListenerManager;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 写完文章之后的处理动作。
 */
public class FinishEditingArticleAction {
    private static final String TAG = "FinishEditingArticleAction";
    private Activity activity;
    private ArticleDetail article;
    /**
     * Index of the article being edited, passed to the preview screen; it stays -1 until
     * setEditIndex is called.
     */
    private int editIndex = -1;//要修改文章的索引
    /**
     * When true, the finish paths skip reopening the article menu and leave navigation to the
     * caller.
     */
    private boolean returnToMenu = false;

    public FinishEditingArticleAction(Activity activity, ArticleDetail article) {
        this.activity = activity;
        this.article = article;
    }

    public boolean isReturnToMenu() {
        return returnToMenu;
    }

    public void setReturnToMenu(boolean returnToMenu) {
        this.returnToMenu = returnToMenu;
    }

    public void submit() {
        submitArticle(null);
    }

    public void setEditIndex(int editIndex) {
        this.editIndex = editIndex;
    }

    /**
     * finishListener may be null; then a parse error is only shown through the error handler, and
     * a network failure is only logged.
     */
    public void submitArticle(final FinishListener finishListener) {

        ArticleService.getInstance().submitArticle(article, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.d(TAG, response.value.toString());
                try {
                    // Parsing can throw MoerException, which is cast to MoerErrorInfo for display
                    // and turns the outcome into a failure.
                    ArticleService.getInstance().parseArticleResponse(article, response.value.toString());
                    if (finishListener != null) {
                        finishListener.onSuccess();
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(activity, (MoerErrorInfo) e);
                    if (finishListener != null) {
                        finishListener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.e(TAG, "onFailure: " + msg, error);
                if (finishListener != null) {
                    finishListener.onFailure();
                }
            }
        });


    }

    /**
     * The draft save is fired and the activity is finished without waiting, so the callback's
     * caching and refresh run after the screen has closed. With a null article nothing is saved,
     * but the activity still finishes.
     */
    public void saveAndFinish() {
        if (article != null) {
            ArticleService.getInstance().saveDraft(article.getArticleId(), new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> response) {
                    Logger.d(TAG, response.value.toString());
                    try {
                        ArticleService.getInstance().cacheDraftResponse(response.value.toString());
                        ListenerManager.getInstance().refresh(268894220);
                    } catch (MoerException e) {
                        MoerExceptionHandler.getInstance().showErrorInfo(activity, (MoerErrorInfo) e);
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.e(TAG, "onFailure: " + msg, error);
                }
            });
        }
        activity.finish();
        // Unless returnToMenu is set, the menu reopens on tab 1.
        if (!returnToMenu){
            ArticleEditNavigator.openMenuWithTab1(activity);
        }
    }

    /**
     * The host activity type decides the request: an ArticleEditActivity sends an update of an
     * existing article, and any other host publishes a new one.
     */
    public void publish() {
        if (activity instanceof ArticleEditActivity) {
            publishEdit();
        } else {
            publishNewArticle();
        }
    }

    private void publishNewArticle() {
        ArticleService.getInstance().publishNew(article, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.d(TAG, response.value.toString());
                try {
                    // The parsed detail is cached, then the detail screen is opened for the
                    // article's id and listeners are refreshed.
                    ArticleDetail detail = ArticleService.getInstance().parseArticleResponse(article, response.value.toString());
                    ArticleHelper.cacheArticle(detail);
                    openArticleDetail();
                    ListenerManager.getInstance().refresh(268894216);
                } catch (MoerException e) {
                    // Parse errors here go only to the session-expiry handler, and the editor
                    // stays open.
                    MoerExceptionHandler.getInstance().handleSessionExpired(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.e(TAG, "onFailure: " + msg, error);
            }
        });
    }

    /**
     * Starts the detail screen for the article's id, clearing screens above an existing instance,
     * then sets RESULT_OK and finishes the editor so it leaves the back stack.
     */
    private void openArticleDetail() {
        Intent intent = ArticleNavigator.createIntent(activity,article.getArticleId());
        intent.putExtra("article_id", article.getArticleId());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ListenerManager.getInstance().refresh(268894211);
        activity.startActivity(intent);

        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /**
     * Follows the same flow as publishNewArticle, but calls publishUpdate and skips the extra
     * refresh after opening the detail screen.
     */
    public void publishEdit() {
        ArticleService.getInstance().publishUpdate(article, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> response) {
                Logger.d(TAG, response.value.toString());
                try {
                    ArticleDetail detail = ArticleService.getInstance().parseArticleResponse(article, response.value.toString());
                    ArticleHelper.cacheArticle(detail);
                    openArticleDetail();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().handleSessionExpired(e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.e(TAG, "onFailure: " + msg, error);
            }
        });
    }

    public void preview() {
        if (article != null) {
            // The article is saved locally first, because the preview screen receives only its id
            // and the edit index.
            ArticleService.getInstance().saveLocal(article);
            Intent intent = new Intent(activity, ArticlePreviewActivity.class);
            intent.putExtra("article_id", article.getArticleId());
            intent.putExtra("edit_article_index", editIndex);
            activity.startActivity(intent);
        }
    }


    public void setArticle(ArticleDetail article) {
        this.article = article;
    }


    public interface FinishListener {
        void onSuccess();

        void onFailure();
    }
}
