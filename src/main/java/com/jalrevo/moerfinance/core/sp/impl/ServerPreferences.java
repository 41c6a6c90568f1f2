/*
 * Stores endpoint strings in the "ServerPreferences" file: three hosts (main, studio, pay) and
 * five addresses (main, studio, pay, feed, IM). The class extends the Stub of the preferences
 * package's ServerPreferences type. Getters read through the wrapper built in the constructor and
 * return null for any unset key. Setters put without committing, and reset() wipes every endpoint
 * at once.
 */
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
	 * Setters only stage values; commit() or reset() commits them.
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

	/**
	 * Public file name, handed to the wrapper through getPreferencesName().
	 */
	public final static String preferencesName = "ServerPreferences";

	public ServerPreferences(Context context) {
		// getPreferencesName() returns a static constant, so calling it here works before any
		// other instance state exists.
		preferences = new SharedPreferencesWrapper(context, getPreferencesName());
	}

	public EditablePreferences getPreferences() {
		return preferences;
	}

	/**
	 * Accessors map to keys by the code, not by name: getServerAddress/setServerAddress use server_address,
	 * getServerHost/setServerHost use server_host, and so on below.
	 */
	@Override
	public String getServerAddress() {
		// Returns null rather than an empty string when unset or after reset(), so callers detect
		// a missing endpoint with a null check.
		return getPreferences().getString(keyServerAddress, null);
	}

	@Override
	public void setServerAddress(String address) {
		getPreferences().putString(keyServerAddress, address);
	}

	@Override
	public void commit() {
		// One commit writes every endpoint staged since the last one, so a caller can set several
		// hosts and addresses and persist them together.
		getPreferences().commit();
	}

	@Override
	public String getServerHost() {
		return getPreferences().getString(keyServerHost, null);
	}

	@Override
	public void setServerHost(String host) {
		getPreferences().putString(keyServerHost, host);
	}

	@Override
	public String getStudioHost() {
		return getPreferences().getString(keyStudioHost, null);
	}

	@Override
	public void setStudioHost(String host) {
		getPreferences().putString(keyStudioHost, host);
	}

	@Override
	public String getStudioAddress() {
		return getPreferences().getString(keyStudioAddress, null);
	}

	@Override
	public void setStudioAddress(String address) {
		getPreferences().putString(keyStudioAddress, address);
	}

	@Override
	public String getPayHost() {
		return getPreferences().getString(keyPayHost, null);
	}

	@Override
	public void setPayHost(String host) {
		getPreferences().putString(keyPayHost, host);
	}

	@Override
	public String getPayAddress() {
		return getPreferences().getString(keyPayAddress, null);
	}

	@Override
	public void setPayAddress(String address) {
		getPreferences().putString(keyPayAddress, address);
	}

	@Override
	public String getFeedAddress() {
		return getPreferences().getString(keyFeedAddress, null);
	}

	@Override
	public void setFeedAddress(String address) {
		getPreferences().putString(keyFeedAddress, address);
	}

	@Override
	public String getImAddress() {
		return getPreferences().getString(keyImAddress, null);
	}

	@Override
	public void setImAddress(String address) {
		getPreferences().putString(keyImAddress, address);
	}

	/**
	 * 重置
	 */
	@Override
	public void reset() {
		// clear() is chained straight into commit(), so the wipe is written in one call and every
		// getter returns null afterwards.
		getPreferences().clear().commit();
	}

	public String getPreferencesName() {
		return preferencesName;
	}
}
