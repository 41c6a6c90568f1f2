package com.jalrevo.moerfinance.i.stockchart;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.stockchart.SaleBuyPoint;

import java.util.List;

/**
 * Storage side of group status. Every method may throw MoerException.
 */
public interface GroupDao {
    /**
     * The third argument is named value here but studioId in GroupApi. Callers pass it through in
     * that position.
     */
    void updateGroupStatus(String groupId, int status, String value) throws MoerException;

    void removeGroupStatus(String groupId, int status, String value) throws MoerException;

    /**
     * Has the same signature as GroupApi.queryGroups.
     */
    List<SaleBuyPoint> queryGroups(String prev) throws MoerException;

}
