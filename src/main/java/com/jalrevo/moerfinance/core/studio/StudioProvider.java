/*
 * Holds only the content URI on which changes to subscribed studios are announced.
 */
package com.jalrevo.moerfinance.core.studio;

import android.net.Uri;

/**
 * 订阅的直播间的地址：订阅关系变化时在此地址上通知，观察者据此重新拉取直播间
 */
public class StudioProvider {

    public static final Uri CONTENT_URI = Uri.parse("content://com.jalrevo.moerfinance.studio/studios");
}
