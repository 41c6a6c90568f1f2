/*
 * Declares accessors for stored user profile strings such as token, user id, nickname, avatar,
 * phone, email, signature, region and city, mostly as getter and setter pairs. Name and id have
 * only setters, while bio and tag have only getters.
 */
package com.jalrevo.moerfinance.i.user;

public interface UserPrefs {

    /**
     * The public modifier is implicit for interface methods and changes nothing here.
     */
    public String getToken();

    public void setToken(String token);

    public String getUserId();

    public void setUserId(String userId);

    public String getNickname();

    /**
     * The parameter is spelled nickName, while the accessors use Nickname.
     */
    public void setNickname(String nickName);

    public String getAvatar();

    public void setAvatar(String avatar);

    public String getPhone();

    public void setPhone(String phone);

    public String getEmail();

    public void setEmail(String email);

    public String getSignature();

    public void setSignature(String signature);

    public void setName(String name);

    public String getBio();

    public void setId(String id);

    public String getRegion();

    public void setRegion(String region);

    public String getCity();

    public void setCity(String city);

    public String getTag();
}
