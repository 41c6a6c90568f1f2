/*
 * Search data contract implemented by SearchManager: fire-and-forget click records, an
 * HttpCallback hand-off, and parsing a raw response string into PreferenceStock objects.
 */
package com.jalrevo.moerfinance.search.interfaces;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.search.model.PreferenceStock;

import java.util.List;

public interface SearchRepository {
    void saveClickRecord(String keyword, String id);

    void setHttpCallback(HttpCallback callback);

    List<PreferenceStock> fetchPreferenceStocks(String response) throws MoerException;
}
