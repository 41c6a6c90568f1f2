/*
 * Declares asynchronous quote requests: every method returns void and hands its result to the
 * HttpCallback passed last. fetchQuotes takes a PagerState, refreshQuotes only the callback,
 * fetchQuotesWithFilter adds an ItemInfo and a String, and updateQuote takes three Strings.
 */
package com.jalrevo.moerfinance.i.profile;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.i.item.ItemInfo;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface QuoteService {

    void fetchQuotes(PagerState param, HttpCallback param2);

    void fetchQuotesWithFilter(PagerState param, ItemInfo param2, String param3, HttpCallback param4);

    void refreshQuotes(HttpCallback param);

    void fetchQuote(String param, HttpCallback param2);

    void fetchQuoteWithParams(String param, String param2, PagerState param3, HttpCallback param4);

    void fetchQuotePage(String param, String param2, HttpCallback param3);

    void fetchQuoteRange(String param, String param2, String param3, HttpCallback param4);

    /**
     * Each subscribe method takes exactly the parameters of its fetchQuote counterpart.
     */
    void subscribeQuote(String param, HttpCallback param2);

    void subscribeQuoteWithParams(String param, String param2, PagerState param3,
                                  HttpCallback param4);

    void subscribeQuotePage(String param, String param2, HttpCallback param3);

    void subscribeQuoteRange(String param, String param2, String param3, HttpCallback param4);

    void updateQuote(String param, String param2, String param3, HttpCallback param4);
}
