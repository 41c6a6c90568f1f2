/*
 * User operations in two styles. Three methods return RxJava Observables (a Boolean flag result, a
 * status String and a UserDeviceInfo profile), and every other method takes an HttpCallback and
 * returns void. setFlag exists in both styles with the same id and flag arguments, and updateUser
 * and fetchList are overloaded by argument list.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.ai.model.UserDeviceInfo;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.umeng.ThirdLoginInfo;

import io.reactivex.Observable;

public interface UserRxService {

    Observable<Boolean> setFlag(String id, boolean flag);

    Observable<String> fetchStatus(String id);

    Observable<UserDeviceInfo> fetchProfile(String id);

    void bindAccount(String id, String target, HttpCallback callback);

    void logout(HttpCallback callback);

    void clearCache(HttpCallback callback);

    void refreshProfile(HttpCallback callback);

    void fetchCover(String id, HttpCallback callback);

    void loadCover(String id, HttpCallback callback);

    void deleteUser(String id, HttpCallback callback);

    void fetchSign(String id, HttpCallback callback);

    void fetchList(String id, PagerState state, HttpCallback callback);

    void checkUpdate(HttpCallback callback);

    void fetchAvatar(String id, HttpCallback callback);

    /**
     * This fetchList form adds a token String between the id and the PagerState.
     */
    void fetchList(String id, String token, PagerState state, HttpCallback callback);

    void fetchInfo(String id, HttpCallback callback);

    void refresh(HttpCallback callback);

    void syncData(HttpCallback callback);

    void unfollow(String id, HttpCallback callback);

    void loadCache(HttpCallback callback);

    void follow(String id, HttpCallback callback);

    void loadState(HttpCallback callback);

    void unblock(String id, HttpCallback callback);

    void block(String id, HttpCallback callback);

    void updateAiUser(AiUser user, HttpCallback callback);

    void fetchDetail(String id, HttpCallback callback);

    /**
     * Third-party login takes a ThirdLoginInfo rather than an id.
     */
    void loginThird(ThirdLoginInfo info, HttpCallback callback);

    void fetchUser(String id, HttpCallback callback);

    /**
     * The four updateUser overloads differ in the count and types of their arguments: three
     * strings, four strings, a boolean among strings, or two strings, each followed by the
     * callback.
     */
    void updateUser(String id, String status, String type, HttpCallback callback);

    void updateUser(String id, String name, String value, String extra, HttpCallback callback);

    void updateUser(String id, String value, boolean require, String name, HttpCallback callback);

    void updateUser(String id, String values, HttpCallback callback);

    void setEnabled(String id, boolean enabled, HttpCallback callback);

    void setFlag(String id, boolean flag, HttpCallback callback);

    void onLogin(HttpCallback callback);
}
