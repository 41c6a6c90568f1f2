/*
 * Contract of four long prompt times, each with a getter and a setter, an accepted flag with a
 * getter and a setter, and a first-launch flag whose only write is markLaunched.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * When the app last asked the user to turn each kind of notification on, whether the user
 * accepted the permission notice, and whether the app was launched before.
 */
public interface NotificationTimeStore {

    long getPrimaryPromptTime();

    void setPrimaryPromptTime(long time);

    long getPersonalPromptTime();

    void setPersonalPromptTime(long time);

    long getFollowPromptTime();

    void setFollowPromptTime(long time);

    long getExpertPromptTime();

    void setExpertPromptTime(long time);

    boolean isAccepted();

    void setAccepted(boolean accepted);

    boolean isFirstLaunch();

    void markLaunched();
}
