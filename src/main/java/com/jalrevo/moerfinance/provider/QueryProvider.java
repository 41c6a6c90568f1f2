package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;

public interface QueryProvider {
    /**
     * Single blocking lookup from a search term to a live room.
     */
    StudioLiveRoom getQueryResult(String term) throws MoerException;
}
