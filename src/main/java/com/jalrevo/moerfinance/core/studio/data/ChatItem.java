/*
 * Holds one chat entry with its sender fields, a timestamp and a JSON payload, and can turn itself
 * into a chat-room text message. getMessage builds that message once through createMessage and
 * then reuses it, so later setter calls don't change a message already built. Equality and hash
 * code depend only on itemId, while ordering through compareTo depends only on time, so two items
 * with equal times compare as 0 even when their ids differ.
 */
package com.jalrevo.moerfinance.core.studio.data;

import com.jalrevo.moerfinance.core.utils.ObjectUtil;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天数据项
 */

public class ChatItem  implements Comparable {
    private String itemId;
    private String userName;
    private String content;
    private String extra;
    private String avatar;
    private String text;
    private String targetId;
    private String title;
    private long time;

    private JSONObject payload;
    /**
     * Filled on the first getMessage call and kept afterwards.
     */
    private StudioMessage message;

    /**
     * Casts its argument, so only ChatItem instances may be compared; sorting a list of items puts
     * them in ascending time order.
     */
    @Override
    public int compareTo(Object o) {
        return compareByTime((ChatItem) o);
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public StudioMessage getMessage() {
        if (message == null) {
            message = createMessage();
        }
        return message;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    /**
     * Builds a new message on every call. The target is targetId and content goes into the from
     * field. The payload is tagged with type 121, the value of StudioConstants.TYPE_121, and
     * becomes the only element of the message's object array.
     */
    public StudioMessage createMessage() {
        StudioMessage message = new MessageBuilder().createTextMessage(targetId,
                "", 3, StudioMessage.ChatType.ChatRoom);
        message.setFrom(content);

        JSONArray array = new JSONArray();
        try {
            // Writes into the payload object this item holds, so getPayload shows the type key
            // afterwards; a JSONException is ignored and the message is still returned.
            payload.put("type", "121");
        } catch (JSONException e){}
        array.put(payload);
        message.setObjects(array);

        return message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {return true;}
        if (obj == null || getClass() != obj.getClass()) {return false;}

        ChatItem messageItem = (ChatItem) obj;
        return ObjectUtil.equalsSafe(itemId, messageItem.itemId);
    }

    @Override
    public int hashCode() {
        return ObjectUtil.computeHashCode(itemId);
    }

    /**
     * Long.compare gives, for times 1000 and 2000, a negative result without the overflow a
     * subtraction of two longs could cause.
     */
    public int compareByTime(ChatItem item) {
        return Long.compare(this.time, item.time);
    }
}
