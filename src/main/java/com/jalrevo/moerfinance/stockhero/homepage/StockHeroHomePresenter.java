/*
 * Loads trading-day data for the home page into a list shared with the view, one HeroesOfOneDay
 * per trading day. A full reload clears the list and fetches the trading-day list in parallel with
 * the newest day. Once both have arrived, it continues with the next day. Paging then walks
 * tradeDates, starting from the date of the last loaded day.
 */
package com.jalrevo.moerfinance.stockhero.homepage;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.stockhero.StockHeroRepository;
import com.jalrevo.moerfinance.network.CallbackObserver;
import com.jalrevo.moerfinance.stockhero.data.TradingDayCache;
import com.jalrevo.moerfinance.stockhero.model.HeroesOfOneDay;

import io.reactivex.Observable;

import java.util.List;

public class StockHeroHomePresenter extends StockHeroHomeContract.Presenter {
    private List<HeroesOfOneDay> dayList;
    private StockHeroRepository repository;
    /**
     * Stays null until the trading-day request succeeds; loadNextDay treats null as no more data.
     */
    private List<String> tradeDates;

    public StockHeroHomePresenter(List<HeroesOfOneDay> dayList, StockHeroRepository repository) {
        this.dayList = dayList;
        this.repository = repository;
    }

    @Override
    public void loadDay(final String tradeDate) {
        // an empty date means a full reload starting from the latest trading day
        if(TextUtils.isEmpty(tradeDate)){
            dayList.clear();
            presenterView.notifyDataChanged();
            tradeDates = null;
            // Errors from the trading-day request are swallowed by resuming with an empty stream,
            // which leaves tradeDates null. Whichever of the two requests finishes second triggers
            // loadNextDay. This callback does so only if a day is already in the list; the day
            // callback does so only if tradeDates is already set.
            repository.getTradingDays().onErrorResumeNext(Observable.empty()).subscribe(new CallbackObserver<List<String>>(null) {
                @Override
                public void onValue(List<String> value) {
                    TradingDayCache.getInstance().setTradingDays(value);
                    tradeDates =value;
                    if(!dayList.isEmpty()){
                        loadNextDay();
                    }
                }
            });
        }

        repository.getHeroesOfOneDay(tradeDate)
                .subscribe(new CallbackObserver<HeroesOfOneDay>(this) {
                    @Override
                    public void onValue(HeroesOfOneDay value) {
                        dayList.add(value);
                        presenterView.notifyDataChanged();
                        if(TextUtils.isEmpty(tradeDate) && tradeDates != null){
                            loadNextDay();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        presenterView.finishRefresh();
                    }

                    @Override
                    public void onErrorOccurred(Throwable e) {
                        super.onErrorOccurred(e);
                        MoerExceptionHandler.getInstance().tryHandleMoerError(StockHeroHomePresenter.this.getContext(),e);
                    }
                });

    }

    @Override
    public void loadNextDay() {
        if(tradeDates==null || dayList.isEmpty()){
            presenterView.showNoMoreData();
            presenterView.finishRefresh();
            return;
        }
        HeroesOfOneDay heroesOfOneDay = dayList.get(dayList.size() - 1);
        // indexOf returns -1 when the last day's date is not in the list, which makes index 0 and
        // is treated as no more data. Example: with tradeDates [d0, d1, d2] and last loaded d1,
        // index is 2 and d2 is loaded. If the last is d2, index is 3, which equals the size, so
        // there is no more data.
        int index = tradeDates.indexOf(heroesOfOneDay.getTradeDate())+1;
        if (index == 0 || index >= tradeDates.size()) {
            presenterView.showNoMoreData();
            presenterView.finishRefresh();
        }else{
            loadDay(tradeDates.get(index));
        }
    }
}
