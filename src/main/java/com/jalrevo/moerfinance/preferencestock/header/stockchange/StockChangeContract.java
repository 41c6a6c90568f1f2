/*
 * Declares the presenter and view pair for the stock change monitor settings. The presenter loads
 * the settings and sends back selected group ids, type ids and two switch states; the view shows
 * the loaded settings and reacts to a successful save.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockchange;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.StockChangeSettings;

public interface StockChangeContract extends PresenterContracts {
    abstract class Presenter extends PresenterContracts.BasePresenter<StockChangeContract.View> {
        abstract void loadSettings();

        abstract void updateSettings(String groupIds, String typeIds, boolean remindSwitch, boolean pushSwitch);
    }

    interface View extends PresenterContracts.ViewContract<StockChangeContract.Presenter> {
        void showSettings(StockChangeSettings info);

        void onSaveSuccess();
    }
}
