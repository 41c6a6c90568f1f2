/*
 * Connects the settings view to MonitorRepository. loadSettings passes the loaded
 * StockChangeSettings to the view's showSettings, and updateSettings calls the view's
 * onSaveSuccess after a save. Errors from either call go to the shared exception handler, using
 * the presenter's context.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.preferencestock.monitor.MonitorRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.StockChangeSettings;

public class StockChangePresenter extends StockChangeContract.Presenter {

    private MonitorRepository repository;

    public StockChangePresenter(MonitorRepository repository) {
        this.repository = repository;
    }

    @Override
    void loadSettings() {
        // The attached view is cast to the contract's View before showSettings is called.
        repository.loadMonitorInfo().subscribe(new CallbackObserver<StockChangeSettings>(this) {
            @Override
            public void onValue(StockChangeSettings settings) {
                ((StockChangeContract.View) StockChangePresenter.this.presenterView).showSettings(settings);
            }

            @Override
            public void onErrorOccurred(Throwable t) {
                MoerExceptionHandler.getInstance().handleThrowable(StockChangePresenter.this.getContext(), t);
            }
        });
    }

    @Override
    void updateSettings(final String groupIds, final String typeIds, final boolean remindSwitch, final boolean pushSwitch) {
        // onSaveSuccess runs for any Boolean the repository emits, whether true or false; only an
        // error skips it.
        repository.updateMonitorSetting(groupIds, typeIds, remindSwitch, pushSwitch).subscribe(new CallbackObserver<Boolean>(this) {
            @Override
            public void onValue(Boolean success) {
                ((StockChangeContract.View) StockChangePresenter.this.presenterView).onSaveSuccess();
            }

            @Override
            public void onErrorOccurred(Throwable t) {
                MoerExceptionHandler.getInstance().handleThrowable(StockChangePresenter.this.getContext(), t);
            }
        });
    }

}
