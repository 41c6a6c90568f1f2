/*
 * Holds fixed string constants: the "activity" key, names of several native pages, and keys for
 * reporting an article and for marking that a call came from Flutter.
 */
package com.jalrevo.moerfinance.flutter;

public class FlutterConstants {
    public static final String activityKey = "activity";
    public static final String settingPage = "SettingActivity";
    public static final String notificationSettingPage = "NotificationSettingActivity";
    public static final String articleDetailPage = "ArticleDetailActivity";
    public static final String topicDetailPage = "TopicDetailActivity";

    public static final String reportArticleKey = "report_article";
    public static final String isFromFlutterKey = "is_from_flutter";
}
