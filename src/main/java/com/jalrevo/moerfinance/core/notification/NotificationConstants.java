/*
 * Index 0 is blank so that notification_type n reads its title directly as TYPE_NAMES[n].
 */
package com.jalrevo.moerfinance.core.notification;

/**
 * The notice lists (the notification_type a list screen is opened with, 1 to 8) and their titles.
 */
public class NotificationConstants {

    public static final String[] TYPE_NAMES = {"", "评论", "赞", "文章更新", "问答", "包月服务", "关注动态", "系统通知", "活动通知"};
}
