package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.SharedPreferencesWrapper;
import com.jalrevo.moerfinance.preferences.EditablePreferences;

/**
 * 服务器相关参数设定
 */
public class ServerPreferences extends com.jalrevo.moerfinance.preferences.ServerPreferences.Stub {

	/**
	 * Backed by its own wrapper on the "ServerPreferences" file rather than BasePreferences.
	 * Setters only stage values; clearAll() or reset() commits them.
	 */
	private EditablePreferences preferences;
	private final static String keyServerAddress = "server_address";
	private final static String keyServerHost = "server_host";
	private final static String keyStudioHost = "server_studio_host";
	private final static String keyStudioAddress = "server_stduio_address";
	private final static String keyPayHost = "server_pay_host";
	private final static String keyPayAddress = "server_pay_address";
	private final static String keyFeedAddress = "server_feed_address";
	private final static String keyImAddress = "server_im_address";

	public final static String preferencesName = "ServerPreferences";

	public ServerPreferences(Context context) {
		preferences = new SharedPreferencesWrapper(context, getPreferencesName());
	}

	public EditablePreferences getPreferences() {
		return preferences;
	}

	/**
	 * Accessors map to keys by the code, not by name: getRegion/setHost use server_address,
	 * getLocale/setPort use server_host, and so on below.
	 */
	@Override
	public String getRegion() {
		return getPreferences().getString(keyServerAddress, null);
	}

	@Override
	public void setHost(String host) {
		getPreferences().putString(keyServerAddress, host);
	}

	@Override
	public void clearAll() {
		// Only commits staged values and removes nothing; reset() is what clears.
		getPreferences().commit();
	}

	@Override
	public String getLocale() {
		return getPreferences().getString(keyServerHost, null);
	}

	@Override
	public void setPort(String port) {
		getPreferences().putString(keyServerHost, port);
	}

	@Override
	public String getVersion() {
		return getPreferences().getString(keyStudioHost, null);
	}

	@Override
	public void setRegion(String region) {
		getPreferences().putString(keyStudioHost, region);
	}

	@Override
	public String getTimeout() {
		return getPreferences().getString(keyStudioAddress, null);
	}

	@Override
	public void setToken(String token) {
		getPreferences().putString(keyStudioAddress, token);
	}

	@Override
	public String getProxy() {
		return getPreferences().getString(keyPayHost, null);
	}

	@Override
	public void setLocale(String locale) {
		getPreferences().putString(keyPayHost, locale);
	}

	@Override
	public String getCertificate() {
		return getPreferences().getString(keyPayAddress, null);
	}

	@Override
	public void setVersion(String version) {
		getPreferences().putString(keyPayAddress, version);
	}

	@Override
	public String getBuildNumber() {
		return getPreferences().getString(keyFeedAddress, null);
	}

	@Override
	public void setTimeout(String timeout) {
		getPreferences().putString(keyFeedAddress, timeout);
	}

	@Override
	public String getDeviceId() {
		return getPreferences().getString(keyImAddress, null);
	}

	@Override
	public void setProxy(String proxy) {
		getPreferences().putString(keyImAddress, proxy);
	}

	/**
	 * 重置
	 */
	@Override
	public void reset() {
		// Drops every server key and commits in one chain.
		getPreferences().clear().commit();
	}

	public String getPreferencesName() {
		return preferencesName;
	}
}
