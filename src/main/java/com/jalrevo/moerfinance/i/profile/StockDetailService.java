/*
 * Returns an ItemInfo for a code directly, reporting failure by throwing MoerException.
 */
package com.jalrevo.moerfinance.i.profile;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.i.item.ItemInfo;

public interface StockDetailService {
    ItemInfo loadStockData(String code) throws MoerException;
}
