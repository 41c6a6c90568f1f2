/*
 * Holds a research-service user record that Gson reads from JSON keys carrying the moResearch_
 * prefix, and exposes each value as a string through getters and setters. Several Java field names
 * differ from their keys, so renaming a field must keep its @SerializedName value unchanged.
 */
package com.jalrevo.moerfinance.account.model;

import com.google.gson.annotations.SerializedName;

public class ResearchServiceInfo {
	/**
	 * Read from the key ending in ifOpenPacketPay; the flag stays a raw string, not a boolean.
	 */
	@SerializedName("moResearch_ifOpenPacketPay")
	private String isOpenPay;
	@SerializedName("moResearch_userId")
	private String userId;
	@SerializedName("moResearch_userType")
	private String userType;
	/**
	 * Filled from the user name key, though it is exposed as the service name.
	 */
	@SerializedName("moResearch_userName")
	private String serviceName;
	/**
	 * Filled from the end-time key and kept as the raw string, without date parsing.
	 */
	@SerializedName("moResearch_endtime")
	private String dueDate;
	@SerializedName("moResearch_remainingDays")
	private String remainingDays;

	@SerializedName("moResearch_userPortrait")
	private String userPortrait;

	public String getIsOpenPay() {
		return isOpenPay;
	}

	public void setIsOpenPay(String isOpenPay) {
		this.isOpenPay = isOpenPay;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getServiceName() {
		return serviceName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getRemainingDays() {
		return remainingDays;
	}

	public void setRemainingDays(String remainingDays) {
		this.remainingDays = remainingDays;
	}

	public String getUserPortrait() {
		return userPortrait;
	}

	public void setUserPortrait(String userPortrait) {
		this.userPortrait = userPortrait;
	}

}
