/*
 * Plain NameValue storing the key and value passed to its constructor, with no checks on either.
 */
package com.jalrevo.moerfinance.pay.wxpay.model;

public class NameValuePair implements NameValue {

	private String key;
	private String value;

	public NameValuePair(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String getValue() {
		return value;
	}

}
