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
     * Unlike removeGroupStatus, this also declares JSONException, so callers must handle both
     * checked exceptions.
     */
    void updateGroupStatus(String groupId, int status, String studioId) throws MoerException, JSONException;

    void removeGroupStatus(String groupId, int status, String studioId) throws MoerException;

    void fetchGroupPage(String indexType, String format, int page, HttpCallback httpCallback);

    void fetchGroupDetail(String indexType, String format, HttpCallback httpCallback);

    /**
     * Runs synchronously and returns the list directly, so call it off the UI thread.
     */
    List<SaleBuyPoint> queryGroups(String prev) throws MoerException;

    /**
     * Adds an id to the indexType and format pair used by the page and detail fetches.
     */
    void fetchGroupMembers(String indexType, String format, String id,HttpCallback httpCallback);

}
