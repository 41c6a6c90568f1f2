/*
 * Holds only the one content URI that contact observers listen on and LeaveMessageManager
 * notifies.
 */
package com.jalrevo.moerfinance.core.chat.leavemessage;

import android.net.Uri;

/**
 * 私信联系人数据的地址：联系人变化时在此地址上通知
 */
public class LeaveMessageDatabase {

    public static final Uri CONTENT_URI = Uri.parse("content://com.jalrevo.moerfinance.leavemessage/contacts");
}
