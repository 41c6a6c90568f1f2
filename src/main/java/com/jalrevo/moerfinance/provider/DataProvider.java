package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.guidance.GuidanceArticle;
import com.jalrevo.moerfinance.core.guidance.GuidanceInfo;

/**
 * Blocking lookups keyed by a string; every method can throw MoerException.
 */
public interface DataProvider {
    boolean parsePayState(String data) throws MoerException;
    GuidanceInfo getRecord(String key) throws MoerException;
    GuidanceArticle getRecordSummary(String key) throws MoerException;
    void removeRecord(String key) throws MoerException;
}
