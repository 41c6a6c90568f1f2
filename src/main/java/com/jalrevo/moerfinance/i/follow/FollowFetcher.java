/*
 * One blocking lookup that returns the NotificationItem list for an id, or throws MoerException.
 */
package com.jalrevo.moerfinance.i.follow;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.notification.NotificationItem;

import java.util.List;

public interface FollowFetcher {

    List<NotificationItem> fetchFollows(String id) throws MoerException;
}
