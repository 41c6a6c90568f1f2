/*
 * Models one coupon card, filled either by Gson through the SerializedName keys and field names,
 * or by hand in CouponCardParser. It is Serializable so it can be passed whole. Identity is the id
 * alone: equals compares ids ignoring case, and list operations such as removeAll in
 * CouponCardRepository.mergeLists rely on that to drop duplicates.
 */
package com.jalrevo.moerfinance.core.couponcard;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CouponCardBean implements Serializable {

	@SerializedName("id")
	private String id;
	@SerializedName("img")
	private String img;
	/**
	 * Without SerializedName, Gson matches this field by its own name, authorId; the same goes for
	 * authorGroup, couponUriType, couponUriDesc and studioId.
	 */
	private String authorId;
	@SerializedName("denomination")
	private String denomination;
	@SerializedName("denominationType")
	private String denominationType;
	@SerializedName("denominationTypeName")
	private String denominationTypeName;
	@SerializedName("serviceTypeName")
	private String serviceTypeName;
	@SerializedName("discount")
	private String discount;
	@SerializedName("lowerPrice")
	private String lowerPrice;
	@SerializedName("checkOutType")
	private String checkOutType;
	@SerializedName("startTime")
	private String startTime;
	@SerializedName("endTime")
	private String endTime;
	
	private String authorGroup;
	/**
	 * CouponCardParser fills this from the key couponUrlType and fills studioId from gid, so
	 * hand-parsed and Gson-parsed beans read different JSON keys for these fields.
	 */
	private String couponUriType;
	private String couponUriDesc;
	private String studioId;
	@SerializedName("authorName")
	private String authorName;
	/**
	 * Gson reads this from the key mCoupon_couponType; CouponCardParser never sets it, so
	 * hand-parsed beans keep the int default 0.
	 */
	@SerializedName("mCoupon_couponType")
	private int mCouponCouponType;

	public CouponCardBean() {

	}
	/**
	 * Sets only the id, which is all equals looks at, so such a bean can stand for a card when
	 * searching a list.
	 */
	public CouponCardBean(String id) {
		this.id = id;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAuthorId() {
		return authorId;
	}
	public String getAuthorGroup() {
		return authorGroup;
	}
	public void setAuthorGroup(String authorGroup) {
		this.authorGroup = authorGroup;
	}
	public void setAuthorId(String authorId) {
		this.authorId = authorId;
	}
	public String getDenominationType() {
		return denominationType;
	}
	public void setDenominationType(String denominationType) {
		this.denominationType = denominationType;
	}
	public String getServiceTypeName() {
		return serviceTypeName;
	}
	public void setServiceTypeName(String serviceTypeName) {
		this.serviceTypeName = serviceTypeName;
	}
	public String getDenomination() {
		return denomination;
	}
	public void setDenomination(String denomination) {
		this.denomination = denomination;
	}
	public String getImg() {
		return img;
	}
	public void setImg(String img) {
		this.img = img;
	}
	public String getDenominationTypeName() {
		return denominationTypeName;
	}
	public void setDenominationTypeName(String denominationTypeName) {
		this.denominationTypeName = denominationTypeName;
	}
	public String getCheckOutType() {
		return checkOutType;
	}
	public void setCheckOutType(String checkOutType) {
		this.checkOutType = checkOutType;
	}
	public String getLowerPrice() {
		return lowerPrice;
	}
	public void setLowerPrice(String lowerPrice) {
		this.lowerPrice = lowerPrice;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getCouponUriType() {
		return couponUriType;
	}
	public void setCouponUriType(String couponUriType) {
		this.couponUriType = couponUriType;
	}
	public String getCouponUriDesc() {
		return couponUriDesc;
	}
	public void setCouponUriDesc(String couponUriDesc) {
		this.couponUriDesc = couponUriDesc;
	}
	public String getDiscount() {
		return discount;
	}
	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getStudioId() {
		return studioId;
	}
	public void setStudioId(String studioId) {
		this.studioId = studioId;
	}
	public String getAuthorName() {
		return authorName;
	}
	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public int getmCouponCouponType() {
		return mCouponCouponType;
	}

	public void setmCouponCouponType(int mCouponCouponType) {
		this.mCouponCouponType = mCouponCouponType;
	}

	@Override
	public boolean equals(Object o) {
		// Rejects null and objects of other types before the cast below.
		if(o == null || !(o instanceof CouponCardBean)){
			return false;
		}
		// Compares ids ignoring case, so ids "Ab12" and "ab12" are equal, and every other field is
		// ignored.
		return this.getId().equalsIgnoreCase(((CouponCardBean) o).getId());
	}
}
