/*
 * Blocking user-data reads and actions keyed by an id string, each reporting failure by throwing
 * MoerException. They return flags, strings, counts, lists, maps or model objects, or perform an
 * action such as updateUser, clearCache or removeUser.
 */
package com.jalrevo.moerfinance.i.user;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.ai.model.GiftPageData;
import com.jalrevo.moerfinance.core.ai.model.MobileInfo;
import com.jalrevo.moerfinance.core.ai.response.AiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public interface IUserParser {

    /**
     * Passed to parseUserProfile to pick which kind of user data is read for the id.
     */
    enum UserInfoType {
        INFO, ARTICLE_LIST, LOGIN
    }

    boolean isBound(String id) throws MoerException;

    String getToken(String id) throws MoerException;

    boolean isFollowed(String id) throws MoerException;

    ArrayList<UserDetail> getUserDetails(String id) throws MoerException;

    Map<String, String> getExtraMap(String id) throws MoerException;

    /**
     * Takes an existing UserProfile alongside the id and the UserInfoType, and returns a
     * UserProfile.
     */
    UserProfile parseUserProfile(String id, UserProfile user, UserInfoType type) throws MoerException;

    ArrayList<GiftPageData> parseGifts(String id) throws MoerException;

    /**
     * The one method here that reads a JSONArray rather than an id string; it builds a UserDetail
     * list from it.
     */
    ArrayList<UserDetail> parseUserDetails(JSONArray array) throws MoerException;

    boolean isBlocked(String id) throws MoerException;

    void updateUser(String id) throws MoerException;

    String getNickname(String id) throws MoerException;

    String getPortrait(String id) throws MoerException;

    boolean isAuthorized(String id) throws MoerException;

    String getBio(String id) throws MoerException;

    void clearCache(String id) throws MoerException;

    ArrayList<AiResponse> getAiResponses(String id) throws MoerException;

    boolean isReady(String id) throws MoerException;

    UserDetail parseUser(String id) throws MoerException;

    boolean isVip(String id) throws MoerException;

    boolean isMember(String id) throws MoerException;

    void removeUser(String id) throws MoerException;

    String getAvatar(String id) throws MoerException;

    /**
     * StatusInfo, DeviceInfo and TradeAccount are written with full package paths because they are
     * not imported.
     */
    com.jalrevo.moerfinance.core.ai.model.StatusInfo getStatusInfo(String id) throws MoerException;

    com.jalrevo.moerfinance.core.ai.model.DeviceInfo getDeviceInfo(String id) throws MoerException;

    String getSign(String id) throws MoerException;

    int getCount(String id) throws MoerException;

    boolean isOnline(String id) throws MoerException;

    ItemHolder getItemHolder(String id) throws MoerException;

    boolean isVerified(String id) throws MoerException;

    boolean isEnabled(String id) throws MoerException;

    List<String> getTagList(String id) throws MoerException;

    MobileInfo getMobileInfo(String id) throws MoerException;

    com.jalrevo.moerfinance.model.TradeAccount getTradeAccount(String id) throws MoerException;
}
