package com.jalrevo.moerfinance.i.af;

/**
 * A set of named text values (token, user id, nickname, avatar, phone, email, signature) that an
 * item keeps and hands out.
 */
public interface UserPrefs {

    String getToken();

    void setToken(String token);

    String getUserId();

    void setUserId(String userId);

    String getNickname();

    void setNickname(String nickname);

    String getAvatar();

    void setAvatar(String avatar);

    String getPhone();

    void setPhone(String phone);

    String getEmail();

    void setEmail(String email);

    String getSignature();

    void setSignature(String signature);
}
