/*
 * Stores a user id, token, version name and login flag in a file named after the current process,
 * so each process keeps its own copy. getPreferenceName appends "Preferences" to the process name.
 * When reading that name throws IOException, it falls back to the fixed name "ProcessPreferences".
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.core.utils.ProcessUtil;

import java.io.IOException;

/**
 * 每个进程都有自己的preferences，通过{@link ProcessUtil#getCurrentProcessName()}区分。
 */
public class ProcessPreferences extends BasePreferences {

	private final static String keyUserId = "user_id";
	private final static String keyUserToken = "user_token";
	private final static String keyVersionName = "version_name";
	private final static String keyIsLogin = "key_is_login";

	public ProcessPreferences(Context context) {
		super(context);
	}

	@Override
	public String getPreferenceName() {
		try {
			// For a process named "main:sync" the file is "main:syncPreferences".
			return ProcessUtil.getCurrentProcessName() + "Preferences";
		} catch (IOException e) {
		}

		// Reached only on IOException. Every process that fails here then shares this one file.
		return "ProcessPreferences";
	}

	public void setUserId(String userId) {
		// Stages only. Of the setters here, only setVersionName commits by itself.
		getPreferences().putString(keyUserId, userId);
	}

	public String getUserId() {
		return getPreferences().getString(keyUserId, "");
	}

	public void setUserToken(String token) {
		getPreferences().putString(keyUserToken, token);
	}

	public String getUserToken() {
		return getPreferences().getString(keyUserToken, "");
	}

	public void setVersionName(String versionName) {
		getPreferences().putString(keyVersionName, versionName).commit();
	}

	public String getVersionName() {
		return getPreferences().getString(keyVersionName, "");
	}

	public void setLoggedIn(boolean loggedIn){
		getPreferences().putBoolean(keyIsLogin,loggedIn);
	}

	public boolean isLoggedIn(){
		return getPreferences().getBoolean(keyIsLogin,false);
	}
}
