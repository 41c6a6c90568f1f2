/*
 * Implements the message presenter on top of ResearchApi. loadMessages fetches a page, merges it
 * into the caller's list, shows the result and then signals that loading has finished.
 * subscribeNews sends a subscribe or unsubscribe request and shows a progress dialog from
 * subscription until completion. It reports success through the view and a toast.
 */
package com.jalrevo.moerfinance.research.monitoring.message;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ListUtil;
import com.jalrevo.moerfinance.core.utils.ProgressDialogUtil;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.LatestMessageInfo;
import com.jalrevo.research.R;

import java.util.List;

import io.reactivex.disposables.Disposable;

public class LatestMessagePresenter extends MessageContract.MessagePresenter {
    private final ResearchApi messageModel;

    public LatestMessagePresenter(ResearchApi messageModel) {
        this.messageModel = messageModel;
    }

    @Override
    public void loadMessages(boolean refresh, String lastTime, List<LatestMessageInfo.MessageListBean> messages) {
        messageModel.getLatestMessages(refresh, lastTime).subscribe(new CallbackObserver<LatestMessageInfo>(this) {
            @Override
            public void onValue(LatestMessageInfo value) {
                // The first argument is true for pull-up loads and false for refreshes; the merged
                // result is kept in the caller's messages list.
                ListUtil.mergeList(!refresh, messages, value.getMessage_list());
                // The response then carries the shared list, so the view stores the same object it
                // passes to the next load.
                value.setMessage_list(messages);
                presenterView.showMessages(value);
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                // Guards against a view that is no longer attached before the refresh spinner is
                // stopped.
                if (presenterView != null) {
                    presenterView.onLoadComplete(refresh);
                }
            }
        });
    }

    @Override
    public void subscribeNews(boolean subscribe) {
        messageModel.doOrCancelCollect(subscribe ? "Y" : "N", "", "41").subscribe(new CallbackObserver<Boolean>(this) {

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Shown when the request starts; onCompleted closes it.
                ProgressDialogUtil.showProgress(getContext(), R.string.loading);
            }

            @Override
            public void onValue(Boolean value) {
                // Shows the requested state rather than the returned Boolean.
                presenterView.showSubscribeState(subscribe);
                ToastUtil.showShortToast(getContext().getResources().getString(subscribe ? R.string.subscribing_to_remind : R.string.unsubscribe_to_remind));
            }

            @Override
            public void onErrorOccurred(Throwable e) {
                super.onErrorOccurred(e);
                MoerExceptionHandler.getInstance().tryHandleMoerError(getContext(), e);

            }

            @Override
            public void onCompleted() {
                ProgressDialogUtil.dismissProgress(getContext());
            }
        });
    }
}
