package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.exception.MoerException;

/**
 * Blocking follow and block checks for an id.
 */
public interface UserCheck {

    boolean checkFollow(String id) throws MoerException;

    boolean checkBlock(String id) throws MoerException;
}
