/*
 * Turns a server push-settings response into a PushSettings object, and checks update responses
 * for errors. Both paths first call the inherited unwrapResult, which can throw MoerException.
 * Only parsePushSettings then reads the unwrapped text as JSON.
 */
package com.jalrevo.moerfinance.core.push;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;

import org.json.JSONObject;

/**
 * 解析服务器消息通知设置响应（响应内容为系统关于消息通知的项）。
 */
public class PushSettingsParser extends BaseNetworkResponseParser {

    /**
     * 解析服务器消息通知设置，出错时未解析的项保持默认值。
     */
    public PushSettings parsePushSettings(String response) throws MoerException {
        // A MoerException from here propagates to the caller, unlike JSON errors below, which are
        // caught and logged.
        String info = unwrapResult(response);
        PushSettings settings = new PushSettings();
        try {
            // Each value goes through optString and Boolean.parseBoolean, so only the text "true"
            // (in any case) turns a switch on. For example, "main_switch":"1" gives false, and a
            // missing key uses the fallback shown. That fallback is "true" except for
            // update_packetArticle_push and telegram_push, which use "false".
            JSONObject json = new JSONObject(info);
            settings.setNotify(Boolean.parseBoolean(json.optString("main_switch", "true")));
            settings.setStrangeMessage(Boolean.parseBoolean(json.optString("strange_message", "true")));
            settings.setArticleContentPush(Boolean.parseBoolean(json.optString("articleContent_push", "true")));
            settings.setCommentReplyPush(Boolean.parseBoolean(json.optString("commentReply_push", "true")));
            settings.setQuestionAnswerPush(Boolean.parseBoolean(json.optString("questionAnswer_push", "true")));

            // allPush and the reminder switches are not set here, so they keep the defaults of a
            // new PushSettings.
            settings.setSound(Boolean.parseBoolean(json.optString("sound_push", "true")));
            settings.setVibrate(Boolean.parseBoolean(json.optString("vibrate_push", "true")));

            settings.setPacketArticlePush(Boolean.parseBoolean(json.optString("packet_article_push", "true")));
            settings.setUpdatePacketArticlePush(Boolean.parseBoolean(json.optString("update_packetArticle_push", "false")));
            settings.setTelegramPush(Boolean.parseBoolean(json.optString("telegram_push", "false")));

        } catch (Exception e) {
            // The raw response, not the unwrapped text, is logged with the exception.
            Logger.logException(getClass().getName(), "消息通知设置解析错误", e, response);
            // 解析出错时返回已设置的部分，其余为默认状态
        }
        return settings;
    }


    /**
     * 检查服务器更新消息通知设置响应是否正确。
     */
    public void checkPushSettingsResponse(String response) throws MoerException {
        // Called only for the error check inside unwrapResult; its return value is ignored.
        unwrapResult(response);
    }

}
