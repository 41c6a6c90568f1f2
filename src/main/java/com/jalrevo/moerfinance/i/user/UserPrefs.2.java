package com.jalrevo.moerfinance.i.user;

/**
 * Stored user preferences; getBio and getTag have no setters here.
 */
public interface UserPrefs {

    void setAvatar(String avatar);

    String getAvatar();

    void setName(String name);

    String getNickname();

    String getBio();

    void setId(String id);

    void setRegion(String region);

    void setCity(String city);

    void setNickname(String nickName);

    String getCity();

    String getTag();

    String getRegion();
}
