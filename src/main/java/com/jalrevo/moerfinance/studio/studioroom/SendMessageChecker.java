/*
 * Checks whether the current user may post in a studio room, and reports each refusal either as a
 * short toast or as a local notice in the room's conversation. Each check stands alone and returns
 * false on refusal, so a caller runs the ones it needs. checkCanSend covers membership, payment,
 * send permission, ban and mute, while the interval, duplicate and message-type checks are
 * separate calls. Ban and interval refusals go through sendBannedNotice, which replaces the
 * previous notice in the conversation and then calls the SendResultListener.
 */
package com.jalrevo.moerfinance.studio.studioroom;

import android.content.Context;
import android.text.TextUtils;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.chat.ChatSession;
import com.jalrevo.moerfinance.core.studio.StudioManager;
import com.jalrevo.moerfinance.core.studio.data.StudioUser;
import com.jalrevo.moerfinance.core.studio2.StudioChatUser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.ToastUtil;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversation;
import com.jalrevo.moerfinance.studio.chat.conversation.StudioConversationManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;
import com.jalrevo.moerfinance.studio.message.MessageBuilder;

/**
 * 发送消息前的校验
 */


public class SendMessageChecker {
    private static final String TAG = "SendMessageChecker";

    /**
     * Called only after sendBannedNotice has added a notice to the local conversation, so the
     * caller can refresh its view; toast-only refusals never call it.
     */
    public interface SendResultListener {
        void onNoticeSent();
    }

    /**
     * 发送前检查.
     *
     * @param messageType 消息类型
     * @param studioId    房间号
     * @param msgid       消息ID
     * @return true 为校验通过
     */
    public static boolean checkCanSend(Context context, int messageType, String studioId, long msgid,SendResultListener sendResultListener) {
        // The primary studio lookup is tried first and the secondary one only when it finds
        // nothing, so a room known to both resolves to the primary session.
        ChatSession studio = StudioManager.getInstance().getStudio(studioId);
        if (studio == null){
            studio = StudioManager.getInstance().getSecondaryStudio(studioId);
        }
        // A session without a member state cannot be checked further, so it is refused with the
        // same toast as a missing room.
        if (studio == null || studio.getMemberState()==null) {
            ToastUtil.showShortToast(R.string.studio_is_null);
            return false;
        }
        // Pay type "1" is exempt from the overdue check; any other pay type, including null, is
        // refused once membership is overdue.
        if (!"1".equals(studio.getPayType()) && studio.getMemberState().isOverdue()){
            ToastUtil.showShortToast(R.string.can_not_send_message_with_overdue);
            return false;
        }

        // 这两种消息类型需要额外权限
        if (messageType == 1 || messageType == 8) {
            // Only message types 1 and 8 need this check; every other type skips it.
            if (!canBypassRestrictions(studioId)) {
                ToastUtil.showShortToast("很抱歉，没有权限发送消息");
                return false;
            }
        }

        // Any ban type other than "0" blocks sending, null included. If getBanReason has no text
        // for the type, the notice is skipped but the method still returns false.
        if (!"0".equals(studio.getMemberState().getBanType())) {
            sendBannedNotice(studioId,getBanReason(context,studio),msgid,sendResultListener);
            return false;
        }

        // The mute check comes after the ban check, so a banned user who is also muted only sees
        // the ban notice.
        if (isMuted(studioId)) {
            sendBannedNotice(studioId,context.getString(R.string.free_user_is_muted),msgid,sendResultListener);
            return false;
        }

        Logger.debug(TAG, "checkIfCanSend() called with: " + true);
        return true;
    }

    /**
     * The user's remark field is read as the minimum gap in milliseconds between two sends, timed
     * from StudioManager's last send time for this room. Example: remark "3000" and a last send
     * 1200 ms ago gives 1200 < 3000, so a notice is posted and false returned.
     */
    public static boolean checkSpeechInterval(Context context,String studioId, long msgid,SendResultListener sendResultListener){
        //判断间隔
        StudioUser user = (StudioUser) StudioManager.getInstance().getStudioUsers(studioId).get(AccountManager.getInstance().getCurrentUser().getUserId());
        // A user missing from the room's user map is refused here, unlike isMuted, where an
        // unknown user passes.
        if (user == null){
            return false;
        }
        // An empty remark or "0" means no interval limit, and a remark that is not a number is
        // also treated as no limit, because the NumberFormatException is swallowed.
        if (!TextUtils.isEmpty(user.getRemark()) && !"0".equals(user.getRemark())) {
            try {
                long speechInterval = Long.parseLong(user.getRemark());
                long utilNewMessage = System.currentTimeMillis() - StudioManager.getInstance().getLastSendTime(studioId);
                if (utilNewMessage < speechInterval) {
                    sendBannedNotice(studioId,context.getString(R.string.speech_interval_too_short),msgid,sendResultListener);
                    return false;
                }
            } catch (NumberFormatException e) {
                // ignore
            }
        }

        return true;
    }

    /**
     * Refuses a message identical to the last one recorded for the room, unless the user is
     * followed. A passing message becomes the new last message, so repeating it at once is
     * refused.
     */
    public static boolean checkNotDuplicate(String studioId, String content){
        //判断重复
        StudioUser user = (StudioUser) StudioManager.getInstance().getStudioUsers(studioId).get(AccountManager.getInstance().getCurrentUser().getUserId());
        if (user == null){
            return false;
        }
        String newStr = StudioManager.getInstance().getLastMessage(studioId);
        boolean isSame = newStr.equals(content);
        // Followed users may repeat themselves; the content is still recorded for them below.
        if (!user.isFollowed() && isSame) {
            ToastUtil.showShortToast(R.string.message_is_same);
            return false;
        }
        // The last message is stored only on success, so a refused duplicate leaves the stored
        // value as it was.
        StudioManager.getInstance().setLastMessage(studioId, content);
        return true;
    }

    public static boolean checkMessageType(StudioMessage.Type messageType, String studioId) {
        // Non-text types in text-only rooms show the toast and are refused; everything else
        // passes.
        boolean speakable = StudioManager.getInstance().isTextOnly(studioId);
        if (speakable && messageType != StudioMessage.Type.TXT) {
            ToastUtil.showShortToast("暂不支持");
            return false;
        }
        return true;
    }

    public static boolean isMuted(String studioId){
        // Unknown users count as not muted. The result comes from isMuted().
        StudioUser user = (StudioUser) StudioManager.getInstance().getStudioUsers(studioId).get(AccountManager.getInstance().getCurrentUser().getUserId());
        if (user == null){
            return false;
        }
        return user.isMuted();
    }

    /**
     * Reads the room through getStudioDetail rather than the getStudio lookup used by
     * checkCanSend. The user passes as the room owner (current user id equals the studio user's
     * id), with role "2", as a VIP or as an admin; a missing detail, member state or studio user
     * gives false.
     */
    public static boolean canBypassRestrictions(String studioId){
        ChatSession  chatSession = StudioManager.getInstance().getStudioDetail(studioId);
        return chatSession != null
                && chatSession.getMemberState() != null
                && chatSession.getStudioUser() != null
                && (AccountManager.getInstance().getCurrentUser().getUserId().equals(chatSession.getStudioUser().getId()) //工作室主自己发
                || "2".equals(chatSession.getMemberState().getRole())
                || chatSession.getMemberState().isVip()
                || chatSession.getMemberState().isAdmin());
    }


    /**
     * Maps ban type "1" to a 24-hour text, "2" to a 7-day text, "3" to blacklist or permanent, and
     * "4" or "5" to a generic text. Any other type returns null, which makes sendBannedNotice do
     * nothing.
     */
    public static String getBanReason(Context context,ChatSession chatUser) {
        String banReason = null;
        if ("1".equals(chatUser.getMemberState().getBanType())) {
            banReason = context.getResources().getString(R.string.banned_by_the_administrator_for_24_hours);
        } else if ("2".equals(chatUser.getMemberState().getBanType())) {
            banReason = context.getResources().getString(R.string.banned_by_the_administrator_for_7_days);
        } else if ("3".equals(chatUser.getMemberState().getBanType())) {
            // For ban type "3" the text depends on the session class: a StudioChatUser gets the
            // blacklist text, any other session the permanent-ban text.
            if (chatUser instanceof StudioChatUser){
                banReason = context.getResources().getString(R.string.banned_by_blacklist);
            }else {
                banReason = context.getResources().getString(R.string.banned_by_the_administrator_forever);
            }
        } else if ("4".equals(chatUser.getMemberState().getBanType()) || "5".equals(chatUser.getMemberState().getBanType())) {
            banReason = context.getResources().getString(R.string.banned_by_the_administrator);
        }
        return banReason;
    }


    /**
     * Builds the notice locally and adds it to the room's conversation; it is not sent through any
     * network call here.
     */
    private static void sendBannedNotice(String studioId,String message, long msgid,SendResultListener sendResultListener) {
        // An empty or null reason produces no notice and no listener call.
        if (TextUtils.isEmpty(message)){
            return;
        }
        StudioConversation mStudioConversation = StudioConversationManager.getInstance().getConversation(studioId);
        // The notice always uses the fixed id "BannedMessage", so removing that id first leaves a
        // single current notice instead of stacking one per refused send.
        mStudioConversation.removeMessage("BannedMessage");
        // Room type 1 gets message type 2, and every other room type gets message type 4.
        int type = StudioManager.getInstance().getRoomType(studioId) == 1 ? 2 : 4;
        StudioMessage msg = new MessageBuilder().createMessage(studioId, message, type, StudioMessage.ChatType.ChatRoom);
        if (msg != null) {
            msg.setMsgId("BannedMessage");
            msg.setFrom(AccountManager.getInstance().getUserInfo().getId());
            msg.setTo(studioId);
            msg.setUnread(false);
            // The notice takes the attempted message's id as its time, so it is placed where that
            // message would have appeared.
            msg.setMsgTime(msgid);
        }
        mStudioConversation.addMessage(msg, false,false);
        // The listener runs only after the notice has been added, so it sees the updated
        // conversation.
        if (sendResultListener !=null){
            sendResultListener.onNoticeSent();
        }
    }
}
