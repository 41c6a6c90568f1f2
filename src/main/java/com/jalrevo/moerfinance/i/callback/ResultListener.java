/*
 * Single-method listener that receives one ItemInfo result per onResult call.
 */
package com.jalrevo.moerfinance.i.callback;

import com.jalrevo.moerfinance.i.item.ItemInfo;

public interface ResultListener {
    void onResult(ItemInfo result);
}
