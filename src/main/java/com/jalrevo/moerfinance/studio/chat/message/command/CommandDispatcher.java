/*
 * Routes the JSON command entries inside a studio message to the matching CommandCallback method.
 * Each entry's "type" string picks a branch, and entries that address a uid are passed on only
 * when that uid equals the caller's own. dispatch walks the entries in order and returns false as
 * soon as one entry ends processing early, so later entries are not dispatched. It returns true
 * when every entry ran through without such an early return.
 */
package com.jalrevo.moerfinance.studio.chat.message.command;

import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分发工作室命令消息，由具体的消息处理类处理消息的具体内容
 */
public class CommandDispatcher {
    /**
     * Only the online and offline codes are named constants; the other command codes are compared
     * as literals inside dispatch.
     */
    private static final String COMMAND_TYPE_ONLINE = "7";
    private static final String COMMAND_TYPE_OFFLINE = "8";

    /**
     * Fired after the type-specific callback for invite ("1"), kick ("3"), unmute ("4") and a
     * self-directed mute ("6"), and for no other type.
     */
    public interface MessageCallback {
        void onMessageProcessed(StudioMessage message);
    }


    /**
     * The content argument is the single array entry being handled, not the whole message payload.
     */
    public interface CommandCallback extends MessageCallback {

        void onClosed(JSONObject content, StudioMessage message);

        void onRoomEnded(StudioMessage message);

        void onInvite(JSONObject content, StudioMessage message);

        void onInviteReply(JSONObject content, StudioMessage message);

        void onKick(JSONObject content, StudioMessage message);

        void onMute(JSONObject content, StudioMessage message);

        void onUnmute(JSONObject content, StudioMessage message);

        void onStudioInfo(JSONObject content, StudioMessage message);

        void onUserUpdate(JSONObject content, StudioMessage message);

        void onNotice(JSONObject content, StudioMessage message);
    }

    /*
     * 命令消息的 content 字段是一个数组，每一个元素都是一个对象，元素的具体内容由 type 字段表示。
     * 不认识的 type 会被忽略。
     */
    public static boolean dispatch(StudioMessage message, String selfUid, CommandCallback listener) {
        JSONObject contents;
        JSONArray objects;
        Logger.debug("ReceiveNewCMDMessage", String.valueOf(message.getObjects()));
        objects = message.getObjects();
        if (null != objects) {
            String targetUid,type;
            // optString returns "" for a missing "type", so such an entry matches no branch and is
            // skipped like any unknown type.
            for (int i = 0; i < objects.length(); i++) {
                contents = objects.optJSONObject(i);
                type = contents.optString("type");
                // An invite addressed to another uid stops the whole dispatch with false. For
                // example, entries [{"type":"1","target_uid":"x"},{"type":"3"}] with selfUid "y"
                // return false and never call onKick.
                if (type.equals("1")) {
                    targetUid = contents.optString("target_uid");
                    if (null != targetUid) {
                        if (targetUid.equals(selfUid)) {
                            if (null != listener) {
                                listener.onInvite(contents, message);
                                listener.onMessageProcessed(message);
                            }
                        } else {
                            return false;
                        }
                    }
                } else if (type.equals("2")) {
                    targetUid = contents.optString("target_uid");
                    if (null != targetUid) {
                        if (targetUid.equals(selfUid)) {
                            if (null != listener) {
                                // Unlike the invite branch, the invite reply does not call
                                // onMessageProcessed.
                                listener.onInviteReply(contents, message);
                            }
                        } else {
                            return false;
                        }
                    }
                } else if (type.equals("3")) {
                    if (null != listener) {
                        listener.onKick(contents, message);
                        listener.onMessageProcessed(message);
                    }
                } else if (type.equals("6")) {
                    // Type "6" has two meanings. A message whose show type is 4 is treated as the
                    // room ending, whatever its uid; otherwise it is a mute that must target the
                    // caller's own uid.
                    if (4 == message.getShowType()) {
                        if (null != listener) {
                            listener.onRoomEnded(message);
                        }
                    } else {
                        String memberUid = contents.optString("uid");
                        if (null != memberUid) {
                            if (memberUid.equals(selfUid)) {
                                if (null != listener) {
                                    listener.onMute(contents, message);
                                    listener.onMessageProcessed(message);
                                }
                            } else {
                                return false;
                            }
                        }
                    }
                } else if (type.equals("4")) {
                    if (null != listener) {
                        listener.onUnmute(contents, message);
                        listener.onMessageProcessed(message);
                    }
                } else if (COMMAND_TYPE_ONLINE.equals(type)) {
                    // An online entry ends dispatch at once with no callback.
                    return false;
                } else if (COMMAND_TYPE_OFFLINE.equals(type)) {
                    // An offline entry calls onClosed when a listener exists, then returns false
                    // either way.
                    if (null != listener) {
                        listener.onClosed(contents, message);
                    }
                    return false;
                } else if ("9".equals(type)) {
                    String memberUid = contents.optString("uid");
                    if (null != memberUid) {
                        if (memberUid.equals(selfUid)) {
                            if (null != listener) {
                                listener.onUserUpdate(contents, message);
                            }
                        } else {
                            return false;
                        }
                    } else {
                        continue;
                    }
                } else if ("10".equals(type)) {
                    if (null != listener) {
                        listener.onStudioInfo(contents, message);
                    }
                    return false;
                } else if ("13".equals(type)) {
                    if (null != listener) {
                        listener.onNotice(contents, message);
                    }
                    return false;
                }
            }
        }
        // Reached when the message has no entries, when all entries are unknown types, or when
        // every handled entry finished without an early return.
        return true;
    }
}
