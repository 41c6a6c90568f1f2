package com.jalrevo.moerfinance.i.stockchart;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.stockchart.SaleBuyPoint;

import java.util.List;

/**
 * Parsing side of the stock charts. Every method may throw MoerException.
 */
public interface GroupDao {
    /**
     * The third argument is the stock code, as in GroupApi. Callers pass it through in that
     * position.
     */
    void parseTimeShare(String data, int chartType, String stockCode) throws MoerException;

    void parseKLine(String data, int period, String adjustType) throws MoerException;

    /**
     * Has the same signature as GroupApi.parseSaleBuyPoints.
     */
    List<SaleBuyPoint> parseSaleBuyPoints(String data) throws MoerException;

}
