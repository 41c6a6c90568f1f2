/*
 * Maps a notice's code strings to string resource ids. Part "1" selects the source wording by
 * sourceType; any other part selects the action wording by type. Unknown or null codes fall back
 * to a default resource, so a usable id is always returned.
 */
package com.jalrevo.moerfinance.core.notification;

import com.jalrevo.moerfinance.R;

/**
 * The words a notice row shows for its codes: the action for the kind of notice, or with
 * {@code part} "1" the thing it is about.
 */
public class NotificationCodes {

    public static int getTitleResId(String sourceType, String type, String part) {
        if ("1".equals(part)) {
            return getSourceResId(sourceType);
        }
        // The null checks are needed because a switch on a null String throws
        // NullPointerException.
        if (type == null) {
            return R.string.notification_action_default;
        }
        // For example, getTitleResId("60", "9", "1") gives notification_source_course, while
        // getTitleResId("60", "9", null) gives notification_action_praise.
        switch (type) {
            case "1":
                return R.string.notification_action_comment;
            case "2":
                return R.string.notification_action_reply;
            case "9":
                return R.string.notification_action_praise;
            case "12":
                return R.string.notification_action_update;
            case "14":
                return R.string.notification_action_answer;
            case "18":
                return R.string.notification_action_subscribe;
            case "19":
                return R.string.notification_action_expiring;
            case "20":
                return R.string.notification_action_expired;
            default:
                return R.string.notification_action_default;
        }
    }

    private static int getSourceResId(String sourceType) {
        if (sourceType == null) {
            return R.string.notification_source_default;
        }
        // Several codes share one wording, e.g. "12" and "60" both read as course; "14" has no
        // case and gets the default.
        switch (sourceType) {
            case "1":
            case "2":
                return R.string.notification_source_question;
            case "4":
            case "5":
                return R.string.notification_source_article;
            case "7":
            case "8":
                return R.string.notification_source_commentary;
            case "11":
                return R.string.notification_source_monthly;
            case "12":
            case "60":
                return R.string.notification_source_course;
            case "13":
            case "70":
                return R.string.notification_source_salon;
            case "31":
                return R.string.notification_source_newsflash;
            case "40":
            case "50":
                return R.string.notification_source_camp;
            default:
                return R.string.notification_source_default;
        }
    }
}
