/*
 * Key and value accessors used when signing and serializing payment parameters.
 */
package com.jalrevo.moerfinance.pay.wxpay.model;

public interface NameValue {

	public String getKey();

	public String getValue();
}
