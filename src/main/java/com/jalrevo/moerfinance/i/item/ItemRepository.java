/*
 * Blocking lookups keyed by strings: each returns its result directly or throws MoerException, in
 * contrast to ItemRequester, which hands replies to an HttpCallback.
 */
package com.jalrevo.moerfinance.i.item;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.pay.Order;

import java.util.List;

public interface ItemRepository {
    Order findOrder(String orderId) throws MoerException;

    String findStatus(String status) throws MoerException;

    List<String> findTags(String url) throws MoerException;

    ItemInfo findDetail(String id) throws MoerException;

    ItemInfo findItem(String itemId) throws MoerException;

    String findName(String url) throws MoerException;
}
