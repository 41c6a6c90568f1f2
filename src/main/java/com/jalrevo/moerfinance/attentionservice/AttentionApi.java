/*
 * Follow-list access in three styles. One method returns a page of FollowedUser objects directly,
 * one sends a request through an HttpCallback, and two record follow state by user id, of which
 * only changeFollowState declares MoerException.
 */
package com.jalrevo.moerfinance.attentionservice;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.user.attention.FollowedUser;

import java.util.ArrayList;

public interface AttentionApi {
    ArrayList<FollowedUser> getFollowedUsers(String id, int page);

    void sendFollowRequest(String telComment, int page, final String source, HttpCallback callback);

    void markFollowed(String userId, int followed);

    void changeFollowState(String userId, String member, int status) throws MoerException;
}
