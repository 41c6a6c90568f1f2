/*
 * Holds the user's push-notification switches in memory. The fields behind the SwitchSettings
 * accessors, plus telegramPush, can be written to a JSON string by toJson and read back by
 * fromJson. The reminder switches and allPush are plain getters and setters outside that JSON
 * round trip. Most switches start true. commentReplyPush and updatePacketArticlePush start false
 * because they have no initializer, and telegramPush is set to false.
 */
package com.jalrevo.moerfinance.core.push;

import com.google.gson.JsonObject;

import com.jalrevo.moerfinance.i.setting.SwitchSettings;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Maps the SwitchSettings accessors onto push switches.
 */
public class PushSettings implements SwitchSettings {

    /**
     * 消息通知总开关
     */
    private boolean mainSwitch = true;

    /**
     * 声音开关
     */
    private boolean soundPush = true;

    /**
     * 推送振动开关
     */
    private boolean vibratePush = true;

    /**
     * Starts true, like the other switches that are given an initializer.
     */
    private boolean strangeMessage = true;

    /**
     * This has no initializer, so it starts false, while PushSettingsParser falls back to true
     * when the server omits it.
     */
    private boolean commentReplyPush;

    /**
     * This starts false, which matches the "false" fallback in PushSettingsParser.
     */
    private boolean updatePacketArticlePush;

    /**
     * 文章内容推送
     */
    private boolean articleContentPush = true;

    /**
     * 回答问题推送
     */
    private boolean questionAnswerPush = true;

    /**
     * 文章合集推送
     */
    private boolean packetArticlePush = true;

    /**
     * Only isAllPush and setAllPush touch this field, and toJson never writes it; "all_push" is
     * taken from mainSwitch.
     */
    private boolean allPush = true;

    /**
     * 纸飞机
     */
    private boolean telegramPush = false;

    /**
     * The reminder switches that setting.SettingManager copies between the local store and these
     * settings (they are not part of SwitchSettings, so toJson and fromJson leave them out).
     */
    private boolean pushEnabled = true;
    private boolean primaryRemindEnabled = true;
    private boolean lockScreenEnabled = true;
    private boolean messageRemindEnabled = true;
    private boolean rewardRemindEnabled = true;
    private boolean fansRemindEnabled = true;
    private boolean stockRemindEnabled = true;
    private boolean expertRemindEnabled = true;

    @Override
    public boolean isNotify() {
        return mainSwitch;
    }

    @Override
    public void setNotify(boolean notify) {
        this.mainSwitch = notify;
    }

    @Override
    public boolean isSound() {
        return soundPush;
    }

    @Override
    public void setSound(boolean sound) {
        this.soundPush = sound;
    }

    @Override
    public boolean isVibrate() {
        return vibratePush;
    }

    @Override
    public void setVibrate(boolean vibrate) {
        this.vibratePush = vibrate;
    }

    @Override
    public boolean isStrangeMessage() {
        return strangeMessage;
    }

    @Override
    public void setStrangeMessage(boolean strangeMessage) {
        this.strangeMessage = strangeMessage;
    }

    @Override
    public boolean isArticleContentPush() {
        return articleContentPush;
    }

    @Override
    public void setArticleContentPush(boolean articleContentPush) {
        this.articleContentPush = articleContentPush;
    }

    @Override
    public boolean isCommentReplyPush() {
        return commentReplyPush;
    }

    @Override
    public void setCommentReplyPush(boolean commentReplyPush) {
        this.commentReplyPush = commentReplyPush;
    }

    @Override
    public boolean isQuestionAnswerPush() {
        return questionAnswerPush;
    }

    @Override
    public void setQuestionAnswerPush(boolean questionAnswerPush) {
        this.questionAnswerPush = questionAnswerPush;
    }

    @Override
    public boolean isAllPush() {
        return allPush;
    }

    @Override
    public void setAllPush(boolean allPush) {
        this.allPush = allPush;
    }

    @Override
    public void setPacketArticlePush(boolean packetArticlePush) {
        this.packetArticlePush = packetArticlePush;
    }

    @Override
    public boolean isPacketArticlePush() {
        return packetArticlePush;
    }

    @Override
    public boolean isUpdatePacketArticlePush() {
        return updatePacketArticlePush;
    }

    @Override
    public void setUpdatePacketArticlePush(boolean updatePacketArticlePush) {
        this.updatePacketArticlePush = updatePacketArticlePush;
    }

    public boolean getTelegramPush() {
        return telegramPush;
    }

    public void setTelegramPush(boolean telegramPush) {
        this.telegramPush = telegramPush;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public void setPushEnabled(boolean enabled) {
        this.pushEnabled = enabled;
    }

    public boolean isPrimaryRemindEnabled() {
        return primaryRemindEnabled;
    }

    public void setPrimaryRemindEnabled(boolean enabled) {
        this.primaryRemindEnabled = enabled;
    }

    public boolean isLockScreenEnabled() {
        return lockScreenEnabled;
    }

    public void setLockScreenEnabled(boolean enabled) {
        this.lockScreenEnabled = enabled;
    }

    public boolean isMessageRemindEnabled() {
        return messageRemindEnabled;
    }

    public void setMessageRemindEnabled(boolean enabled) {
        this.messageRemindEnabled = enabled;
    }

    public boolean isRewardRemindEnabled() {
        return rewardRemindEnabled;
    }

    public void setRewardRemindEnabled(boolean enabled) {
        this.rewardRemindEnabled = enabled;
    }

    public boolean isFansRemindEnabled() {
        return fansRemindEnabled;
    }

    public void setFansRemindEnabled(boolean enabled) {
        this.fansRemindEnabled = enabled;
    }

    public boolean isStockRemindEnabled() {
        return stockRemindEnabled;
    }

    public void setStockRemindEnabled(boolean enabled) {
        this.stockRemindEnabled = enabled;
    }

    public boolean isExpertRemindEnabled() {
        return expertRemindEnabled;
    }

    public void setExpertRemindEnabled(boolean enabled) {
        this.expertRemindEnabled = enabled;
    }

    /**
     * Writes eleven keys with Gson's JsonObject. The value of mainSwitch appears twice, under
     * all_push and under main_switch. The reminder switches and the allPush field are left out, so
     * a toJson and fromJson round trip does not preserve them.
     */
    public String toJson() {
        JsonObject jsonObject = new JsonObject();
        // all_push is taken from isNotify rather than isAllPush, so a value set through setAllPush
        // never reaches the JSON.
        jsonObject.addProperty("all_push", isNotify());
        jsonObject.addProperty("main_switch", isNotify());
        jsonObject.addProperty("sound_push", isSound());
        jsonObject.addProperty("vibrate_push", isVibrate());
        jsonObject.addProperty("strange_message", isStrangeMessage());

        jsonObject.addProperty("articleContent_push", isArticleContentPush());
        jsonObject.addProperty("commentReply_push", isCommentReplyPush());
        jsonObject.addProperty("questionAnswer_push", isQuestionAnswerPush());

        jsonObject.addProperty("packet_article_push", isPacketArticlePush());
        jsonObject.addProperty("update_packetArticle_push", isUpdatePacketArticlePush());
        jsonObject.addProperty("telegram_push", getTelegramPush());
        return jsonObject.toString();
    }

    /**
     * Reads back the ten keys that toJson writes, but not all_push, so allPush keeps its current
     * value. A null argument leaves every field as it is. With malformed text, the JSONObject
     * constructor throws before any assignment, so no field changes either. A key that is present
     * but missing from the string is read by optBoolean as false, not as the field's initial true.
     * For example, "{}" turns every one of the ten switches off.
     */
    public void fromJson(String json) {
        try {
            if (json != null) {
                JSONObject jsonObject = new JSONObject(json);
                mainSwitch = jsonObject.optBoolean("main_switch");
                soundPush = jsonObject.optBoolean("sound_push");
                vibratePush = jsonObject.optBoolean("vibrate_push");
                strangeMessage = jsonObject.optBoolean("strange_message");

                articleContentPush = jsonObject.optBoolean("articleContent_push");
                commentReplyPush = jsonObject.optBoolean("commentReply_push");
                questionAnswerPush = jsonObject.optBoolean("questionAnswer_push");

                packetArticlePush = jsonObject.optBoolean("packet_article_push");
                updatePacketArticlePush = jsonObject.optBoolean("update_packetArticle_push");
                telegramPush = jsonObject.optBoolean("telegram_push");
            }
        } catch (JSONException e) {
            // The exception is only printed. The caller is not told that nothing was loaded.
            e.printStackTrace();
        }
    }
}
