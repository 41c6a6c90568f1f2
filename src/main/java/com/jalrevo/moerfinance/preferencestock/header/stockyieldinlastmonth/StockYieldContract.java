/*
 * Pairs the stock-yield view and presenter. The presenter loads yield data for a stock code, and
 * the view receives the result through showYieldInfo.
 */
package com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.preferencestock.header.stockyieldinlastmonth.holder.StockYieldInfo;

public interface StockYieldContract extends PresenterContracts{
    interface View2 extends PresenterContracts.ViewContract<StockYieldContract.Presenter>{
        void showYieldInfo(StockYieldInfo info);
    }

    abstract class Presenter extends PresenterContracts.BasePresenter<StockYieldContract.View2>{
        public abstract void loadYield(String code);
    }
}
