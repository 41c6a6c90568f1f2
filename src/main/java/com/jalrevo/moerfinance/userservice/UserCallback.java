/*
 * Each of the eight methods returns void, takes an HttpCallback last and has the same parameter
 * types as one UserApi request method. For example, notifyUserSearchFiltered matches
 * requestUserSearchFiltered, and sendUserDetail matches submitUserDetail.
 */
package com.jalrevo.moerfinance.userservice;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

public interface UserCallback {
    void notifyUser(String mUser, HttpCallback callback);

    void notifyUserBinding(String infoPair, String image, HttpCallback callback);

    void notifyUserPair(String infoPair, String page, HttpCallback callback);

    void notifyUserSearch(String b, String label, String cursor, String targetId, String m, HttpCallback callback);

    void notifyUserSearchFiltered(String b, String label, String cursor, String targetId, String m, boolean type, HttpCallback callback);

    void sendUserRequest(PagerState type, String cursor, String targetId, HttpCallback callback);

    void sendUserAction(String name, PagerState pagerState, String imagePair, HttpCallback callback);

    void sendUserDetail(UserDetail mUserDetail, HttpCallback callback);
}
