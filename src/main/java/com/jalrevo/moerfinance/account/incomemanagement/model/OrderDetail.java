/*
 * Carries one order's details as Gson reads them from JSON, with every value kept as a string
 * behind plain getters and setters. Equality depends only on the order id, so two records with the
 * same id count as the same order whatever their other fields hold.
 */
package com.jalrevo.moerfinance.account.incomemanagement.model;

import com.google.gson.annotations.SerializedName;

public class OrderDetail  {
	 @SerializedName("payType")
	    private String payType;
	 @SerializedName("buyer")
	    private String buyer;
	 @SerializedName("title")
	    private String title;
	 @SerializedName("date")
	    private String date;
	 /**
	  * Filled from the JSON key "id" rather than "orderId"; it is the only field that equals
	  * compares.
	  */
	 @SerializedName("id")
	    private String orderId;
	 @SerializedName("goodsType")
	    private String goodsType;
	 @SerializedName("orderType")
	    private String orderType;
	 /**
	  * Income amounts stay raw strings here; no numeric parsing or formatting happens in this
	  * class.
	  */
	 @SerializedName("orderIncome")
	    private String orderIncome;
	 @SerializedName("authorId")
	    private String authorId;
	 @SerializedName("month")
	    private String month;
	 @SerializedName("monthIncome")
	    private String monthIncome;
	public String getPayType() {
		return payType;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public String getBuyer() {
		return buyer;
	}
	public void setBuyer(String buyer) {
		this.buyer = buyer;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getGoodsType() {
		return goodsType;
	}
	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}
	public String getOrderType() {
		return orderType;
	}
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	public String getOrderIncome() {
		return orderIncome;
	}
	public void setOrderIncome(String orderIncome) {
		this.orderIncome = orderIncome;
	}
	public String getAuthorId() {
		return authorId;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public String getMonth() {
		return month;
	}
	public void setMonth(String month) {
		this.month = month;
	}
	public String getMonthIncome() {
		return monthIncome;
	}
	public void setMonthIncome(String monthIncome) {
		this.monthIncome = monthIncome;
	}
	/**
	 * Two details are equal when their order ids are equal or both are null. Using getClass()
	 * instead of instanceof means a subclass instance never equals a plain OrderDetail. Example:
	 * ids "A1" and "A1" with different titles are equal, while ids null and "A1" are not.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null || getClass() != o.getClass()) {
			return false;
		}
		
		OrderDetail detail = (OrderDetail)o;
		return orderId != null ? orderId.equals(detail.orderId) : detail.orderId == null;
	}
	 

}
