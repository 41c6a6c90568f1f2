/*
 * Claims an answerer's free question card over the network and, when the claim succeeds, offers to
 * ask at once. launch shows a progress dialog, and grabFreeCoupon's callback closes it on either
 * outcome. On success the raw response goes to parseLimitFreeGrab, which writes the result into
 * the answerer that was passed in, and only then are the list reloaded and the grab status
 * checked. Every listener comes from the caller, so the class keeps no state of its own.
 */
package com.jalrevo.moerfinance.ask.questionandanswererlist;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.ask.LimitFreeAnswerer;
import com.jalrevo.moerfinance.core.ask.parser.AskManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.framework.view.ConfirmDialog;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

/**
 * 领取答主的免费提问卡：领取后刷新列表，并弹窗询问是否马上提问（点卡片或“马上提问”去提问）。
 */
public class AnswererListLauncher {

    /**
     * context must be an Activity whenever the dialog can appear, because ConfirmDialog is built
     * from a cast. reloadListener is invoked with a null View, so it must not read its argument.
     */
    public static void launch(final Context context, final LimitFreeAnswerer answerer,
                              final View.OnClickListener cardClickListener,
                              final ConfirmDialog.ConfirmClickListener laterListener,
                              final ConfirmDialog.ConfirmClickListener askListener,
                              final View.OnClickListener reloadListener) {
        ProgressDialogUtil.showProgress(context, R.string.loading);
        AskManager.getInstance().grabFreeCoupon(answerer.getAnswerer().getId(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                ProgressDialogUtil.dismissProgress(context);
                try {
                    // Parsing writes the grab result into this same answerer object, so
                    // getGrabStatus below reads the value just parsed and not the one the list
                    // held before.
                    AskManager.getInstance().parseLimitFreeGrab(String.valueOf(result.value), answerer);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                    // A parse error ends the flow here: the list is not reloaded and no dialog is
                    // shown.
                    return;
                }
                reloadListener.onClick(null);
                // Only status 1 opens the dialog; any other status just leaves the reloaded list.
                if (answerer.getGrabStatus() == 1) {
                    ConfirmDialog dialog = new ConfirmDialog((Activity) context, R.string.free_question_card,
                            R.string.common_cancel, R.string.to_ask_questions);
                    // The dialog body is a plain centred label. Tapping it runs cardClickListener,
                    // while the negative button runs laterListener and the positive button runs
                    // askListener.
                    TextView card = new TextView(context);
                    card.setText(R.string.already_received);
                    card.setGravity(Gravity.CENTER_HORIZONTAL);
                    card.setOnClickListener(cardClickListener);
                    dialog.addContentView(card);
                    dialog.setNegativeListener(laterListener);
                    dialog.setPositiveListener(askListener);
                    dialog.show();
                }
            }

            @Override
            public void onFailure(HttpException e, String message) {
                // A network failure shows the server's message as a toast and skips the reload.
                ProgressDialogUtil.dismissProgress(context);
                ToastUtil.showShortToast(message);
            }
        });
    }
}
