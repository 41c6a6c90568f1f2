/*
 * Callback raised when the chat connection reports a conflict; Adapter supplies an empty body for
 * listeners that ignore it.
 */
package com.jalrevo.moerfinance.studio.chat;

/**
 * 聊天连接的状态：同一账号在别处登录时收到冲突
 */
public interface ConnectionListener {

    void onConnectionConflict();

    /** 不关心的回调留空 */
    class Adapter implements ConnectionListener {
        @Override
        public void onConnectionConflict() {
        }
    }
}
