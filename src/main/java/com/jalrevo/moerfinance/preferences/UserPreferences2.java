package com.jalrevo.moerfinance.preferences;

/**
 * getPreferenceName gives the storage name; clear and clearAll each wipe the stored question draft.
 */
public interface UserPreferences2 {
    String getPreferenceName();

    void setTitle(String value);

    void setDescription(String value);

    void clear();

    void setRelatedStock(String value);

    void clearAll();

    void setTopicId(String value);

    String getTitle();

    void setAnonymous(String value);

    String getDescription();

    String getRelatedStock();

    String getTopicId();

    String getAnonymous();
}
