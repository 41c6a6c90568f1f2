/*
 * Keeps the user's notification switches as booleans in the "NotificationPreferences" file, one
 * key per switch, read and written through the BasePreferences editor. Most setters only stage a
 * value, so a settings screen can change several switches and then call save() once to commit
 * them. Only the two stock-change setters commit on their own. Getters fall back to a per-key
 * default when the key was never written or after clearAll(). Comment-or-reply, update-article,
 * newsflash and stock-change push default to off, and every other switch defaults to on.
 */
package com.jalrevo.moerfinance.core.sp.impl;

import android.content.Context;

import com.jalrevo.moerfinance.core.sp.BasePreferences;
import com.jalrevo.moerfinance.preferences.NotificationSettings;

public class NotificationPreferences extends BasePreferences implements
		NotificationSettings {

	/**
	 * Public, and also returned by getPreferenceName, so code outside the class can refer to this
	 * file by name without an instance.
	 */
	public final static String preferencesName = "NotificationPreferences";

	/**
	 * Each constant is the stored name of one switch. Renaming one makes its getter find nothing
	 * under the new name and fall back to its default, and the value saved under the old name is
	 * no longer read.
	 */
	private final static String keyNotification = "notification";
	private final static String keyVoice = "notify_voice";
	private final static String keyVibrate = "notify_vibrate";
	private final static String keyStrangeMsg = "notify_strange_msg";
	private final static String keyArticle = "notify_article";
	private final static String keyCommentOrReply = "notify_comment_or_reply";
	private final static String keyAskOrAnswer = "notify_ask_or_answer";
	private final static String keyStudioMsg = "notify_studio_msg";
	private final static String keyPublishArticle = "notify_publish_article";
	private final static String keyUpdateArticle = "notify_update_article";
	private final static String keyNewsflash = "notify_newsflash";
	private final static String keyStockChangeReminder = "notify_stock_change_reminder";
	private final static String keyStockChangePush = "notify_stock_change_push";
	private final static String keyPush = "notify_push";
	private final static String keyPrimaryRemind = "notify_primary_remind";
	private final static String keyLockScreen = "notify_lock_screen";
	private final static String keyMessageRemind = "notify_message_remind";
	private final static String keyRewardRemind = "notify_reward_remind";
	private final static String keyFansRemind = "notify_fans_remind";
	private final static String keyStockRemind = "notify_stock_remind";
	private final static String keyExpertRemind = "notify_expert_remind";

	public NotificationPreferences(Context context) {
		super(context);
	}

	/**
	 * Wipes every switch and commits. Afterwards each getter reports its per-key default until a
	 * setter writes again.
	 */
	@Override
	public void clearAll() {
		getPreferences().clear();
		getPreferences().commit();
	}

	/**
	 * The plain setters in this class never commit, so a screen that changes switches must end
	 * with save() for those changes to be written.
	 */
	@Override
	public void save() {
		getPreferences().commit();
	}

	@Override
	public boolean isNotificationEnabled() {
		// Returns true when unset, so notifications read as on until the user turns them off.
		return getPreferences().getBoolean(keyNotification, true);
	}

	/**
	 * Stages only, like every setter here except the two stock-change ones, so pair it with
	 * save().
	 */
	@Override
	public void setNotificationEnabled(boolean enabled) {
		getPreferences().putBoolean(keyNotification, enabled);
	}

	@Override
	public boolean isVoiceEnabled() {
		return getPreferences().getBoolean(keyVoice, true);
	}

	@Override
	public void setVoiceEnabled(boolean enabled) {
		getPreferences().putBoolean(keyVoice, enabled);
	}

	@Override
	public boolean isVibrateEnabled() {
		return getPreferences().getBoolean(keyVibrate, true);
	}

	@Override
	public void setVibrateEnabled(boolean enabled) {
		getPreferences().putBoolean(keyVibrate, enabled);
	}

	@Override
	public boolean isStrangeMsgEnabled() {
		return getPreferences().getBoolean(keyStrangeMsg, true);
	}

	@Override
	public void setStrangeMsgEnabled(boolean enabled) {
		getPreferences().putBoolean(keyStrangeMsg, enabled);
	}

	@Override
	public boolean isArticleEnabled() {
		return getPreferences().getBoolean(keyArticle, true);
	}

	@Override
	public void setArticleEnabled(boolean enabled) {
		getPreferences().putBoolean(keyArticle, enabled);
	}

	/**
	 * One of the four switches whose default is false; the others are update-article, newsflash
	 * and stock-change push.
	 */
	@Override
	public boolean isCommentOrReplyEnabled() {
		return getPreferences().getBoolean(keyCommentOrReply, false);
	}

	@Override
	public void setCommentOrReplyEnabled(boolean enabled) {
		getPreferences().putBoolean(keyCommentOrReply, enabled);
	}

	@Override
	public boolean isAskOrAnswerEnabled() {
		return getPreferences().getBoolean(keyAskOrAnswer, true);
	}

	@Override
	public void setAskOrAnswerEnabled(boolean enabled) {
		getPreferences().putBoolean(keyAskOrAnswer, enabled);
	}

	@Override
	public boolean isStudioMsgEnabled() {
		return getPreferences().getBoolean(keyStudioMsg, true);
	}

	@Override
	public void setStudioMsgEnabled(boolean enabled) {
		getPreferences().putBoolean(keyStudioMsg, enabled);
	}

	@Override
	public void setPublishArticleEnabled(boolean enabled) {
		getPreferences().putBoolean(keyPublishArticle, enabled);
	}

	@Override
	public boolean isPublishArticleEnabled() {
		// Defaults to true, while the update-article switch below defaults to false.
		return getPreferences().getBoolean(keyPublishArticle, true);
	}

	@Override
	public void setUpdateArticleEnabled(boolean enabled) {
		getPreferences().putBoolean(keyUpdateArticle, enabled);
	}

	/**
	 * Defaults to false even though the publish-article switch above defaults to true, so the two
	 * are enabled separately.
	 */
	@Override
	public boolean isUpdateArticleEnabled() {
		return getPreferences().getBoolean(keyUpdateArticle, false);
	}

	@Override
	public void setNewsflashEnabled(boolean enabled) {
		getPreferences().putBoolean(keyNewsflash, enabled);
	}

	@Override
	public boolean isNewsflashEnabled() {
		// Off by default: a user who never touched this setting gets false.
		return getPreferences().getBoolean(keyNewsflash, false);
	}

	/**
	 * Commits immediately rather than waiting for save(), so calling this setter alone is enough
	 * to persist the switch.
	 */
	@Override
	public void setStockChangeReminderEnabled(boolean enabled) {
		getPreferences().putBoolean(keyStockChangeReminder, enabled);
		getPreferences().commit();
	}

	@Override
	public boolean isStockChangeReminderEnabled() {
		return getPreferences().getBoolean(keyStockChangeReminder, true);
	}

	/**
	 * Also commits on its own. Its getter defaults to false, while the stock-change reminder
	 * getter defaults to true.
	 */
	@Override
	public void setStockChangePushEnabled(boolean enabled) {
		getPreferences().putBoolean(keyStockChangePush, enabled);
		getPreferences().commit();
	}

	@Override
	public boolean isStockChangePushEnabled() {
		return getPreferences().getBoolean(keyStockChangePush, false);
	}

	@Override
	public boolean isPushEnabled() {
		return getPreferences().getBoolean(keyPush, true);
	}

	/**
	 * Stages only; save() is still needed afterwards.
	 */
	@Override
	public void setPushEnabled(boolean enabled) {
		getPreferences().putBoolean(keyPush, enabled);
	}

	@Override
	public boolean isPrimaryRemindEnabled() {
		return getPreferences().getBoolean(keyPrimaryRemind, true);
	}

	@Override
	public void setPrimaryRemindEnabled(boolean enabled) {
		getPreferences().putBoolean(keyPrimaryRemind, enabled);
	}

	@Override
	public boolean isLockScreenEnabled() {
		return getPreferences().getBoolean(keyLockScreen, true);
	}

	@Override
	public void setLockScreenEnabled(boolean enabled) {
		getPreferences().putBoolean(keyLockScreen, enabled);
	}

	@Override
	public boolean isMessageRemindEnabled() {
		return getPreferences().getBoolean(keyMessageRemind, true);
	}

	@Override
	public void setMessageRemindEnabled(boolean enabled) {
		getPreferences().putBoolean(keyMessageRemind, enabled);
	}

	@Override
	public boolean isRewardRemindEnabled() {
		return getPreferences().getBoolean(keyRewardRemind, true);
	}

	@Override
	public void setRewardRemindEnabled(boolean enabled) {
		getPreferences().putBoolean(keyRewardRemind, enabled);
	}

	@Override
	public boolean isFansRemindEnabled() {
		return getPreferences().getBoolean(keyFansRemind, true);
	}

	@Override
	public void setFansRemindEnabled(boolean enabled) {
		getPreferences().putBoolean(keyFansRemind, enabled);
	}

	@Override
	public boolean isStockRemindEnabled() {
		return getPreferences().getBoolean(keyStockRemind, true);
	}

	@Override
	public void setStockRemindEnabled(boolean enabled) {
		getPreferences().putBoolean(keyStockRemind, enabled);
	}

	@Override
	public boolean isExpertRemindEnabled() {
		return getPreferences().getBoolean(keyExpertRemind, true);
	}

	@Override
	public void setExpertRemindEnabled(boolean enabled) {
		getPreferences().putBoolean(keyExpertRemind, enabled);
	}

	@Override
	public String getPreferenceName() {
		return preferencesName;
	}
}
