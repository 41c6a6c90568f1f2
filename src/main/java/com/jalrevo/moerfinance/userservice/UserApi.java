/*
 * Request methods return void and report through an HttpCallback. The remaining methods declare
 * MoerException and return a UserList, a UserInfo or a boolean flag, all built from String input.
 * The one exception is updateUserFlag.
 */
package com.jalrevo.moerfinance.userservice;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface UserApi {
    void requestAttention(PagerState type, String cursor, String targetId, HttpCallback callback);

    void requestUserAction(String name, PagerState pagerState, String imagePair, HttpCallback callback);

    UserList getUserList(String userId, boolean refresh) throws MoerException;

    UserInfo getUserInfo(String server) throws MoerException;

    /**
     * Returns void yet declares MoerException; it is the only method here with that combination.
     */
    void updateUserFlag(int server, boolean userId, String enabled) throws MoerException;

    /**
     * Same parameters as requestUserSearch below, plus a boolean just before the callback.
     */
    void requestUserSearchFiltered(String b, String label, String cursor, String targetId, String m, boolean type, HttpCallback callback);

    void requestUserSearch(String b, String label, String cursor, String targetId, String m, HttpCallback callback);

    void requestUserInfo(String cursor, HttpCallback callback);

    void requestUserPair(String userPair, String page, HttpCallback callback);

    void requestUserBinding(String infoPair, String imagePair, HttpCallback callback);

    boolean isUserBlocked(String currentUser) throws MoerException;

    boolean isUserFollowed(String currentUser) throws MoerException;

    boolean isUserVerified(String currentUser) throws MoerException;

    void submitUserDetail(UserDetail detail, HttpCallback callback);
}
