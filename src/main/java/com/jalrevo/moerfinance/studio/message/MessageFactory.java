/*
 * Abstract factory for StudioMessage objects; subclasses implement createMessage and
 * createLocalMessage, which take the same four arguments.
 */
package com.jalrevo.moerfinance.studio.message;

import com.jalrevo.moerfinance.studio.chat.message.StudioMessage;

public abstract class MessageFactory {

    abstract public StudioMessage createMessage(StudioMessage.Type t, String msg, int _where, StudioMessage.ChatType type);

    abstract public StudioMessage createLocalMessage(StudioMessage.Type t, String msg, int _where, StudioMessage.ChatType type);

}
