/*
 * The app-facing user service. init and release take an Android Context, and setUserId/getUserId
 * and setToken/getToken form pairs. Most other methods either block and throw MoerException or
 * take an HttpCallback and return nothing. Many of its id-keyed blocking reads share names and
 * signatures with IUserParser (isBound, isFollowed, isVip, getSign, getItemHolder,
 * getTradeAccount), and many callback calls match UserRxService's.
 */
package com.jalrevo.moerfinance.i.user;

import android.content.Context;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.ai.model.AiUser;
import com.jalrevo.moerfinance.core.ai.response.AiResponse;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.umeng.ThirdLoginInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public interface UserService {

    void setUserId(String id);

    void init(Context context);

    boolean isReady(String id) throws MoerException;

    void follow(String id, HttpCallback callback);

    void bindAccount(String id) throws MoerException;

    /**
     * load takes an IUserParser.UserInfoType to pick which kind of user data is loaded for the id.
     */
    void load(String id, IUserParser.UserInfoType type) throws MoerException;

    void unfollow(String id, HttpCallback callback);

    void block(String id, HttpCallback callback);

    boolean isBound(String id) throws MoerException;

    void unblock(String id, HttpCallback callback);

    void fetchCount(String id, HttpCallback callback);

    boolean isFollowed(String id) throws MoerException;

    boolean isBlocked(String id) throws MoerException;

    String getSign(String id) throws MoerException;

    String getUserId();

    void fetchDetail(String id, HttpCallback callback);

    void loadCover(String id, HttpCallback callback);

    void fetchAvatar(String id, HttpCallback callback);

    void fetchInfo(String id, HttpCallback callback);

    void logout(HttpCallback callback);

    /**
     * getToken takes no id, unlike IUserParser.getToken(String); both saveToken and setToken take
     * a single token String.
     */
    String getToken();

    ArrayList<com.jalrevo.moerfinance.core.ai.model.GiftPageData> getGifts(String id) throws MoerException;

    void fetchList(String id, PagerState state, HttpCallback callback);

    void refresh(HttpCallback callback);

    /**
     * This updateUser form takes an id and a name before the callback; the four-string form
     * further down adds a value and an extra.
     */
    void updateUser(String id, String name, HttpCallback callback);

    void onLogin(HttpCallback callback);

    String getPortrait(String id) throws MoerException;

    void saveToken(String token);

    String getStatus(String id) throws MoerException;

    ArrayList<AiResponse> getResponses(String id) throws MoerException;

    ArrayList<UserDetail> getUsers(String id) throws MoerException;

    boolean verify(String id, String code) throws MoerException;

    void setToken(String token);

    boolean isLoggedIn();

    boolean isEnabled(String id) throws MoerException;

    boolean isVip(String id) throws MoerException;

    /**
     * Like IUserParser.parseUserDetails, reads a JSONArray rather than an id.
     */
    ArrayList<UserDetail> parseUsers(JSONArray array) throws MoerException;

    String getNote(String id) throws MoerException;

    void updateUser(String id, String name, String value, String extra, HttpCallback callback);

    void loginThird(ThirdLoginInfo info, HttpCallback callback);

    UserDetail getUserDetail(String id) throws MoerException;

    boolean isUpdating();

    void saveUser(String id) throws MoerException;

    UserDetail parseUser(String id) throws MoerException;

    void clearCache(HttpCallback callback);

    com.jalrevo.moerfinance.model.TradeAccount getTradeAccount(String id) throws MoerException;

    /**
     * Takes a UserDetail as well as the id and returns a UserDetail, throwing MoerException on
     * failure.
     */
    UserDetail mergeUser(String id, UserDetail user) throws MoerException;

    void clearUser(String id) throws MoerException;

    /**
     * setLoggedIn and isLoggedIn have the same shape as the pair in SessionControl.
     */
    void setLoggedIn(boolean loggedIn);

    boolean isMember(String id) throws MoerException;

    void deleteUser(String id, HttpCallback callback);

    void updateAiUser(AiUser user, HttpCallback callback);

    ItemHolder getItemHolder(String id) throws MoerException;

    void syncData(HttpCallback callback);

    void setEnabled(String id, boolean enabled, HttpCallback callback);

    int countUnread(String id) throws MoerException;

    List<String> getTags(String id) throws MoerException;

    void removeUser(String id) throws MoerException;

    int getCount(String id) throws MoerException;

    void fetchUser(String id, HttpCallback callback);

    void checkUpdate(HttpCallback callback);

    void fetchList(String id, String token, PagerState state, HttpCallback callback);

    void setFlag(String id, boolean flag, HttpCallback callback);

    /**
     * Returns an AuthUserProfile, the UserProfile subtype that adds a token.
     */
    AuthUserProfile getDetailParser();

    void release(Context context);
}
