/*
 * Implements the chat API by handing one-to-one chat requests to ChatLauncher, which builds and
 * starts the chat activity.
 */
package com.jalrevo.moerfinance.core.chat;

import android.content.Context;

import com.jalrevo.moerfinance.api.IChatApi;

/**
 * 聊天相关业务接口的实现类,api层api的实现
 *
 */
public class ChatApiImpl implements IChatApi {

    @Override
    public void startOneToOneChat(Context context, String userId) {
        ChatLauncher.startOneToOneChat(context, userId);
    }
}
