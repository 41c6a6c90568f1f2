/*
 * Declares parsing a raw response string into a network code, a path, an unwrapped result and a
 * payment state, each of which may throw MoerException.
 */
package com.jalrevo.moerfinance.network;

import com.jalrevo.moerfinance.core.exception.MoerException;

/**
 * 网络信息类
 */

public interface NetworkInfo2 {
    public int getNetworkCode(String content) throws MoerException;

    public String getNetworkPath(String content) throws MoerException;

    public String unwrapResult(String content) throws MoerException;

    public boolean parsePayState(String content) throws MoerException;
}
