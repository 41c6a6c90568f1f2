package com.android.thinkive.framework.message;

import android.content.Context;

/**
 * Stand-in for the broker SDK's message handler type (not served by any registry): answers one
 * message number with the reply text built by {@link MessageManager#buildMessageReturn}.
 */
public interface IMessageHandler {
    String handlerMessage(Context context, AppMessage appMessage);
}
