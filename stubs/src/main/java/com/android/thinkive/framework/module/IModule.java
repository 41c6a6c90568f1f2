package com.android.thinkive.framework.module;

import com.android.thinkive.framework.message.AppMessage;

/**
 * Stand-in for the broker SDK's module type (not served by any registry): a screen that takes the
 * messages sent to it and the messages of other modules.
 */
public interface IModule {
    String onMessageReceive(AppMessage appMessage);

    void onModuleMessage(ModuleMessage moduleMessage);
}
