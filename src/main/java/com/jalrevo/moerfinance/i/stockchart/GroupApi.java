package com.jalrevo.moerfinance.i.stockchart;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.stockchart.SaleBuyPoint;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.List;

import org.json.JSONException;

/**
 * Mixes two styles: callback methods return at once and report through HttpCallback, while the
 * others block and throw.
 */
public interface GroupApi {

    /**
     * Unlike parseKLine, this also declares JSONException, so callers must handle both
     * checked exceptions.
     */
    void parseTimeShare(String data, int chartType, String stockCode) throws MoerException, JSONException;

    void parseKLine(String data, int period, String adjustType) throws MoerException;

    void fetchKLine(String stockCode, String adjustType, int period, HttpCallback httpCallback);

    void fetchTimeShare(String stockCode, String level, HttpCallback httpCallback);

    /**
     * Runs synchronously and returns the list directly, so call it off the UI thread.
     */
    List<SaleBuyPoint> parseSaleBuyPoints(String data) throws MoerException;

    /**
     * Takes the stock code first, like the K-line and time-share fetches.
     */
    void fetchSaleBuyPoints(String stockCode, String id, String rankingDate,HttpCallback httpCallback);

}
