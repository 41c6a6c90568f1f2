/*
 * Builds bare StudioMessage shells that MessageBuilder then fills with a body. Both methods stamp
 * a fresh random UUID as the message id, the current time in milliseconds and status CREATE. Both
 * tie the other end of the message to the signed-in account.
 */
package com.jalrevo.moerfinance.studio.message;

import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

import java.util.UUID;

public class DefaultMessageFactory extends MessageFactory {

    @Override
    public StudioMessage createMessage(StudioMessage.Type type,String toUserName,int showType,StudioMessage.ChatType chatType) {
        StudioMessage message = new StudioMessage();
        message.setShowType(showType);
        message.setTo(toUserName);
        message.setChatType(chatType);
        message.setStatus(StudioMessage.Status.CREATE);
        message.setDirection(StudioMessage.Direct.SEND);
        message.setTimestamp(Long.valueOf(System.currentTimeMillis()));
        message.setMsgId(UUID.randomUUID().toString());
        message.setFrom(AccountManager.getInstance().getUserId());
        return message;
    }

    @Override
    public StudioMessage createLocalMessage(StudioMessage.Type type, String fromUserName, int showType, StudioMessage.ChatType chatType) {
        StudioMessage message = new StudioMessage();
        message.setShowType(showType);
        message.setFrom(fromUserName);
        message.setChatType(chatType);
        message.setStatus(StudioMessage.Status.CREATE);
        message.setDirection(StudioMessage.Direct.RECEIVE);
        message.setTimestamp(Long.valueOf(System.currentTimeMillis()));
        message.setMsgId(UUID.randomUUID().toString());
        message.setTo(AccountManager.getInstance().getUserId());
        return message;
    }
}
