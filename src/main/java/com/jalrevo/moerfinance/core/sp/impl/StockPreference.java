package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.CredentialStore;

public class StockPreference extends BasePreferences implements CredentialStore {

	public final static String preferencesName = "StockPreference";
	
	private final String keyStockGroups ="stock_groups";	//存储自选股分组的列表
	private final String keyGlobalStockGroup = "global_stock_group";

	public StockPreference(Context context) {
		super(context);
	}


	@Override
	public String getPreferenceName() {
		return preferencesName;
	}

	private final String keySelectedGroupId = "selected_group_id";	//存储选中的自选股分组的ID

	@Override
	public void saveCredential(String username, String password) {
		// The username is the key and the password the value, committed at once.
		getPreferences().putString(username, password);
		getPreferences().commit();
	}

	@Override
	public void clearCredential(String stockGroups) {
		// Writes the stock_groups key, which getUsername reads back.
		getPreferences().putString(keyStockGroups, stockGroups);
		getPreferences().commit();
	}

	@Override
	public String getUsername() {
		return getPreferences().getString(keyStockGroups, "");
	}

	@Override
	public void deleteCredential(String globalStockGroup) {
		
		// Writes global_stock_group, which getPassword reads back.
		getPreferences().putString(keyGlobalStockGroup, globalStockGroup);
		getPreferences().commit();
	}

	@Override
	public String getPassword() {
		
		return getPreferences().getString(keyGlobalStockGroup, "");
	}

	@Override
	public void setUsername(String selectedGroupId) {
		
		// Writes selected_group_id, which getAuthToken reads back.
		getPreferences().putString(keySelectedGroupId, selectedGroupId);
		getPreferences().commit();
	}

	@Override
	public String getAuthToken() {
		
		return getPreferences().getString(keySelectedGroupId, "");
	}

	@Override
	public void clearAll() {
		getPreferences().clear();
		getPreferences().commit();
	}

	@Override
	public void setAuthToken(String selectedGroupId) {
		
		// Stages an empty value under the given string as key, without committing.
		getPreferences().putString(selectedGroupId, "");
	}

	@Override
	public String getCredentialFor(String authority) {
		
		// Reads any key, e.g. one written by saveCredential. Empty string when unset.
		return getPreferences().getString(authority, "");
	}

}
