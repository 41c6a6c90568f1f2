/*
 * Starts ChatMessageService when the screen turns on or the user unlocks the device; other actions
 * are ignored.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 亮屏、解锁时重新启动聊天服务，让它重新开始拉取消息
 */
public class ChatMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction()) || Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            // Starting a service that is already running delivers a new start request to it rather
            // than creating a second instance.
            context.startService(new Intent(context, ChatMessageService.class));
        }
    }
}
