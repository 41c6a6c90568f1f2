/*
 * Declares a user's profile: contact details, personal and professional data, credentials and
 * tokens, status flags and a list of StockInfo holdings. Almost every value is a String, including
 * counts such as fans count and times such as birthday and update time. The member, deleted,
 * authorized, male and vip flags can only be read here. Delete reason, auth token, ticket, vip
 * expiry and the subscribed, certified, notify, enabled and hidden flags can only be written.
 */
package com.jalrevo.moerfinance.model;

import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;

import java.util.List;

public interface UserProfile {
     boolean isMember();
     String getEmail();
     void setEmail(String email);
     String getFullName();
     void setFullName(String fullName);
     String getGender();
     void setGender(String gender);
     String getIntro();
     void setIntro(String intro);
     String getCity();
     void setCity(String city);
     String getJob();
     void setJob(String job);
     String getBirthday();
     void setBirthday(String birthday);
     void setDeleteReason(String deleteReason);
     void setAuthToken(String authToken);
     boolean isDeleted();
     boolean isAuthorized();
     /**
      * Stocks are a List of StockInfo and can be both set and read, through getStocks at the end
      * of this interface.
      */
     void setStocks(List<StockInfo> stocks);
     String getAccountId();
     void setAccountId(String accountId);
     /**
      * getNickName, getRealName, getPhone and getQrCode have no setter, so those values cannot be
      * changed through this interface.
      */
     String getNickName();
     String getBio();
     void setBio(String bio);
     String getCompany();
     void setCompany(String company);
     String getRealName();
     void setSubscribed(boolean subscribed);
     String getIdCard();
     void setIdCard(String idCard);
     void setCertified(boolean certified);
     String getOccupation();
     void setOccupation(String occupation);
     String getPhone();
     /**
      * The password can be both set and read through this interface, whereas the auth token can
      * only be set.
      */
     void setPassword(String password);
     String getPassword();
     String getDescription();
     void setDescription(String description);
     void setNotifyEnabled(boolean notifyEnabled);
     String getExtra();
     void setExtra(String extra);
     void setEnabled(boolean enabled);
     String getLevel();
     void setLevel(String level);
     /**
      * The fans count is a String, so comparing or summing it needs parsing first.
      */
     String getFansCount();
     void setFansCount(String fansCount);
     String getGroupName();
     void setGroupName(String groupName);
     void setHidden(boolean hidden);
     String getSchool();
     void setSchool(String school);
     String getHometown();
     void setHometown(String hometown);
     String getMobile();
     void setMobile(String mobile);
     String getNote();
     void setNote(String note);
     boolean isMale();
     void setQuote(String quote);
     String getQuote();
     String getRegion();
     void setRegion(String region);
     String getSign();
     void setSign(String sign);
     void setTicket(String ticket);
     String getUpdateTime();
     void setUpdateTime(String updateTime);
     boolean isVip();
     void setVipExpire(String vipExpire);
     String getWebsite();
     void setWebsite(String website);
     String getYear();
     void setYear(String year);
     String getZone();
     void setZone(String zone);
     String getHeadImage();
     void setHeadImage(String headImage);
     void setLocation(String location);
     String getLocation();
     String getJoinDate();
     void setJoinDate(String joinDate);
     String getQrCode();
     List<StockInfo> getStocks();
}
