/*
 * Adds a user type string to the chat session it extends, so a contact can go wherever a
 * ChatSession is accepted.
 */
package com.jalrevo.moerfinance.core.chat.leavemessage;

import com.jalrevo.moerfinance.core.chat.ChatSession;

/**
 * 私信联系人：一对一会话的对方，带其用户类型
 */
public class ChatContact extends ChatSession {

    private String userType;

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
