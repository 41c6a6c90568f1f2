/*
 * Fetches monitor data and flips the price-rise subscription through ResearchApi, reporting back
 * to the attached display. loadMonitorInfo passes each loaded value to showMonitorInfo.
 * toggleSubscription reads the current collect flag and sends "N" to cancel or "Y" to subscribe.
 * On success it flips the flag on the same MonitorInfo object and shows a toast; on completion it
 * asks the view to redraw the subscription row. Errors go to the shared exception handler.
 */
package com.jalrevo.moerfinance.research.monitoring;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.research.api.ResearchApi;
import com.jalrevo.moerfinance.research.model.MonitorInfo;
import com.jalrevo.research.R;

public class MonitorPresenter extends MonitorContract.Presenter {

    private ResearchApi repository;

    public MonitorPresenter(ResearchApi repository) {
        this.repository = repository;
    }

    @Override
    public void loadMonitorInfo() {
        repository.getMonitorInfo().subscribe(new CallbackObserver<MonitorInfo>(this) {
            @Override
            public void onValue(MonitorInfo value) {
                // The result arrives asynchronously, and the view may have been detached
                // meanwhile; the check then drops the update.
                if (MonitorPresenter.this.presenterView != null) {
                    MonitorPresenter.this.presenterView.showMonitorInfo(value);
                }
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                MoerExceptionHandler.getInstance().tryHandleMoerError(MonitorPresenter.this.getContext(), throwable);
            }
        });
    }

    @Override
    public void toggleSubscription(MonitorInfo monitorInfo) {
        // The state is captured before the request so the new flag and the toast both follow it.
        // For example, true sends "N", sets the flag to false and shows unsubscribe_to_remind.
        boolean isSubscribed = monitorInfo.getPriceRiseNews().isCollectFlag();
        repository.doOrCancelCollect(isSubscribed ? "N" : "Y", "0", "41").subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onValue(Boolean result) {
                monitorInfo.getPriceRiseNews().setCollectFlag(!isSubscribed);
                ToastUtil.showShortToast(MonitorPresenter.this.getContext().getResources().getString(isSubscribed ? R.string.unsubscribe_to_remind : R.string.subscribing_to_remind));
            }

            @Override
            public void onErrorOccurred(Throwable throwable) {
                // The base observer's own error handling runs before the shared handler.
                super.onErrorOccurred(throwable);
                MoerExceptionHandler.getInstance().tryHandleMoerError(MonitorPresenter.this.getContext(), throwable);
            }

            @Override
            public void onCompleted() {
                // The flag was changed in place on the object MonitorView holds, so rebinding row
                // 0 is enough to show the new state.
                MonitorPresenter.this.presenterView.refreshSubscribeState();
            }
        });
    }


}
