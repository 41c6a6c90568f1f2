/*
 * Static helpers with no state. Intents that open a studio room carry the group id under
 * "groupId", and every purchase entry ends in PayHelper.purchase with the group id, a name and an
 * item id, in that order. setNotDisturb changes the member info of the chat session held by
 * StudioManager. The message-text methods pick one kind of link from the link description and let
 * ClickSpanHelper apply it.
 */
package com.jalrevo.moerfinance.core.studio;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.widget.CompoundButton;

import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.network.ApiUrls;
import com.jalrevo.moerfinance.i.callback.OrderCallback;
import com.jalrevo.moerfinance.order.PayHelper;
import com.jalrevo.moerfinance.studio.message.ClickSpanHelper;
import com.jalrevo.moerfinance.studio.studioroom.StudioRoomFetchStudioActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播间的跳转与购买入口，以及把带链接说明的消息文字做成可点击的文字
 */
public class StudioNavigator {

    /** 角色"1"（主持人）与"2"（管理员）可编辑直播间资料，其他只读 */
    public static boolean isReadOnly(String role) {
        // Any other role, including null, counts as read-only; calling equals on the literal means
        // a null role does not throw.
        return !"1".equals(role) && !"2".equals(role);
    }

    public static Intent buildStudioIntent(Context context, String groupId) {
        Intent intent = new Intent(context, StudioRoomFetchStudioActivity.class);
        intent.putExtra("groupId", groupId);
        return intent;
    }

    /**
     * Returns the same intent as buildStudioIntent.
     */
    public static Intent createStudioIntent(Context context, String groupId) {
        return buildStudioIntent(context, groupId);
    }

    public static void openStudio(Context context, String groupId) {
        context.startActivity(buildStudioIntent(context, groupId));
    }

    /** 续订直播间服务：studioId为直播间主，groupId为直播间 */
    public static void openStudio(Context context, String studioId, String groupId, String masterName, OrderCallback callback) {
        subscribe(context, studioId, groupId, masterName, callback);
    }

    /** 订阅（购买）直播间服务 */
    public static void subscribe(Context context, String studioId, String groupId, String masterName, OrderCallback callback) {
        PayHelper.purchase(groupId, masterName, studioId, callback);
    }

    /** 购买私密直播间服务 */
    public static void buyPrivateService(Context context, String studioId, String groupId, String masterName, OrderCallback callback) {
        PayHelper.purchase(groupId, masterName, studioId, callback);
    }

    /** 私密直播间到期后续费，goodsId为续费的商品 */
    public static void startRecharge(Context context, String goodsId, String groupId, String masterName, OrderCallback callback) {
        // Here the third argument to purchase is goodsId, where the other purchase entries pass
        // studioId.
        PayHelper.purchase(groupId, masterName, goodsId, callback);
    }

    /** 加入私密直播间（付费） */
    public static void joinPrivateStudio(Context context, String name, String groupId, String statCode, OrderCallback callback) {
        PayHelper.purchase(groupId, name, groupId, callback);
    }

    /** 会话的消息免打扰 */
    public static void setNotDisturb(Context context, String groupId, boolean enabled, CompoundButton button) {
        // When the session is missing or has no member info, the change cannot be stored, so the
        // switch is set back to !enabled to undo the user's toggle.
        ChatSession session = StudioManager.getInstance().getChatSession(groupId);
        if (session == null || session.getMemberInfo() == null) {
            button.setChecked(!enabled);
            return;
        }
        // Stores the inverse of enabled as notify-enabled, then passes the changed session to
        // StudioManager.updateChatSession.
        session.getMemberInfo().setNotifyEnabled(!enabled);
        StudioManager.getInstance().updateChatSession(session);
    }

    public static String buildShareUrl(String groupId) {
        // groupId is appended as it is, without URL encoding.
        return ApiUrls.getHost() + "/v1/group/page/wapgroup?gid=" + groupId;
    }

    /**
     * 消息文字，按链接说明（股票stock_id、话题topic_id、文章url、用户uid）加上可点击的链接；说明不完整时返回null
     */
    public static SpannableStringBuilder buildMessageText(Context context, JSONObject links, String text, String groupId) {
        return buildMessageSpan(context, links, text, groupId);
    }

    /**
     * Keys are checked in the fixed order stock_id, topic_id, url, uid, and only the first one
     * present is applied; for links holding both stock_id and url, only stock links are added.
     * Absent or empty links return the plain text. A JSONException from ClickSpanHelper discards
     * any spans already added and returns null.
     */
    public static SpannableStringBuilder buildMessageSpan(Context context, JSONObject links, String text, String groupId) {
        if (text == null) {
            return null;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        if (links == null || links.length() == 0) {
            return ssb;
        }
        try {
            if (links.has("stock_id")) {
                ClickSpanHelper.applyStockLinks(context, ssb, links);
            } else if (links.has("topic_id")) {
                ClickSpanHelper.applyTopicLinks(context, ssb, links);
            } else if (links.has("url")) {
                ClickSpanHelper.applyArticleLinks(context, ssb, links);
            } else if (links.has("uid")) {
                ClickSpanHelper.applyUserLinks(context, ssb, links);
            }
        } catch (JSONException e) {
            return null;
        }
        return ssb;
    }
}
