/*
 * Owns the comment input bar laid over the article page. The constructor inflates the bar hidden
 * into the page's content and wires the send button. The page sets a comment and optionally a
 * mode, then calls showInput. send trims the text and either posts it through ArticleService or
 * reports the set comment, then hides the bar and resets the mode to commenting. Replies arrive
 * through HttpCallback and show toasts; a successful post asks the activity to reload its
 * comments.
 */
package com.jalrevo.moerfinance.article.holder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.article.ArticleDetailActivity;
import com.jalrevo.moerfinance.core.article.ArticleDetail;
import com.jalrevo.moerfinance.core.article.Comment;
import com.jalrevo.moerfinance.core.article.interaction.ArticleService;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.KeyboardUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.InputFieldView;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * The comment input of the article page: an edit text with a send button over the page's content.
 * What a sent text becomes follows the comment set before showInput and the input mode: mode 1
 * posts it as a comment (a reply when the comment names its target), mode 2 sends it as the
 * reason of a report on that comment. A posted comment reloads the page's comments.
 */
public class CommentInputHolder {

    private static final String TAG = "CommentInputHolder";
    private static final int MODE_COMMENT = 1;
    private static final int MODE_REPORT = 2;

    private final ArticleDetailActivity activity;
    private final View rootView;
    private final InputFieldView inputBar;
    private Comment comment;
    /**
     * Reset to MODE_COMMENT each time the bar hides, so report mode lasts for a single send.
     */
    private int inputMode = MODE_COMMENT;

    public CommentInputHolder(ArticleDetailActivity activity) {
        this.activity = activity;
        ViewGroup content = (ViewGroup) activity.findViewById(R.id.content);
        // Inflated with attachToRoot false and added by hand, and kept GONE, so the bar appears
        // only through showInput or setVisibility.
        rootView = LayoutInflater.from(activity).inflate(R.layout.article_comment_input, content, false);
        rootView.setVisibility(View.GONE);
        content.addView(rootView);
        inputBar = new InputFieldView(activity);
        inputBar.setRootView(rootView);
        inputBar.init();
        rootView.findViewById(R.id.send_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
    }

    public InputFieldView getInputBar() {
        return inputBar;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public void setVisibility(int visibility) {
        rootView.setVisibility(visibility);
    }

    public boolean isInputShowing() {
        return rootView.getVisibility() == View.VISIBLE;
    }

    public void showInput() {
        rootView.setVisibility(View.VISIBLE);
        // Focus is requested before the keyboard is shown so the keyboard opens on this edit text.
        inputBar.getEditText().requestFocus();
        KeyboardUtils.showKeyboard(activity, inputBar.getEditText());
    }

    private void hideInput() {
        // Hiding also clears the typed text, so an old draft is not shown the next time the bar
        // opens.
        KeyboardUtils.hideKeyboard(activity, inputBar.getEditText());
        inputBar.getEditText().setText("");
        rootView.setVisibility(View.GONE);
        inputMode = MODE_COMMENT;
    }

    private void send() {
        String text = inputBar.getEditText().getText().toString().trim();
        // Text that is empty after trimming, such as three spaces, is refused with a toast and the
        // bar stays open.
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShortToast(R.string.comment_not_less_than_one_words);
            return;
        }
        // If setComment was never called, nothing is sent and the bar stays open with its text.
        if (comment == null) {
            return;
        }
        if (inputMode == MODE_REPORT) {
            // In report mode the typed text is the reason. It goes out as type MODE_REPORT (2)
            // with the comment's id and its author's user id.
            report(comment.getCommentId(), text, MODE_REPORT, comment.getUserId());
        } else {
            postComment(text);
        }
        // The bar hides as soon as the request goes out, before any reply arrives, so a failed
        // request leaves only a toast and the text is gone.
        hideInput();
    }

    private void postComment(String text) {
        ArticleDetail article = activity.getArticle();
        // With no article loaded the post is skipped, but send still hides the bar and clears the
        // text afterwards.
        if (article == null) {
            return;
        }
        // The text is written into the held Comment itself, so anything else the page put in that
        // object goes out with the request.
        comment.setContent(text);
        ArticleService.getInstance().postComment(article.getArticleId(), comment, article.getPayStatus(), article.getAuthorId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // If parseSendResult throws, the success toast and the reload are skipped and
                    // MoerExceptionHandler reports the error.
                    ArticleService.getInstance().parseSendResult(result.value.toString());
                    ToastUtil.showShortToast(R.string.common_submit_success);
                    activity.reloadComments();
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().handleThrowable(activity, e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "postComment onFailure " + msg, error);
                ToastUtil.showShortToast(R.string.common_submit_failed);
            }
        });
    }

    /**
     * Reports a comment: type 1 with one of the fixed reasons, type 2 with the reader's own text.
     */
    public void report(String commentId, String content, int type, String user) {
        ArticleService.getInstance().reportComment(commentId, content, type, user, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    // The success toast appears only when parseReportResult returns true; false
                    // shows nothing.
                    if (ArticleService.getInstance().parseReportResult(result.value.toString())) {
                        ToastUtil.showShortToast(R.string.common_submit_success);
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().handleThrowable(activity, e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.error(TAG, "report onFailure " + msg, error);
                ToastUtil.showShortToast(R.string.common_submit_failed);
            }
        });
    }
}
