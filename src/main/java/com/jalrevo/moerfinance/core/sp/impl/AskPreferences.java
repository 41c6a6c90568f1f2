package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.UserPreferences2;

public class AskPreferences extends BasePreferences implements UserPreferences2 {
    /**
     * File name for this store; renaming it orphans values already saved.
     */
    public static final String PREFERENCE_NAME = "AskPreferences";
    private static final String KEY_TITLE = "question_title";

    private static final String KEY_DESCRIPTION = "question_description";

    private static final String KEY_RELATED_STOCK = "question_relatedStock";

    private static final String KEY_TOPIC_ID = "question_topicId";

    private static final String KEY_IS_ANONYMOUS = "question_isAnonymous";

    public AskPreferences(Context context) {
        super(context);
    }

    @Override
    public void logout() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public void refreshProfile() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public String getUserName() {
        // Getters here default to the empty string, not null, when a key is unset.
        return getPreferences().getString(KEY_TITLE, "");
    }

    @Override
    public void setUserId(String userId) {
        // Every setter in this class commits right after its put, so each write persists on its
        // own.
        getPreferences().putString(KEY_TITLE, userId);
        getPreferences().commit();
    }

    @Override
    public void setUserName(String userName) {
        getPreferences().putString(KEY_DESCRIPTION, userName);
        getPreferences().commit();
    }

    @Override
    public String getRegion() {
        return getPreferences().getString(KEY_DESCRIPTION, "");
    }

    @Override
    public void setAvatarUrl(String avatarUrl) {
        getPreferences().putString(KEY_RELATED_STOCK, avatarUrl);
        getPreferences().commit();
    }

    @Override
    public String getAvatarUrl() {
        return getPreferences().getString(KEY_RELATED_STOCK, "");
    }

    @Override
    public void setRegion(String region) {
        getPreferences().putString(KEY_TOPIC_ID, region);
        getPreferences().commit();
    }

    @Override
    public String getPhone() {
        return getPreferences().getString(KEY_TOPIC_ID, "");
    }

    @Override
    public void setPhone(String phone) {
        getPreferences().putString(KEY_IS_ANONYMOUS, phone);
        getPreferences().commit();
    }

    @Override
    public String getSessionToken() {
        return getPreferences().getString(KEY_IS_ANONYMOUS, "");
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
