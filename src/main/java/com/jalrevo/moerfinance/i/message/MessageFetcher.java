/*
 * Blocking message queries keyed by strings: lists of MessageInfo or InboxItem, a NewsDetail, and
 * a yes/no check per type, each throwing MoerException on failure.
 */
package com.jalrevo.moerfinance.i.message;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.news.NewsDetail;
import com.jalrevo.moerfinance.i.inbox.InboxItem;

import java.util.ArrayList;
import java.util.List;

public interface MessageFetcher {

    ArrayList<MessageInfo> fetchMessages(String id) throws MoerException;

    /**
     * Takes the String first and the int id second, the reverse of the other lookups here.
     */
    NewsDetail fetchNewsDetail(String count, int id) throws MoerException;

    List<InboxItem> fetchUsers(String id) throws MoerException;

    boolean checkMessage(String type) throws MoerException;
}
