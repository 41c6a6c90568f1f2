/*
 * Persists stock-group data as strings in the "StockPreference" file: a serialized group list, a
 * global group, the selected group id, and free-form key/value pairs. Every writer except
 * putEmptyValue commits immediately. Every reader returns an empty string for a missing key.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.CredentialStore;

public class StockPreference extends BasePreferences implements CredentialStore {

	public final static String preferencesName = "StockPreference";
	
	private final String keyStockGroups ="stock_groups";	//存储自选股分组的列表
	/**
	 * These fixed keys share the file with putValue's free-form keys. A caller passing
	 * "stock_groups" to putValue therefore overwrites the group list.
	 */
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
	public void putValue(String key, String value) {
		// Committed at once.
		getPreferences().putString(key, value);
		getPreferences().commit();
	}

	@Override
	public void setStockGroups(String stockGroups) {
		// Writes the stock_groups key, which getStockGroups reads back.
		getPreferences().putString(keyStockGroups, stockGroups);
		getPreferences().commit();
	}

	@Override
	public String getStockGroups() {
		// The group list is kept as one opaque string; this class neither parses nor checks it.
		return getPreferences().getString(keyStockGroups, "");
	}

	@Override
	public void setGlobalStockGroup(String globalStockGroup) {
		
		// Writes global_stock_group, which getGlobalStockGroup reads back.
		getPreferences().putString(keyGlobalStockGroup, globalStockGroup);
		getPreferences().commit();
	}

	@Override
	public String getGlobalStockGroup() {
		
		return getPreferences().getString(keyGlobalStockGroup, "");
	}

	@Override
	public void setSelectedGroupId(String selectedGroupId) {
		
		// Writes selected_group_id, which getSelectedGroupId reads back.
		getPreferences().putString(keySelectedGroupId, selectedGroupId);
		getPreferences().commit();
	}

	@Override
	public String getSelectedGroupId() {
		
		return getPreferences().getString(keySelectedGroupId, "");
	}

	@Override
	public void clearAll() {
		// Wipes the fixed keys and every putValue entry alike, since they live in one file.
		getPreferences().clear();
		getPreferences().commit();
	}

	/**
	 * The only writer here that does not commit. Once committed, the key reads back as an empty
	 * string through getValue, the same result as a key never set, so the two cases cannot be told
	 * apart.
	 */
	@Override
	public void putEmptyValue(String key) {
		
		getPreferences().putString(key, "");
	}

	@Override
	public String getValue(String key) {
		
		// Reads any key, e.g. one written by putValue. Empty string when unset.
		return getPreferences().getString(key, "");
	}

}
