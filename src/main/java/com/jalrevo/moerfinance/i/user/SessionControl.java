/*
 * A logged-in flag with a getter and a setter, plus a write-only credential string.
 */
package com.jalrevo.moerfinance.i.user;

public interface SessionControl {

    void setLoggedIn(boolean loggedIn);

    boolean isLoggedIn();

    void setCredential(String credential);
}
