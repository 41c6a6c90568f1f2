/*
 * Reads typed entries from a message's objects array. One method builds a StudioSummary from a
 * gift entry; the other sets the sender from a type "12" entry.
 */
package com.jalrevo.moerfinance.studio.message;

import com.jalrevo.moerfinance.core.studio.data.StudioSummary;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageParser {

    private static final String TAG = "MessageTransformer";

    /**
     * Uses the first entry whose type is "8" and returns null when there is no such entry or no
     * objects array. The gift fields go into StudioSummary fields with other names: gift_id into
     * masterName, uid into title, user_img into description, the user name plus a fixed suffix
     * into coverUrl, img into status and title into label. The message id fills both studioId and
     * groupId.
     */
    public static StudioSummary parseGiftInfo(StudioMessage message) {
        StudioSummary studioSummary = null;
        JSONArray objects = message.getObjects();
        if (objects != null) {
            for (int i = 0; i < objects.length(); i++) {
                JSONObject object = objects.optJSONObject(i);
                String type = object.optString("type");

                if ("8".equals(type)) {
                    // type 8: gift message
                    studioSummary = new StudioSummary();
                    studioSummary.setStudioId(message.getMsgId());
                    studioSummary.setGroupId(message.getMsgId());
                    studioSummary.setRoomId(object.optString("gid"));
                    studioSummary.setMasterName(object.optString("gift_id"));
                    studioSummary.setTitle(object.optString("uid"));
                    studioSummary.setDescription(object.optString("user_img"));
                    studioSummary.setCoverUrl(object.optString("user_name") + "送出");
                    studioSummary.setCount(object.optInt("count"));
                    studioSummary.setStatus(object.optString("img"));
                    studioSummary.setLabel(object.optString("title"));

                    break;
                }
            }
        }

        return studioSummary;
    }

    /**
     * Stops at the first non-null entry of type "12" and replaces the message's sender with its
     * "from" value. If that value is empty or null, the sender stays unchanged and no later entry
     * is checked.
     */
    public static void parseSender(StudioMessage message) {
        JSONArray objects = message.getObjects();

        if (objects != null) {
            for (int i = 0; i < objects.length(); i++) {
                JSONObject object = objects.optJSONObject(i);
                if (object != null) {
                    String type = object.optString("type");
                    if ("12".equals(type)) {
                        String senderId = object.optString("from");
                        if (!TextViewUtils.isEmptyOrNull(senderId)) {
                            message.setFrom(senderId);
                        }

                        break;
                    }
                }
            }
        }
    }


}
