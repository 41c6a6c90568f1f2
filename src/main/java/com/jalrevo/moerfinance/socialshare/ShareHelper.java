/*
 * Offers two ways to share: the first two methods open the share panel through ShareBuilder, and
 * the other two build a JSON card and pass it to send(). send() refuses an empty chat id;
 * otherwise it posts the card and reports success to the callback.
 */
package com.jalrevo.moerfinance.socialshare;

import android.app.Activity;
import android.content.Context;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.i.channel.ChannelCallback;
import com.jalrevo.moerfinance.socialshare.builder.ShareBuilder;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.StudioMessageSender;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享的两条路：分享面板（站外渠道），或把内容作为分享卡片（消息对象 type 107）发到一个直播室/群聊里。
 */
public class ShareHelper {

    private static final String SHARE_CARD = "107";

    /** Opens the share panel for a piece of content of the given share type. */
    public static void share(Context context, String shareType, String contentId) {
        // context must be an Activity, or the cast throws.
        new ShareBuilder((Activity) context).setShareType(shareType).setShareId(contentId).share();
    }

    /** Opens the share panel for a 7x24 news item. */
    public static void shareNews(Context context, String code, String newsId) {
        new ShareBuilder((Activity) context).setStockCode(code).setArticleId(newsId).share();
    }

    /** Sends the content into the chat as a share card; the callback hears that it went out, or why not. */
    public static void share(Context context, String shareType, String chatId, String code, String shareId, ChannelCallback callback) {
        JSONObject card = new JSONObject();
        try {
            // Any JSONException while building the card goes to onShareFailed, and nothing is
            // sent.
            card.put("type", SHARE_CARD).put("share_type", shareType).put("id", shareId).put("stock_code", code);
        } catch (JSONException e) {
            callback.onShareFailed(e.getMessage());
            return;
        }
        send(context, chatId, card, callback);
    }

    /** Sends a coupon card (its id as "cid" and its link) into the group chat. */
    public static void shareCoupon(Context context, String shareUrl, String groupId, String code, String couponId, String channel, ChannelCallback callback) {
        JSONObject card = new JSONObject();
        try {
            // The coupon id is written under both "cid" and "id".
            card.put("type", SHARE_CARD).put("cid", couponId).put("id", couponId).put("url", shareUrl).put("code", code).put("channel", channel);
        } catch (JSONException e) {
            callback.onShareFailed(e.getMessage());
            return;
        }
        send(context, groupId, card, callback);
    }

    private static void send(Context context, String chatId, JSONObject card, ChannelCallback callback) {
        // A null or empty id fails with the share_no_chat text, and nothing is sent.
        if (chatId == null || chatId.isEmpty()) {
            callback.onShareFailed(context.getString(R.string.share_no_chat));
            return;
        }
        // The card goes out as a one-element JSON array, always with the ChatRoom chat type, even
        // for a group id.
        StudioMessageSender.sendJsonMessage(context.getString(R.string.share_card), chatId, 3,
                StudioMessage.ChatType.ChatRoom, new JSONArray().put(card));
        // Success is reported with channel 0 as soon as the send call returns.
        callback.onShareDone(0);
    }
}
