/*
 * Ties the ranking presenter to its view. The presenter loads a page for a type and combines it
 * with the rows already shown. The view then gets the combined list through showList, followed by
 * onLoadFinished.
 */
package com.jalrevo.moerfinance.mainpage.content.homepage.masterstock;

import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model.MasterStockResponse;

import java.util.List;

public interface MasterAndStockContract extends PresenterContracts {

    abstract class MasterStockPresenter  extends BasePresenter<MasterStockView>{

        public abstract void loadMasterStocks(final String type, PagerState pagerState, List<MasterStockResponse.MasterStockUser> attendList);
    }

    interface MasterStockView extends ViewContract<MasterStockPresenter> {

        void showList(List<MasterStockResponse.MasterStockUser> list);

        void onLoadFinished();
    }

}
