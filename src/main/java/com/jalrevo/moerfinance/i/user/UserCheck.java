package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.exception.MoerException;

/**
 * Blocking reads of the new-user gift flags from a response body.
 */
public interface UserCheck {

    boolean isShowGift(String responseBody) throws MoerException;

    boolean isNewPage(String responseBody) throws MoerException;
}
