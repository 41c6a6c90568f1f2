/*
 * Holds one coupon card type read from a JSON object: a type, a name and an on/off status.
 */
package com.jalrevo.moerfinance.core.couponcard;

import org.json.JSONObject;

/**
 * @Description 卡券类型封装
 *
 */
public class CouponTypeInfo {
	
	private String type;
	private String name;
	private boolean status;
	
	public CouponTypeInfo(JSONObject json) {
		// A null object leaves type and name null and status false; missing keys give empty
		// strings and false through optString and optBoolean.
		if(json != null) {
			type = json.optString("type");
			name = json.optString("name");
			status = json.optBoolean("status");
		}
	}
	
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isStatus() {
		return status;
	}
	public void setStatus(boolean status) {
		this.status = status;
	}

}
