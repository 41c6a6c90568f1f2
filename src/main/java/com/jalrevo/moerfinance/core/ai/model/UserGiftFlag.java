/*
 * Keeps a login state as one string flag. Only the exact text "true" counts as logged in, so
 * setCredential with any other value, including null or "TRUE", reads as logged out.
 */
package com.jalrevo.moerfinance.core.ai.model;

import com.jalrevo.moerfinance.i.user.SessionControl;
import com.jalrevo.moerfinance.login.model.BaseUser;

public class UserGiftFlag extends BaseUser implements SessionControl{

    private String flag;

    @Override
    public boolean isLoggedIn() {
        return "true".equals(flag);
    }

    @Override
    public void setCredential(String credential){
        flag=credential;
    }

    /**
     * @param loggedIn 登陆状态
     */
    @Override
    public void setLoggedIn(boolean loggedIn){
        flag=loggedIn?"true":"flase";
    }
}
