package com.jalrevo.moerfinance.userservice;

import com.jalrevo.moerfinance.core.commentary.CommentaryLink;
import com.jalrevo.moerfinance.core.p.RecommendItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * User profile accessors. Some parameter names do not match the field being set, so rely on the
 * method name.
 */
public interface UserInfo {
    String getTitle();

    String getAvatarUrl();

    String getNickname();

    void setNickname(String nickname);

    /**
     * Tags are typed CommentaryLink items, while getJsonItems keeps raw JSON separately.
     */
    void setImageUrls(ArrayList<String> classVertex);

    void setTags(List<CommentaryLink> jsonArray);

    void setJsonItems(JSONArray jsonArray);

    void setVerified(boolean flag);

    String getUserId();

    void setUserId(String nickName);

    /**
     * Comments are held as RecommendItem entries.
     */
    void setComments(ArrayList<RecommendItem> service);

    void setOnline(boolean online);

    void setCity(String nickName);

    String getCity();

    void setSignature(String crderMoney);

    void setFollowed(boolean flag2);

    String getSignature();

    void setAvatarUrl(String p);

    void setGender(String p);

    boolean isBlocked();

    String getGender();

    void setBirthday(String p);

    String getBirthday();

    void setLevel(String p);

    String getLevel();

    void setTitle(String p);

    JSONArray getJsonItems();

    void setCompany(String type);

    void setPhone(String stringOrEmpty);

    boolean isVerified();

    String getPhone();

    void setEmail(String flag);

    String getEmail();

    void setIntro(String type);

    void setAddress(String dataCacheFilename);

    boolean isOnline();

    String getAddress();

    void setWebsite(String depend);

    void setQq(String qqNo);

    String getQq();

    void setWechat(String wechat);

    String getWechat();

    void setWeibo(String weibo);

    ArrayList<String> getImageUrls();

    String getWeibo();

    String getCompany();

    List<CommentaryLink> getTags();

    ArrayList<RecommendItem> getComments();

    String getIntro();

    String getWebsite();
}
