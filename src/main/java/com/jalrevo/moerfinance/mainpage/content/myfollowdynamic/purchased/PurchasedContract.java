/*
 * Declares the presenter and view pair for the purchased list. The presenter loads pages, filters
 * by author, fills in hot recommendations and removes the row it inserted, and it drives the view
 * through the loading, error, full-list and single-row refresh callbacks.
 */
package com.jalrevo.moerfinance.mainpage.content.myfollowdynamic.purchased;

import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.dynamics.model.PurchasedEntity;
import com.jalrevo.moerfinance.framework.PresenterContracts;
import com.jalrevo.moerfinance.i.listener.PagerState;

import java.util.List;

public interface PurchasedContract extends PresenterContracts {


    abstract class PurchasedPresenter extends PresenterContracts.BasePresenter<PurchasedView> {
        public abstract void loadPurchased(boolean refresh,PagerState pagerState);
        public abstract void filterByAuthor(String username);
        public abstract void attachView(ArticleInfo info);
        public abstract void removeInsertedItem();
    }



    interface PurchasedView extends PresenterContracts.ViewContract<PurchasedPresenter>  {
        void showLoading();
        void showLoadError();
        void showPurchased(List<PurchasedEntity> entities);

        /**
         * The index is a position in the list last passed to showPurchased, which the presenter
         * finds by scanning its own list.
         */
        void refreshItemAt(int index);
    }
}
