/*
 * Holds how the user last signed in and whether this was the first third-party login, with commit
 * and clearAll.
 */
package com.jalrevo.moerfinance.i.preferences;

/**
 * How the user signed in last.
 */
public interface LoginStore {

    boolean isLoginType();

    void setLoginType(boolean loginType);

    boolean isFirstThirdLogin();

    void setFirstThirdLogin(boolean firstThirdLogin);

    void commit();

    void clearAll();

    /**
     * Abstract and empty, so subclasses still implement every method.
     */
    abstract class Base implements LoginStore {
    }
}
