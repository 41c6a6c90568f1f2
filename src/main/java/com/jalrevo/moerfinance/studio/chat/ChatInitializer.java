/*
 * start only asks the shared StudioSessionManager to create all its directories.
 */
package com.jalrevo.moerfinance.studio.chat;

import com.jalrevo.moerfinance.studio.StudioSessionManager;

/**
 * 应用启动最后一步：准备聊天的图片、文件、语音目录
 */
public class ChatInitializer {

    public void start() {
        StudioSessionManager.getInstance().createAllDirs();
    }
}
