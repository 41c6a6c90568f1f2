/*
 * Picks which lists of one trading day a row shows, and loads that day's stock dynamics on demand,
 * caching them on the HeroesOfOneDay. attachView and setHeroes supply the view and the day. The
 * show methods choose a list by the day's stored tab index. loadStockDynamics either reuses cached
 * items or sends a request, then writes the result back to the day object it was started for.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.attention2.AttentionManager;
import com.jalrevo.moerfinance.core.preferencestock.PreferenceStockManager;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;
import com.jalrevo.moerfinance.stockhero.model.IndividualStockBean;
import com.jalrevo.moerfinance.stockhero.model.SalesDepartmentBean;

import java.util.ArrayList;
import java.util.List;

public class StockHeroViewHolderPresenter implements StockHeroViewHolderContract.Presenter {
    private static final String TAG = "StockHeroViewHolderPres";
    private StockHeroViewHolderContract.View2 view;
    private HeroesOfOneDay heroes;

    public StockHeroViewHolderPresenter(StockHeroRepository repository) {



    }

    @Override
    public void attachView(StockHeroViewHolderContract.View2 view) {
        this.view =view;
    }

    @Override
    public void detachView() {
        // After detachView the view is null, and later show calls or callbacks would dereference it.
        view =null;
    }

    @Override
    public void setHeroes(HeroesOfOneDay heroes) {
        this.heroes = heroes;
    }

    @Override
    public void showSalesDepartments() {

        if(heroes ==null){
            return;
        }

        // Index 0 selects the same-city list and 1 selects the getDoT list. Any other index, or a
        // null list, leaves the view unchanged.
        int index = heroes.getSelectedSalesDepartmentIndex();
        List<SalesDepartmentBean> data=null;
        if(index==0){
            data = heroes.getSameCity();
        }else if (index==1){
            data = heroes.getDoT();
        }

        if(data==null){
            return;
        }

        view.showSalesDepartments(data);

    }

    @Override
    public void showIndividualStocks() {

        if(heroes ==null){
            return;
        }

        // Index 0 selects the institution list and 1 selects the hot-money list. Other values, or
        // a missing list, skip the update.
        int index = heroes.getSelectedIndividualIndex();
        List<IndividualStockBean> data=null;
        if(index==0){
            data = heroes.getInstitution();
        }else if (index==1){
            data = heroes.getHotMoney();
        }

        if(data==null){
            return;
        }

        view.showIndividualStocks(data);

    }

    @Override
    public void loadStockDynamics() {

        // With no day or no stock ids, the view is given null for the dynamics.
        if(heroes ==null ||TextUtils.isEmpty(heroes.getStockIds())){
            view.showStockDynamics(null);
            return;
        }

        // reuse the cached dynamics once at least 10 have been loaded
        if(heroes.getStockDynamicInfoArrayList()!=null&&heroes.getStockDynamicInfoArrayList().size()>=10){
            view.showStockDynamics( heroes.getStockDynamicInfoArrayList());
            return;
        }

        Paginator paginator =new Paginator(0,15);
        // The day is captured so a late response is stored on the day it was requested for, even
        // if setHeroes has since switched this presenter to another day.
        final HeroesOfOneDay requestedHeroes = heroes;

        // The type filter limits the request to answer, group message and article items, the three
        // types the marquee factory can render.
        PreferenceStockManager.getInstance().loadStockDynamics(heroes.getStockIds(), "answer,group_msg,article", paginator, null,new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(TAG, "onSuccess:" + result.value.toString());
                try
                {
                    ArrayList<StockItem> dynamics = AttentionManager.getInstance().fetchPreferenceStockGroups(result.value.toString());
                    requestedHeroes.setStockDynamicInfoArrayList(dynamics);

                    // The result is cached either way, but it is shown only if the view is still
                    // attached and the presenter still holds the same day.
                    if (view == null || heroes != requestedHeroes) {
                        return;
                    }
                    view.showStockDynamics(requestedHeroes.getStockDynamicInfoArrayList());

                } catch (MoerException e) {
                    if (view != null) {
                        MoerExceptionHandler.getInstance().showErrorInfo(view.getContext(), e);
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Failures are only logged. The view is not updated, so it keeps whatever it
                // showed before.
                Logger.error(TAG, "onFailure:" + msg, error);
            }
        });

    }
}
