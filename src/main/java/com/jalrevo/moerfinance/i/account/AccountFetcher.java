/*
 * Declares two blocking lookups keyed by an id string, each of which reports failure by throwing
 * MoerException.
 */
package com.jalrevo.moerfinance.i.account;

import com.jalrevo.moerfinance.core.switcher.impl.SwitcherInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;

public interface AccountFetcher {

    void fetchAccount(String id) throws MoerException;

    SwitcherInfo fetchSwitcherInfo(String id) throws MoerException;
}
