/*
 * Follow-list loading in three forms. Two callback-taking overloads carry a PagerState and return
 * nothing. A blocking form returns the NotificationItem list for an id or throws MoerException.
 */
package com.jalrevo.moerfinance.i.follow;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.notification.NotificationItem;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.List;

public interface FollowService {

    void fetchFollows(String handle, String name, PagerState state, HttpCallback callback);

    void fetchFollows(PagerState state, String id, HttpCallback callback);

    List<NotificationItem> fetchFollows(String id) throws MoerException;
}
