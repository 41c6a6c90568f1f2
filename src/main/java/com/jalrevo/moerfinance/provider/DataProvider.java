/*
 * Turns raw guide response strings into typed results, a boolean pay state, GuidanceInfo and
 * GuidanceArticle.
 */
package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.guidance.GuidanceArticle;
import com.jalrevo.moerfinance.core.guidance.GuidanceInfo;

/**
 * Parsers of the guide responses; every method can throw MoerException.
 */
public interface DataProvider {
    boolean parsePayState(String data) throws MoerException;
    GuidanceInfo parseTopStock(String response) throws MoerException;
    GuidanceArticle parseGuideArticle(String response) throws MoerException;
    /**
     * Returns nothing, so a failed report can surface only as a thrown MoerException.
     */
    void parseReportResult(String response) throws MoerException;
}
