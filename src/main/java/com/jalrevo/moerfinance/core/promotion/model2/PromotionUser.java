/*
 * One invited user, held as two strings, phone and login state, stored exactly as the parser reads
 * them from the users array.
 */
package com.jalrevo.moerfinance.core.promotion.model2;

/**
 * 一位被邀请的用户：手机号，以及是否已登录过（"1" 为已登录）。
 */
public class PromotionUser {

    private String phone;
    private String loginState;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLoginState() {
        return loginState;
    }

    public void setLoginState(String loginState) {
        this.loginState = loginState;
    }
}
