/*
 * Publishes an answer behind a confirmation dialog and offers sharing. Confirming calls publish,
 * which saves the answer under the current user's id. After the response parses, it clears
 * AnswerManager, shows a toast and reloads the question detail so that views reading AskManager
 * can show the answer. A failure at any step only shows a toast.
 */
package com.jalrevo.moerfinance.ask.reply;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.ask.answer.AnswerManager;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.network.EmptyHttpCallback;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.socialshare.ShareDialog;

/**
 * 回答问题：发布前确认、发布（保存回答后重新加载问题详情），以及分享问题与回答。
 */
public class ReplyAnswerHelper {

    /**
     * Asks before publishing; confirming saves the answer (the extra is not sent: the answer
     * service takes the content and the share-to-studio flag only).
     */
    public static void showPublishConfirm(final Context context, final String questionId, final String content,
                                          final boolean shareToStudio, String extra) {
        // The context must be an Activity, because the dialog is built from a cast.
        ConfirmDialog dialog = new ConfirmDialog((Activity) context, R.string.common_warm_tip, R.string.common_cancel, R.string.common_determine);
        TextView message = new TextView(context);
        message.setText(R.string.publish_answer_confirm);
        message.setGravity(Gravity.CENTER_HORIZONTAL);
        dialog.addContentView(message);
        dialog.setPositiveListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public boolean onClick() {
                // publish only starts the request; its outcome arrives later as a toast.
                publish(questionId, content, shareToStudio);
                return true;
            }
        });
        dialog.show();
    }

    private static void publish(final String questionId, String content, boolean shareToStudio) {
        // Requires a signed-in user, because the answer is saved under the current account's id.
        String uid = AccountManager.getInstance().getUser().getUserId();
        AnswerManager.getInstance().saveAnswer(questionId, uid, content, shareToStudio, new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                try {
                    AnswerManager.getInstance().parseSaveAnswer(String.valueOf(result.value));
                } catch (MoerException e) {
                    // A rejected save shows the parser's message and leaves AnswerManager and the
                    // question detail untouched.
                    ToastUtil.showShortToast(e.getMessage());
                    return;
                }
                // Clearing happens only after a successful parse, so a failed save keeps whatever
                // AnswerManager held.
                AnswerManager.getInstance().clear();
                ToastUtil.showShortToast(R.string.answer_published);
                AskManager.getInstance().loadQuestionDetail(questionId, new EmptyHttpCallback());
            }

            @Override
            public void onFailure(HttpException e, String message) {
                ToastUtil.showShortToast(message);
            }
        });
    }

    /** After an answer is published: offers to share it. */
    public static void showPublishActionDialog(Context context, String questionId, String questionText) {
        shareAnswer(context, questionId, questionText);
    }

    public static void shareAnswer(Context context, String questionId, String questionText) {
        // The share carries the question text under the questions-and-answers title and is keyed
        // by questionId; the context must be an Activity.
        new ShareDialog.ShareBuilder((Activity) context)
                .setTitle(context.getString(R.string.questions_and_answers))
                .setContent(questionText)
                .setContentId(questionId)
                .build()
                .show();
    }
}
