/*
 * Stores whether article income is shown, as one boolean per user. The file name is a fixed prefix
 * plus the current user id from AccountManager. setIncomeShown commits at once, and isIncomeShown
 * returns false when unset.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.BooleanPreference;

public class UserStatusPreference extends BasePreferences implements BooleanPreference {

	private static final String preferencesName = "UserStatusPreference";
	private static final String keyArticleIncomeStatus = "article_income_status";
	
	public UserStatusPreference(Context context) {
		super(context);
	}

	// One preference file per user
	@Override
	public String getPreferenceName() {
		// For user id 42 the file is "UserStatusPreference42". getUserInfo() is dereferenced
		// directly, so the account manager must already hold user info when this runs.
		return preferencesName + AccountManager.getInstance().getUserInfo().getUserId();
	}

	@Override
	public boolean isIncomeShown() {
		return getPreferences().getBoolean(keyArticleIncomeStatus, false);
	}

	@Override
	public void setIncomeShown(boolean shown) {
		getPreferences().putBoolean(keyArticleIncomeStatus, shown);
		getPreferences().commit();
	}

}
