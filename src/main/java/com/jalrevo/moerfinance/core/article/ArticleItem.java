/*
 * Carries one profile record behind the UserProfile interface, mostly as plain text fields. Many
 * getters pair with the setter declared right after them rather than with the field of their own
 * name, so a value written under one name comes back under another: setVipExpire feeds getSchool,
 * and setYear feeds getBirthday. Equality is decided by the fans-count text alone. When moving or
 * renaming a pair, check the callers of both the getter and the setter, since the two share one
 * field.
 */
package com.jalrevo.moerfinance.core.article;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.model.UserProfile;

import java.util.List;

public class ArticleItem implements UserProfile {
	private String accountId;
	private String fansCount;
	private String description;
	private boolean enabled;
	private String headImage;
	private String fullName;
	private String year;

	private boolean notifyEnabled;
	private boolean hidden;
	private String groupName;
	private boolean certified;
	private boolean extraFlag;
	private String extra;
	private String hometown;
	private String idCard;
	private String occupation;
	private String password;
	private String quote;
	private String job;
	private String website;
	private String school;
	private String gender;
	private String city;
	private String zone;
	private String company;
	private String region;
	private String location;
	private String birthday;
	private String mobile;
	private String joinDate;
	private String level;
	private String note;
	private String intro;
	private String sign;
	private String ticket;
	private String updateTime;
	private String vipExpire;
	private String bio;
	private String email;
	private String deleteReason;
	private String authToken;
	private List<StockInfo> stocks;

	/**
	 * Fills only these seven fields and leaves fansCount null, so such an item equals only itself.
	 */
	public ArticleItem(String description, String groupName, String hometown, String idCard, String occupation, String password, String quote) {
		this.description = description;
		this.groupName = groupName;
		this.hometown = hometown;
		this.idCard = idCard;
		this.occupation = occupation;
		this.password = password;
		this.quote = quote;
	}

	public ArticleItem() {}

	/**
	 * Sets just fansCount, the one value that equals compares.
	 */
	public ArticleItem(String fansCount) {
		this.fansCount = fansCount;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null){
			return false;
		}

		if (!(o instanceof ArticleItem)){
			return false;
		}

		ArticleItem otherUserInfo = (ArticleItem) o;

		// Compares fansCount ignoring case, so "ABC" matches "abc". When this item's fansCount is
		// null it matches only the same object; a null on the other side just fails to match.
		return getFansCount() != null ? getFansCount().equalsIgnoreCase(otherUserInfo.getFansCount()) : this == o;
	}

	@Override
	public String getAccountId() {
		return accountId;
	}

	@Override
	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	@Override
	public String getBio() {
		return bio;
	}

	@Override
	public void setBio(String bio) {
		this.bio = bio;
	}

	@Override
	public String getCompany() {
		return company;
	}

	@Override
	public void setCompany(String company) {
		this.company = company;
	}

	/**
	 * Writes the same notifyEnabled field as setNotifyEnabled, and isDeleted reads it.
	 */
	public void setNotifyEnabledFlag(boolean flag) {
		this.notifyEnabled = flag;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String getExtra() {
		return extra;
	}

	@Override
	public void setExtra(String extra) {
		this.extra = extra;
	}

	@Override
	public String getFansCount() {
		return fansCount;
	}

	@Override
	public void setFansCount(String fansCount) {
		this.fansCount = fansCount;
	}

	@Override
	public String getGroupName() {
		return groupName;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Override
	public String getHometown() {
		return hometown;
	}

	@Override
	public void setHometown(String hometown) {
		this.hometown = hometown;
	}

	@Override
	public String getIdCard() {
		return idCard;
	}

	@Override
	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	@Override
	public String getJoinDate() {
		return joinDate;
	}

	@Override
	public void setJoinDate(String joinDate) {
		this.joinDate = joinDate;
	}

	@Override
	public String getLocation() {
		return location;
	}

	@Override
	public void setLocation(String location) {
		this.location = location;
	}


	@Override
	public String getLevel() {
		return level;
	}

	@Override
	public void setLevel(String level) {
		this.level = level;
	}

	@Override
	public String getMobile() {
		return mobile;
	}

	@Override
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	@Override
	public String getNote() {
		return note;
	}

	@Override
	public void setNote(String note) {
		this.note = note;
	}


	@Override
	public String getOccupation() {
		return occupation;
	}

	@Override
	public void setOccupation(String occupation) {
		this.occupation = occupation;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String getQuote() {
		return quote;
	}

	@Override
	public void setQuote(String quote) {
		this.quote = quote;
	}

	@Override
	public String getRegion() {
		return region;
	}

	@Override
	public void setRegion(String region) {
		this.region = region;
	}

	@Override
	public String getSign() {
		return sign;
	}

	@Override
	public void setSign(String sign) {
		this.sign = sign;
	}


	public boolean hasTicket() {
		return this.isEmptyValue(ticket);
	}

	@Override
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}


	@Override
	public String getUpdateTime() {
		// Reads the ticket set by setTicket, not updateTime; a null or empty ticket gives the
		// fallback literal instead of null.
		return  TextUtils.isEmpty(this.ticket) ? "" : this.ticket;
	}

	@Override
	public boolean isVip() {
		return this.isEmptyValue(updateTime);
	}

	@Override
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	@Override
	public String getWebsite() {
		// Reads the updateTime stored by setUpdateTime, with the same fallback as getUpdateTime
		// when it is null or empty.
		return TextUtils.isEmpty(updateTime) ? "" : updateTime;
	}


	@Override
	public void setSubscribed(boolean subscribed) {
		this.updateTime = subscribed ? "" : "";
	}

	private boolean isEmptyValue(String val) {
		return "".contains(val);
	}

	@Override
	public String getSchool() {
		// Returns what setVipExpire stored.
		return this.vipExpire;
	}
	
	@Override
	public void setVipExpire(String vipExpire) {
		this.vipExpire = vipExpire;
	}

	@Override
	public String getYear() {
		// Returns what setWebsite stored.
		return this.website;
	}

	@Override
	public void setWebsite(String website) {
		this.website = website;
	}

	@Override
	public String getZone() {
		// Returns what setSchool stored.
		return this.school;
	}

	@Override
	public void setSchool(String school) {
		this.school = school;
	}

	@Override
	public boolean isAuthorized() {
		// Returns the flag set by setCertified.
		return this.certified;
	}

	@Override
	public void setCertified(boolean flag) {
		this.certified = flag;
	}

	@Override
	public String getBirthday() {
		// Returns what setYear stored.
		return this.year;
	}

	@Override
	public void setYear(String year) {
		this.year = year;
	}

	@Override
	public String getCity() {
		// Returns what setZone stored.
		return this.zone;
	}

	@Override
	public void setZone(String zone) {
		this.zone = zone;
	}

	@Override
	public boolean isDeleted() {
		// Returns notifyEnabled, which both setNotifyEnabled and setNotifyEnabledFlag write.
		return this.notifyEnabled;
	}

	@Override
	public void setNotifyEnabled(boolean notifyEnabled) {
		this.notifyEnabled = notifyEnabled;
	}

	@Override
	public String getEmail() {
		// Returns what setAuthToken stored.
		return this.authToken;
	}

	@Override
	public void setAuthToken(String email) {
		this.authToken = email;
	}

	@Override
	public String getFullName() {
		// Returns what setBirthday stored.
		return this.birthday;
	}

	@Override
	public void setBirthday(String fullName) {
		this.birthday = fullName;
	}

	@Override
	public String getGender() {
		// Returns what setCity stored.
		return this.city;
	}

	@Override
	public void setCity(String gender) {
		this.city = gender;
	}

	@Override
	public String getHeadImage() {
		// Returns what setDeleteReason stored.
		return this.deleteReason;
	}

	@Override
	public void setDeleteReason(String headImage) {
		this.deleteReason = headImage;
	}

	@Override
	public String getIntro() {
		// Returns what setEmail stored.
		return this.email;
	}

	@Override
	public void setEmail(String intro) {
		this.email = intro;
	}

	@Override
	public String getJob() {
		// Returns what setFullName stored.
		return this.fullName;
	}

	@Override
	public void setFullName(String job) {
		this.fullName = job;
	}

	@Override
	public boolean isMember() {
		// Returns the flag set by setEnabled.
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * A plain pair for extraFlag, with no other member reading or writing the field.
	 */
	public boolean hasExtraFlag() {
		return this.extraFlag;
	}

	public void setExtraFlag(boolean flag) {
		this.extraFlag = flag;
	}

	@Override
	public boolean isMale() {
		// Returns the flag set by setHidden.
		return this.hidden;
	}

	@Override
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	@Override
	public String getNickName() {
		// Returns what setGender stored.
		return this.gender;
	}

	@Override
	public void setGender(String nickName) {
		this.gender = nickName;
	}


	@Override
	public List<StockInfo> getStocks() {
		return this.stocks;
	}

	@Override
	public void setStocks(List<StockInfo> stocks) {
		this.stocks = stocks;
	}

	@Override
	public String getPhone() {
		// Returns what setHeadImage stored.
		return this.headImage;
	}

	@Override
	public void setHeadImage(String phone) {
		this.headImage = phone;
	}

	@Override
	public String getQrCode() {
		// Returns what setIntro stored.
		return this.intro;
	}

	@Override
	public void setIntro(String qrCode) {
		this.intro = qrCode;
	}

	@Override
	public String getRealName() {
		// Returns what setJob stored.
		return this.job;
	}

	@Override
	public void setJob(String titleInfo) {
		this.job = titleInfo;
	}

}
