/*
 * Contract of boolean switches, each with a getter and a setter, for kinds such as voice,
 * vibration, strangers' messages, articles, comments, questions, studio messages, news flashes,
 * stock changes, push, lock screen and several reminders. It also has clearAll and save.
 */
package com.jalrevo.moerfinance.preferences;

/**
 * Which notifications the user wants.
 */
public interface NotificationSettings {

    void clearAll();

    void save();

    /**
     * The general switch; nothing in this interface links it to the per-kind switches below.
     */
    boolean isNotificationEnabled();

    void setNotificationEnabled(boolean enabled);

    boolean isVoiceEnabled();

    void setVoiceEnabled(boolean enabled);

    boolean isVibrateEnabled();

    void setVibrateEnabled(boolean enabled);

    boolean isStrangeMsgEnabled();

    void setStrangeMsgEnabled(boolean enabled);

    boolean isArticleEnabled();

    void setArticleEnabled(boolean enabled);

    boolean isCommentOrReplyEnabled();

    void setCommentOrReplyEnabled(boolean enabled);

    boolean isAskOrAnswerEnabled();

    void setAskOrAnswerEnabled(boolean enabled);

    boolean isStudioMsgEnabled();

    void setStudioMsgEnabled(boolean enabled);

    void setPublishArticleEnabled(boolean enabled);

    boolean isPublishArticleEnabled();

    void setUpdateArticleEnabled(boolean enabled);

    boolean isUpdateArticleEnabled();

    void setNewsflashEnabled(boolean enabled);

    boolean isNewsflashEnabled();

    void setStockChangeReminderEnabled(boolean enabled);

    boolean isStockChangeReminderEnabled();

    void setStockChangePushEnabled(boolean enabled);

    boolean isStockChangePushEnabled();

    boolean isPushEnabled();

    void setPushEnabled(boolean enabled);

    boolean isPrimaryRemindEnabled();

    void setPrimaryRemindEnabled(boolean enabled);

    boolean isLockScreenEnabled();

    void setLockScreenEnabled(boolean enabled);

    boolean isMessageRemindEnabled();

    void setMessageRemindEnabled(boolean enabled);

    boolean isRewardRemindEnabled();

    void setRewardRemindEnabled(boolean enabled);

    boolean isFansRemindEnabled();

    void setFansRemindEnabled(boolean enabled);

    boolean isStockRemindEnabled();

    void setStockRemindEnabled(boolean enabled);

    boolean isExpertRemindEnabled();

    void setExpertRemindEnabled(boolean enabled);
}
