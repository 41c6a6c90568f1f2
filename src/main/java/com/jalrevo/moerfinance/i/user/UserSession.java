/*
 * Saves five session strings in one call and offers a readiness check and a BaseUserData getter.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.sp.impl.BaseUserData;

public interface UserSession {

    void saveSession(String id, String name, String icon, String nickname, String bio);

    boolean isReady();

    BaseUserData getUserData();
}
