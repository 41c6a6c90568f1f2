/*
 * Keeps a draft question's title, description, related stock, topic id and anonymous flag, each in
 * its own entry. Every setter commits immediately, so a partly filled draft is kept field by
 * field. All getters pass an empty string as the default, so an unset field reads as "" rather
 * than null.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.UserPreferences2;

public class AskPreferences extends BasePreferences implements UserPreferences2 {
    public static final String PREFERENCE_NAME = "AskPreferences";
    /**
     * Every key carries the "question_" prefix.
     */
    private static final String KEY_TITLE = "question_title";

    private static final String KEY_DESCRIPTION = "question_description";

    private static final String KEY_RELATED_STOCK = "question_relatedStock";

    private static final String KEY_TOPIC_ID = "question_topicId";

    private static final String KEY_IS_ANONYMOUS = "question_isAnonymous";

    public AskPreferences(Context context) {
        super(context);
    }

    /**
     * clear() and clearAll() make the same two calls, so either one wipes the whole draft.
     */
    @Override
    public void clear() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public void clearAll() {
        getPreferences().clear();
        getPreferences().commit();
    }

    @Override
    public String getTitle() {
        return getPreferences().getString(KEY_TITLE, "");
    }

    /**
     * Each field is written on its own, so setting the title leaves the other draft fields as they
     * were.
     */
    @Override
    public void setTitle(String value) {
        getPreferences().putString(KEY_TITLE, value);
        getPreferences().commit();
    }

    @Override
    public void setDescription(String value) {
        getPreferences().putString(KEY_DESCRIPTION, value);
        getPreferences().commit();
    }

    @Override
    public String getDescription() {
        return getPreferences().getString(KEY_DESCRIPTION, "");
    }

    @Override
    public void setRelatedStock(String value) {
        getPreferences().putString(KEY_RELATED_STOCK, value);
        getPreferences().commit();
    }

    @Override
    public String getRelatedStock() {
        return getPreferences().getString(KEY_RELATED_STOCK, "");
    }

    @Override
    public void setTopicId(String value) {
        getPreferences().putString(KEY_TOPIC_ID, value);
        getPreferences().commit();
    }

    @Override
    public String getTopicId() {
        return getPreferences().getString(KEY_TOPIC_ID, "");
    }

    /**
     * The anonymous flag is stored as a string, not a boolean, so an unset flag reads as "" rather
     * than any chosen value.
     */
    @Override
    public void setAnonymous(String value) {
        getPreferences().putString(KEY_IS_ANONYMOUS, value);
        getPreferences().commit();
    }

    @Override
    public String getAnonymous() {
        return getPreferences().getString(KEY_IS_ANONYMOUS, "");
    }

    @Override
    public String getPreferenceName() {
        return PREFERENCE_NAME;
    }
}
