/*
 * Message operations in two styles: blocking calls that return or update data and throw
 * MoerException, and callback-taking calls that return nothing. The two sendMessage overloads
 * differ in their parameter lists. Of the two updateStatus overloads, one is blocking and the
 * other takes a callback.
 */
package com.jalrevo.moerfinance.i.message;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.i.inbox.InboxItem;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;
import java.util.List;

public interface MessageService {

    List<InboxItem> queryUsers(boolean enable, String tag, List<InboxItem> results) throws MoerException;

    boolean hasMessage(String type) throws MoerException;

    /**
     * getMessages takes an int flag and, unlike the fetch calls, neither throws MoerException nor
     * takes a callback.
     */
    ArrayList<MessageInfo> getMessages(int flag);

    void fetchMessages(boolean refresh, String id, String tag, HttpCallback callback);

    void loadMessage(String body, HttpCallback callback);

    void refresh(boolean append, HttpCallback callback);

    NewsDetail getNewsDetail();

    void updateFlag(int flag, boolean refresh, String id) throws MoerException;

    void updateStatus(int type, String tag, String id, HttpCallback callback);

    void updateStatus(int type, String id, int flag) throws MoerException;

    void sendMessage(String burl, String bax, String id, String name, String code, String message, HttpCallback callback);

    void sendMessage(String id, int type, String name, String code, HttpCallback callback);
}
