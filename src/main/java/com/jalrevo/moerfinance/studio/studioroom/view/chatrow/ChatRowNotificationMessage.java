/*
 * Turns a system notification message in a chat into one line of colored text. initViews and
 * updateTimeStamp look up the text view and rebind it, and setMessages forwards touches on it to
 * the row's gesture detector before building the text. The text comes from the message body,
 * unless an entry in the message's objects array yields its own text through getNotificationText.
 * That method picks a builder by the entry's type code: mute notices, admin changes, notice or
 * topic edits, subscribe or join, and leaving the conversation.
 */
package com.jalrevo.moerfinance.studio.studioroom.view.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.exception.MoerErrorInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.studio.chat.message.CmdMessageBody;
import com.jalrevo.moerfinance.studio.chat.message.MessageBody;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.chat.message.TextMessageBody;
import com.jalrevo.moerfinance.studio.message.LinkTextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息类
 */
public class ChatRowNotificationMessage extends AbstractChatRowMessage {

    private TextView notificationView;

    public ChatRowNotificationMessage(Context context, StudioMessage message, StudioMessage preMessage) {
        super(context, message, preMessage);
    }

    @Override
    public void initViews() {
        super.initViews();
        updateTimeStamp();
    }

    @Override
    public void updateTimeStamp() {
        super.updateTimeStamp();
        // The view is looked up before setMessages runs, because setMessages and
        // bindNotificationText use it; calling setMessages before this point would meet a null
        // field.
        notificationView = (TextView) getMessageContentView().findViewById(R.id.notification_message);
        setMessages(getMessage(), getPreMessage());
    }

    @Override
    public void setMessages(StudioMessage message, StudioMessage preMessage) {
        super.setMessages(message, preMessage);
        // Touches on the text go to the row's gesture detector, and its return value decides
        // whether the event counts as handled.
        notificationView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return getGestureScanner().onTouchEvent(event);
            }
        });

        bindNotificationText(message);
    }

    /**
     * The body gives the fallback text: a command body contributes its action, a text body its
     * text resolved against the message objects, and any other body leaves it empty.
     */
    private void bindNotificationText(StudioMessage message) {
        MessageBody body = message.getBody();
        String text = "";
        if (body instanceof CmdMessageBody) {
            text = ((CmdMessageBody) body).getAction();
        } else if (body instanceof TextMessageBody) {
            text = ((TextMessageBody) body).resolveText(message.getObjects());
        }
        JSONArray objects = message.getObjects();
        String objectText = null;
        // Each entry is rendered in turn, so the last entry that parses decides what stays on
        // screen. An entry that fails, such as one without a type, is skipped. Example: entries of
        // type "9" then "2" end with the body text, because "2" maps to an empty string.
        if (objects != null) {
            for (int i = 0; i < objects.length(); i++) {
                try {
                    JSONObject object = objects.getJSONObject(i);
                    objectText = getNotificationText(object, message.getShowType());
                    showObjectText(text, objectText, object);
                } catch (JSONException e) {
                    // 跳过格式错误的条目
                }
            }
        }
        // Shows the body text when the last entry produced no text, or when objects is null and
        // the loop never ran.
        if (TextUtils.isEmpty(objectText)) {
            LinkTextUtils.setEmojiTextWithColor(getContext(), text, notificationView, getContext().getResources().getColor(R.color.color11));
        }
    }

    private void showObjectText(String text, String objectText, JSONObject object) {
        showText(text, objectText);
    }

    private void showText(String text, String objectText) {
        if (TextUtils.isEmpty(objectText)) {
            LinkTextUtils.setEmojiTextWithColor(getContext(), text, notificationView, getContext().getResources().getColor(R.color.color11));
        } else {
            LinkTextUtils.setEmojiTextWithColor(getContext(), objectText, notificationView, getContext().getResources().getColor(R.color.color11));
        }
    }

    /**
     * getString throws when type is missing, and the caller skips that entry; unknown type codes
     * give an empty string, so the body text is used.
     */
    private String getNotificationText(JSONObject object, int showType) throws JSONException {
        String type = object.getString("type");
        String notificationText = "";
        switch (type) {
            case "1"://被禁言
                notificationText = getMuteText(object);
                break;
            case "3"://设/取 管理员
                notificationText = getAdminText(object);
                break;
            case "4"://修改直播间公告、主题
                notificationText = getNoticeOrTopicText(object);
                break;
            case "6"://订阅直播间或加入群聊
                notificationText = getSubscribeOrJoinText(object, showType);
                break;
            case "9":
                notificationText = "你已退出会话";
                break;
            default:
                break;
        }

        return notificationText;
    }

    /**
     * 获取普通提醒消息
     */
    private String getPlainText(JSONObject object) {
        return object.optString("text");
    }

    /**
     * 订阅成功或加入群聊提示
     */
    private String getSubscribeOrJoinText(JSONObject object, int showType) {
        // Only flag "1" produces text: showType 2 gives the subscribe-success text and showType 4
        // the join text with user_name filled in. Every other combination gives an empty string.
        String flag = object.optString("flag");
        if (flag.equals("1")) {
            if (2 == showType) {
                return getContext().getResources().getString(R.string.studio_subscribe_success);
            } else if (4 == showType) {
                return String.format(getContext().getResources().getString(R.string.join_in_chat_group), object.optString("user_name"));
            }
        }
        return "";
    }

    /**
     * 修改直播间公告和主题
     */
    private String getNoticeOrTopicText(JSONObject object) {
        String noticeText = "";
        // When both are set, the notice wins and the topic is ignored.
        String notice = object.optString("notice");
        String topic = object.optString("topic");
        if (!TextUtils.isEmpty(notice)) {
            noticeText = getNoticeText(object);
        } else if (!TextUtils.isEmpty(topic)) {
            noticeText = getTopicText(object);
        }

        return noticeText;
    }

    /**
     * 修改直播间公告
     */
    private String getNoticeText(JSONObject object) {
        String notice = object.optString("notice");
        return String.format(getResources().getString(R.string.modify_the_studio_declared), notice);
    }

    /**
     * 修改直播间主题
     */
    private String getTopicText(JSONObject object) {
        String roleText = "";
        String role = object.optString("role");
        String topic = object.optString("topic");

        // Role "1" or "2" puts the podcast or administrator label into the format, and any other
        // role fills it with an empty string. The topic is then appended, e.g. role "2" with topic
        // "Macro" gives the admin theme text followed by "Macro".
        switch (role) {
            default:
                roleText = String.format(getResources().getString(R.string.modify_the_studio_theme), "");
                break;
            case "1":
                roleText = String.format(getResources().getString(R.string.modify_the_studio_theme), getResources().getString(R.string.podcast));
                break;
            case "2":
                roleText = String.format(getResources().getString(R.string.modify_the_studio_theme), getResources().getString(R.string.administrator));
                break;
        }

        return roleText + topic;
    }

    /**
     * 是否设置为管理员
     */
    private String getAdminText(JSONObject object) throws JSONException {
        // admin_flag is required and throws if it is missing, while a missing target_uid becomes
        // an empty string.
        String adminFlag = object.getString("admin_flag");
        String targetUID = object.optString("target_uid");
        // This method does not use the request's result; the lookup below reads whatever
        // getStudioUsers holds for the conversation, and without an entry the raw target_uid is
        // shown.
        loadTargetUser(getContext(), getMessage(), targetUID);
        StudioUser targetUser = StudioManager.getInstance().getStudioUsers(getMessage().getTo()).get(targetUID);
        if (targetUser != null) {
            targetUID = targetUser.getNickName();
        }
        String adminUsername = targetUID;
        // Flag "0" builds the removal text and "1" the appointment text; other values give an
        // empty string.
        if (adminFlag.equals("0")) {
            return String.format(getResources().getString(R.string.cancel_the_administrator), adminUsername);
        } else if (adminFlag.equals("1")) {
            return String.format(getResources().getString(R.string.set_for_administrators), adminUsername);
        }
        return "";
    }

    /**
     * 被禁言
     */
    private String getMuteText(JSONObject object) throws JSONException {
        String targetUID = object.getString("target_uid");
        // Only a mute aimed at the signed-in user produces text; mutes of other users give an
        // empty string, so the body text is shown.
        if (targetUID.equals(AccountManager.getInstance().getCurrentUser().getId())) {
            String muteFlag = object.getString("mute_flag");
            // mute_flag 1, 2 and 3 map to the 24-hour, 7-day and permanent mute texts, and 0 to
            // the lifted mute; any other value gives an empty string.
            if ("1".equals(muteFlag)) {
                return getContext().getResources().getString(R.string.banned_by_the_administrator_for_24_hours);
            } else if ("2".equals(muteFlag)) {
                return getContext().getResources().getString(R.string.banned_by_the_administrator_for_7_days);
            } else if ("3".equals(muteFlag)) {
                return getContext().getResources().getString(R.string.banned_by_the_administrator_forever);
            } else if ("0".equals(muteFlag)) {
                return getContext().getResources().getString(R.string.banned_by_the_administrator_cancel);
            }
        }
        return "";
    }

    private void loadTargetUser(final Context context, final StudioMessage message, final String uid) {
        StudioManager.getInstance().requestStudioUser(message.getTo(), uid, new HttpCallback() {

            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.log(TAG, result.value.toString());
                try {
                    // A parse failure is shown to the user through the error handler, while a
                    // failed request is only logged.
                    StudioManager.getInstance().parseStudioUser(result.value.toString());
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, (MoerErrorInfo) e);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                Logger.logError(TAG, "onFailure: " + msg, error);
            }
        });
    }

    @Override
    public int getMessageContentViewResId() {
        return R.layout.chat_notification_item;
    }

}
