/*
 * Declares one query taking a String and a PagerState, returning a MasterStockResponse through an
 * RxJava Observable.
 */
package com.jalrevo.moerfinance.i.masterstock;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.mainpage.content.homepage.masterstock.model.MasterStockResponse;

import io.reactivex.Observable;

public interface MasterStockService {

    Observable<MasterStockResponse> fetchMasterStocks(String param, PagerState param2);
}
