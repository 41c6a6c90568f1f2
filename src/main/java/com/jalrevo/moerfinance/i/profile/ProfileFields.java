/*
 * Describes a profile as eleven String get/set pairs, nickname through occupation, with no other
 * types.
 */
package com.jalrevo.moerfinance.i.profile;

public interface ProfileFields {

    String getNickname();

    void setNickname(String value);

    String getAvatar();

    void setAvatar(String value);

    String getSignature();

    void setSignature(String value);

    String getMobile();

    void setMobile(String value);

    String getEmail();

    void setEmail(String value);

    String getAddress();

    void setAddress(String value);

    String getCity();

    void setCity(String value);

    String getProvince();

    void setProvince(String value);

    /**
     * Birthday is a String, not a date type, so its format is whatever callers and implementations
     * agree on.
     */
    String getBirthday();

    void setBirthday(String value);

    String getCompany();

    void setCompany(String value);

    String getOccupation();

    void setOccupation(String value);
}
