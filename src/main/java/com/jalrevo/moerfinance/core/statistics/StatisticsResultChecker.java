/*
 * Answers ResultChecker by passing the response to the inherited parsePayState. Its boolean result
 * and any MoerException come straight from BaseNetworkResponseParser.
 */
package com.jalrevo.moerfinance.core.statistics;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.ad.upload.ResultChecker;

public class StatisticsResultChecker extends BaseNetworkResponseParser implements ResultChecker {

    @Override
    public boolean isUploadSuccess(String response) throws MoerException {
        return parsePayState(response);
    }
}
