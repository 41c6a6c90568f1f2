/*
 * Models one chat message as a polymorphic MessageBody plus ids, parties, timestamp, flags and a
 * display type, and adapts it for lists, reporting and Android parcels. The body's concrete class
 * decides the message Type, the numeric type code and the text shown, while showType and the
 * attached objects array further shape display and reporting. Two messages count as equal when
 * their ids or original ids match case-insensitively, and they sort by timestamp. Parceling writes
 * the body first through its own class, then the scalar fields, and readFromParcel must consume
 * them in that same order.
 */
package com.jalrevo.moerfinance.studio.chat.message;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudioMessage implements Parcelable, Comparable {

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Type {
        TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD
    }

    /**
     * Written with writeParcelable, which records the concrete class so readFromParcel can rebuild
     * it through that class's CREATOR.
     */
    private MessageBody body;
    private String msgId = "";
    private long timestamp;
    private String from = "";
    private String to = "";
    private boolean read;
    private boolean delivered;
    private boolean acked;
    private boolean notifiable = true;
    private int progress;
    /**
     * status, chatType and direction start null and must be set before writeToParcel, which calls
     * name() on each.
     */
    private Status status;
    private ChatType chatType;
    private Direct direction;
    /**
     * Defaults to 0, which isValidShowType rejects; the predicates below compare it against fixed
     * codes.
     */
    private int showType;
    /**
     * Extra JSON entries; TextMessageBody.resolveText searches them for a card description and
     * toReportMap sends them under extp.
     */
    private JSONArray objects;
    /**
     * Empty means no alias; when set, isSameMessage also matches on it, and toReportMap sends it
     * as original_id.
     */
    private String originalId = "";

    public StudioMessage() {
    }

    private StudioMessage(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Field order here is the parcel contract with readFromParcel: body, id, timestamp, from, to,
     * three enum names, four flag bytes, progress, showType, originalId, then the objects array as
     * a string or null when absent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(body, flags);
        dest.writeString(getMsgId());
        dest.writeLong(getTimestamp());
        dest.writeString(getFrom());
        dest.writeString(getTo());
        dest.writeString(getChatType().name());
        dest.writeString(getStatus().name());
        dest.writeString(getDirection().name());
        dest.writeByte((byte) (isRead() ? 1 : 0));
        dest.writeByte((byte) (isDelivered() ? 1 : 0));
        dest.writeByte((byte) (isAcked() ? 1 : 0));
        dest.writeByte((byte) (isNotifiable() ? 1 : 0));
        dest.writeInt(progress);
        dest.writeInt(showType);
        dest.writeString(originalId);
        if (objects != null) {
            dest.writeString(objects.toString());
        } else {
            dest.writeString(null);
        }
    }

    /**
     * Public, so it can also refill an existing instance; each read must sit at the same position
     * as its write in writeToParcel. Enum names go back through valueOf, which throws for an
     * unknown or null name.
     */
    public void readFromParcel(Parcel in) {
        body = in.readParcelable(MessageBody.class.getClassLoader());
        setMsgId(in.readString());
        setTimestamp(in.readLong());
        setFrom(in.readString());
        setTo(in.readString());
        setChatType(ChatType.valueOf(in.readString()));
        setStatus(StudioMessage.Status.valueOf(in.readString()));
        setDirection(Direct.valueOf(in.readString()));
        setRead(in.readByte() != 0);
        setDelivered(in.readByte() != 0);
        setAcked(in.readByte() != 0);
        setNotifiable(in.readByte() != 0);
        progress = in.readInt();
        showType = in.readInt();
        originalId = in.readString();
        String objectsString = in.readString();
        // A null or empty string leaves objects as it was; a string that fails to parse is logged
        // and likewise leaves objects unchanged.
        if (!TextUtils.isEmpty(objectsString)) {
            try {
                objects = new JSONArray(objectsString);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These predicates only compare showType against fixed codes; the combined ones below are
     * plain ORs of them.
     */
    public boolean isTypeOne() {
        return getShowType() == 1;
    }

    public boolean isTypeTwo() {
        return getShowType() == 2;
    }

    public boolean isTypeThree() {
        return getShowType() == 3;
    }

    public boolean isTypeFour() {
        return getShowType() == 4;
    }

    public boolean isTypeFiveHundred() {
        return getShowType() == 500;
    }

    public boolean isTypeEight() {
        return getShowType() == 8;
    }

    public boolean isTypeNine() {
        return getShowType() == 9;
    }

    public boolean isTypeOneOrTwo() {
        return isTypeOne() || isTypeTwo();
    }

    public boolean isTypeOneTwoOrFiveHundred() {
        return isTypeOne() || isTypeTwo() || isTypeFiveHundred();
    }

    public boolean isTypeOneTwoOrEight() {
        return isTypeOne() || isTypeTwo() || isTypeEight();
    }

    public boolean isTypeOneTwoFiveHundredOrEight() {
        return isTypeOne() || isTypeTwo() || isTypeFiveHundred() || isTypeEight();
    }

    /**
     * Delegates to isValidShowType, so the default 0 gives false.
     */
    public boolean isShowTypeValid() {
        return isValidShowType(getShowType());
    }

    public boolean isTypeThreeOrFour() {
        return isTypeThree() || isTypeFour();
    }

    public boolean isTypeThreeOrNine() {
        return isTypeThree() || isTypeNine();
    }

    /**
     * Equality rests on the two ids alone and ignores the body and every other field.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof StudioMessage) {
            StudioMessage message = (StudioMessage) o;
            return isSameMessage(message);
        } else {
            return false;
        }
    }

    /**
     * Compares ids case-insensitively, and lets a non-empty originalId on either side stand in as
     * an extra id. Example: this has msgId m1 and no originalId, the other has msgId m2 and
     * originalId M1; the third branch matches m1 against M1 and returns true.
     */
    public boolean isSameMessage(StudioMessage message) {
        if (TextUtils.isEmpty(message.getOriginalId()) && TextUtils.isEmpty(getOriginalId())) {
            return getMsgId().equalsIgnoreCase(message.getMsgId());
        } else if (TextUtils.isEmpty(message.getOriginalId())) {
            return getMsgId().equalsIgnoreCase(message.getMsgId()) || getOriginalId().equalsIgnoreCase(message.getMsgId());
        } else if (TextUtils.isEmpty(getOriginalId())) {
            return getMsgId().equalsIgnoreCase(message.getMsgId()) || getMsgId().equalsIgnoreCase(message.getOriginalId());
        } else {
            return getMsgId().equalsIgnoreCase(message.getMsgId()) || getMsgId().equalsIgnoreCase(message.getOriginalId())
                    || getOriginalId().equalsIgnoreCase(message.getMsgId()) || getOriginalId().equalsIgnoreCase(message.getOriginalId());
        }
    }

    /**
     * Orders by timestamp ascending; the argument is cast, so a non-StudioMessage throws
     * ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        StudioMessage message = (StudioMessage) another;
        return compareByTime(message);
    }

    /**
     * Text bodies resolve through the objects array, command bodies give their action, and every
     * other body gives null.
     */
    public String getContentText() {
        if (body instanceof TextMessageBody) {
            TextMessageBody textBody = (((TextMessageBody) body));
            return textBody.resolveText(getObjects());
        } else if (body instanceof CmdMessageBody) {
            return ((CmdMessageBody) body).getAction();
        } else {
            return null;
        }
    }

    /**
     * Like getContentText, but voice and image bodies get a fixed bracketed placeholder instead of
     * null; video, file and location bodies still give null.
     */
    public String getDisplayText() {
        if (body instanceof TextMessageBody) {
            TextMessageBody textBody = (((TextMessageBody) body));
            return textBody.resolveText(getObjects());
        } else if (body instanceof CmdMessageBody) {
            return ((CmdMessageBody) body).getAction();
        } else if (body instanceof VoiceMessageBody) {
            return "[语音]";
        } else if (body instanceof ImageMessageBody) {
            return "[图片]";
        } else {
            return null;
        }
    }

    /** 会话列表显示的消息时间（时:分） */
    public String getTime() {
        // Treats timestamp as epoch milliseconds and formats it in the device's default time zone;
        // with a UTC zone, 3600000 becomes 01:00.
        return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.CHINA).format(new java.util.Date(timestamp));
    }

    /** 会话列表显示的消息内容 */
    public String getContent() {
        return getDisplayText();
    }

    /**
     * Builds the flat string map for reporting: recv is the recipient, msg_type comes from
     * getMsgTypeCode, msg from the body's toJson, chat_type and show_type as decimal strings, and
     * extp a JSON string with objects (only when set), time_stamp, show_type and original_id. msg
     * and msg_type can be null for bodies without a JSON form or a code.
     */
    public Map<String, String> toReportMap() {
        Map<String, String> map = new HashMap<>();
        map.put("recv", getTo());
        map.put("msg_type", getMsgTypeCode());
        map.put("msg", body.toJson());
        map.put("chat_type", String.valueOf(getChatTypeCode()));
        map.put("show_type", String.valueOf(getShowType()));
        JSONObject extp = new JSONObject();
        try {
            if (getObjects() != null) {
                extp.put("objects", getObjects());
            }
            extp.put("time_stamp", getTimestamp());
            extp.put("show_type", getShowType());
            extp.put("original_id", getOriginalId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        map.put("extp", extp.toString());
        return map;
    }

    /**
     * Returns false only for CMD; every other Type, including the TXT that a null body maps to,
     * returns true.
     */
    public boolean isNotCmdType() {
        if (getMessageType() == Type.TXT) {
            return true;
        }

        if (getMessageType() != Type.CMD) {
            return true;
        }

        return false;
    }

    /**
     * A null argument compares as equal; otherwise the boxed timestamps are compared, so an
     * earlier message gives a negative result.
     */
    public int compareByTime(StudioMessage message) {
        if (message == null) {
            return 0;
        } else {
            return getTimestamp().compareTo(message.getTimestamp());
        }
    }

    public MessageBody getBody() {
        return body;
    }

    public void setBody(MessageBody body) {
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isNotifiable() {
        return notifiable;
    }

    public void setNotifiable(boolean notifiable) {
        this.notifiable = notifiable;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    /**
     * GroupChat and ChatRoom share code 2, so chatTypeFromCode(getChatTypeCode()) turns a
     * GroupChat into ChatRoom.
     */
    public int getChatTypeCode() {
        switch (chatType) {
            case Chat:
                return 1;
            case GroupChat:
            case ChatRoom:
                return 2;
            default:
                return 2;
        }
    }

    /**
     * Any code other than 1, including 2 and unknown values such as 0, maps to ChatRoom; GroupChat
     * is never returned.
     */
    public static ChatType chatTypeFromCode(int code) {
        switch (code) {
            case 1:
                return ChatType.Chat;
            case 2:
                return ChatType.ChatRoom;
            default:
                return ChatType.ChatRoom;
        }
    }

    /**
     * LOCATION and FILE have no case and return null, which toReportMap passes on as msg_type.
     */
    public String getMsgTypeCode() {
        Type type = getMessageType();
        switch (type) {
            case TXT:
                return "1";
            case IMAGE:
                return "2";
            case VOICE:
                return "3";
            case VIDEO:
                return "4";
            case CMD:
                return "5";
            default:
                return null;
        }
    }

    public Direct getDirection() {
        return direction;
    }

    public void setDirection(Direct direction) {
        this.direction = direction;
    }

    /**
     * Derives the type from the body's runtime class; a null body or an unrecognised subclass
     * counts as TXT. The file-based bodies each extend FileMessageBody directly, so their order
     * among the checks does not change the result.
     */
    public Type getMessageType() {
        if(body == null){
            return Type.TXT;
        }
        if (body instanceof TextMessageBody) {
            return Type.TXT;
        } else if (body instanceof CmdMessageBody) {
            return Type.CMD;
        } else if (body instanceof VideoMessageBody) {
            return Type.VIDEO;
        } else if (body instanceof ImageMessageBody) {
            return Type.IMAGE;
        } else if (body instanceof VoiceMessageBody) {
            return Type.VOICE;
        } else if (body instanceof NormalFileMessageBody) {
            return Type.FILE;
        } else if (body instanceof LocationMessageBody) {
            return Type.LOCATION;
        } else {
            return Type.TXT;
        }
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public JSONArray getObjects() {
        return objects;
    }

    public void setObjects(JSONArray objects) {
        this.objects = objects;
    }

    public String getOriginalId() {
        return originalId;
    }

    public void setOriginalId(String originalId) {
        this.originalId = originalId;
    }

    /**
     * For a received one-to-one message the conversation is keyed by the sender; for sent messages
     * and for group or room chats it is keyed by the recipient.
     */
    public String getConversationId() {
        if (getChatType() == ChatType.Chat && getDirection() == Direct.RECEIVE) {
            return getFrom();
        } else {
            return getTo();
        }
    }

    /**
     * Accepts 1 through 9 and 500; 0, 10 or a negative value give false.
     */
    public static boolean isValidShowType(int showType) {
        return showType == 1
                || showType == 2
                || showType == 3
                || showType == 4
                || showType == 5
                || showType == 6
                || showType == 7
                || showType == 8
                || showType == 9
                || showType == 500;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Parcel readers, including readParcelable on a containing object, to rebuild
     * instances through the private Parcel constructor.
     */
    public static final Parcelable.Creator<StudioMessage> CREATOR = new Parcelable.Creator() {
        @Override
        public StudioMessage createFromParcel(Parcel source) {
            return new StudioMessage(source);
        }

        @Override
        public StudioMessage[] newArray(int size) {
            return new StudioMessage[size];
        }
    };
}
