/*
 * Callbacks for login and logout of the chat service's account; Adapter leaves both empty.
 */
package com.jalrevo.moerfinance.studio.chat;

/**
 * 聊天服务里账号的登录、登出
 */
public interface StateListener {

    void onLogout();

    void onLogin();

    /** 不关心的回调留空 */
    class Adapter implements StateListener {
        @Override
        public void onLogout() {
        }

        @Override
        public void onLogin() {
        }
    }
}
