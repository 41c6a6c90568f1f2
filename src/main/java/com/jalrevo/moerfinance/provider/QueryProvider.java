package com.jalrevo.moerfinance.provider;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.studio.data.StudioLiveRoom;

public interface QueryProvider {
    /**
     * Parses the recommend-list response into a live room.
     */
    StudioLiveRoom parseStudio(String response) throws MoerException;
}
