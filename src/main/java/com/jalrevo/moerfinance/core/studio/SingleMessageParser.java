/*
 * Turns one server JSON message record into a StudioMessage. It picks the message kind from
 * msg_type, builds the message through the injected MessageBuilder, then fills in the fields that
 * all kinds share. Image and voice records carry a nested JSON object in msg whose nurl is
 * preferred over url. Text and command records addressed through target_uid to another user come
 * back as null. parseWithType wraps parse so a caller can supply a fallback show type and force
 * the chat type.
 */
package com.jalrevo.moerfinance.core.studio;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.studio.StudioSessionManager;
import com.jalrevo.moerfinance.studio.chat.message.ImageMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.VoiceMessageBody;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;
import com.jalrevo.moerfinance.studio.message.MessageParser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

public class SingleMessageParser {

    // 语音消息的文件名为该值时，改从 url 中截取文件名
    private static final String DEFAULT_FILE_NAME = "audio";

    private MessageBuilder api;

    public SingleMessageParser(MessageBuilder builder) {
        this.api = builder;
    }

    /**
     * The given type is applied only when the parsed record carried no valid show type of its own,
     * while chatType always overrides the one read from chat_type. A null result from parse passes
     * straight through.
     */
    public StudioMessage parseWithType(JSONObject jsonObject, int type, StudioMessage.ChatType chatType) throws JSONException {
        StudioMessage message = parse(jsonObject);
        if (message != null) {
            if (!message.isShowTypeValid()) {
                message.setShowType(type);
            }
            message.setChatType(chatType);
        }
        return message;
    }

    public StudioMessage parse(JSONObject jsonObject) throws JSONException {
        long millis = System.currentTimeMillis();
        StudioMessage studioMessage = null;
        // optInt yields 0 when show_type is missing, and that value is handed to every builder
        // call below.
        int type = jsonObject.optInt("show_type");
        StudioMessage.ChatType chatType = StudioMessage.chatTypeFromCode(jsonObject.optInt("chat_type"));
        // msg_type is compared as a string, so a numeric 2 in the JSON still matches because
        // optString converts it. Any value other than 1 to 5 falls through to a placeholder text
        // message.
        if (jsonObject.optString("msg_type").equals("2")) {
            //图片消息
            JSONObject imageObject = new JSONObject(jsonObject.optString("msg"));
            // The msg string above must hold a JSON object or a JSONException propagates. The
            // builder gets no local path here, and a result without a body ends parsing with null.
            studioMessage = api.createImageMessage(null, jsonObject.optString("recv"), type, chatType);
            if (studioMessage == null || studioMessage.getBody() == null) {
                return null;
            }
            ImageMessageBody ib = (ImageMessageBody) studioMessage.getBody();
            // 优先使用 nurl，为空时使用 url
            String url = imageObject.optString("nurl");
            if (TextViewUtils.isEmptyOrNull(url)) {
                url = imageObject.optString("url");
            }

            // One address serves as the full image, the thumbnail's local url and its remote url.
            ib.setRemoteUrl(url);
            ib.setThumbnailLocalUrl(url);
            ib.setThumbnailRemoteUrl(url);
        } else if (jsonObject.optString("msg_type").equals("1")
                || jsonObject.optString("msg_type").equals("4")) {
            //文本消息
            if (!TextViewUtils.isEmptyOrNull(jsonObject.optString("target_uid"))
                    && !AccountManager.getInstance().getUid().equals(jsonObject.optString("target_uid"))) {//表明只有这个uid可以看到，

                // Only the user named in target_uid may see this record; for anyone else it is
                // skipped entirely.
                return null;
            }

            studioMessage = api.createTextMessage(jsonObject.optString("msg"), jsonObject.optString("recv"), type, chatType);
        }else if (jsonObject.optString("msg_type").equals("5")) {
            //命令消息
            if (!TextViewUtils.isEmptyOrNull(jsonObject.optString("target_uid"))
                    && !AccountManager.getInstance().getUid().equals(jsonObject.optString("target_uid"))) {//表明只有这个uid可以看到，

                return null;
            }
            JSONObject cmd = new JSONObject(jsonObject.optString("msg"));
            studioMessage= api.createCmdMessage(cmd.optString("action"), jsonObject.optString("recv"), type, chatType);

        } else if (jsonObject.optString("msg_type").equals("3")) {
            //语音消息
            JSONObject audioObject = new JSONObject(jsonObject.optString("msg"));
            String voiceUrl = audioObject.optString("nurl");
            if (TextViewUtils.isEmptyOrNull(voiceUrl)) {
                voiceUrl = audioObject.optString("url");
            }
            // Unlike the opt calls, getInt throws JSONException when length is missing or not
            // numeric.
            studioMessage = api.createVoiceMessage(voiceUrl, audioObject.getInt("length"),
                    jsonObject.optString("recv"), type, chatType);
            if (studioMessage == null || studioMessage.getBody() == null) {
                return null;
            }
            VoiceMessageBody vb = (VoiceMessageBody) studioMessage.getBody();
            vb.setRemoteUrl(voiceUrl);

            String fileName = audioObject.optString("filename");

            // When filename is exactly "audio", the name is taken from the text after the last
            // slash, e.g. "v/abc.amr" gives "abc.amr". A url ending in a slash keeps "audio", and
            // one with no slash is used whole.
            if (fileName.equals(DEFAULT_FILE_NAME)) {
                int lastSlashIndex = voiceUrl.lastIndexOf("/") + 1;
                if (lastSlashIndex < voiceUrl.length()) {
                    fileName = voiceUrl.substring(voiceUrl.lastIndexOf("/") + 1);
                }
            }
            // Only the last path element is appended to the voice directory below.
            fileName = baseName(fileName);
            vb.setFileName(fileName);
            vb.setSecret(audioObject.optString("secret"));

            vb.setLocalUrl(StudioSessionManager.getInstance().getVoicePath() + "/" + fileName);
        } else {
            // Unknown msg_type values still produce a text message whose content is the literal
            // "unknowntype".
            studioMessage = api.createTextMessage("unknowntype", jsonObject.optString("recv"), type, chatType);
        }
        if (studioMessage != null) {
            studioMessage.setStatus(StudioMessage.Status.SUCCESS);
            studioMessage.setFrom(jsonObject.optString("send"));
            studioMessage.setTo(jsonObject.optString("recv"));
            // extp is a JSON string. objects is copied only when it holds a JSON array, and
            // original_id only when it is non-empty.
            if (!TextViewUtils.isEmptyOrNull(jsonObject.optString("extp"))) {
                JSONObject temp = new JSONObject(jsonObject.optString("extp"));
                if (!TextViewUtils.isEmptyOrNull(temp.optString("objects"))) {
                    JSONArray objects = temp.optJSONArray("objects");
                    if (objects != null) {
                        studioMessage.setObjects(objects);
                    }
                }
                String originalId = temp.optString("original_id");
                if (!TextViewUtils.isEmptyOrNull(originalId)) {
                    studioMessage.setOriginalId(originalId);
                }
            }
            studioMessage.setMsgId(jsonObject.optString("mid"));
            studioMessage.setTimestamp(jsonObject.optLong("send_time"));
            MessageParser.parseSender(studioMessage);

            // Direction compares the sender uid with the logged-in uid: equal means SEND, anything
            // else means RECEIVE.
            if (AccountManager.getInstance().getUid().equals(jsonObject.optString("send"))) {
                studioMessage.setDirection(StudioMessage.Direct.SEND);
            } else {
                studioMessage.setDirection(StudioMessage.Direct.RECEIVE);
            }

            // For received voice messages while logged in, the body built above is replaced by the
            // one StudioManager returns for this message id.
            if (AccountManager.getInstance().isLoggedIn() && studioMessage.getMessageType() == StudioMessage.Type.VOICE
                    && studioMessage.getDirection() == StudioMessage.Direct.RECEIVE) {

                studioMessage.setBody(StudioManager.getInstance().getVoiceBody(studioMessage.getMsgId()));
            }

            Logger.log("SingleMessageParser", "len:" + (System.currentTimeMillis() - millis));
        }

        return studioMessage;
    }

    /**
     * Returns the last path element of name, e.g. "a/b.amr" gives "b.amr", and maps "." or ".." to
     * an empty string.
     */
    private static String baseName(String name) {
        String base = new File(name).getName();
        if (base.equals(".") || base.equals("..")) {
            return "";
        }
        return base;
    }

}
