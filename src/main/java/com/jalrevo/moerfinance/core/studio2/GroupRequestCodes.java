package com.jalrevo.moerfinance.core.studio2;

/**
 * Holds constant values for the group screens: request types, status and permission strings,
 * setting keys, view, tab and mode numbers, request codes, and the key names for group fields.
 * None of them carries behaviour; code compares against these values or passes them along.
 */
public class GroupRequestCodes {
    public static final String TYPE_RENEWAL = "renewal";
    public static final String TYPE_JOIN = "join";
    public static final String FLAG_FIRST = "1";
    public static final String FLAG_SECOND = "1";
    public static final String FLAG_THIRD = "1";
    public static final String FLAG_FOURTH = "1";

    public static final int TIMEOUT_LONG = 700;

    /**
     * 400 and 500 are the standard HTTP status codes for a bad request and a server error.
     */
    public static final int CODE_BAD_REQUEST = 400;
    public static final int CODE_SERVER_ERROR = 500;

    public static final String STATUS_ONE = "1";
    public static final String STATUS_ZERO = "0";

    /**
     * These share their text with GroupConstants: "1", "2" and "-1" equal VALUE_ONE, VALUE_TWO and
     * VALUE_MINUS_ONE, and "1" also equals STATUS_ONE, so a comparison by value cannot tell them
     * apart.
     */
    public static final String STATUS_ENABLED = "1";
    public static final String STATUS_DISABLED = "2";
    public static final String STATUS_UNKNOWN = "-1";

    public static final String PERMISSION_ALLOW = "allow";
    public static final String PERMISSION_DENY = "deny";
    public static final String PERMISSION_NONE = "none";

    public static final String KEY_SELECTED_ARTICLE_IDS = "selected_article_ids";
    public static final String KEY_SELECTED_MONTHLY_SERVICE_IDS = "selected_monthly_service_ids";
    public static final String KEY_HAS_MODIFY_SETTINGS = "has_modify_settings";
    public static final String CLEAN_UP_STATUS = "clean_up_status";

    public static final int VIEW_ONE = 1;
    public static final int VIEW_TWO = 2;
    public static final int VIEW_THREE = 3;
    public static final int VIEW_FOUR = 4;
    public static final int VIEW_FIVE = 5;

    public static final int TAB_ONE = 1;
    public static final int TAB_TWO = 2;

    /**
     * Each request code here has a value of its own: 11, 12, 14, 16, and 101 to 105.
     */
    public static final int REQUEST_ADD_MEMBER = 11;
    public static final int REQUEST_REMOVE_MEMBER = 12;
    public static final int REQUEST_CODE_CAMERA = 14;
    public static final int REQUEST_CODE_ALBUM = 16;
    public static final int REQUEST_EDIT_NAME = 101;
    public static final int REQUEST_EDIT_PORTRAIT = 102;
    public static final int REQUEST_EDIT_DESCRIPTION = 103;
    public static final int REQUEST_EDIT_CONDITION = 104;
    public static final int REQUEST_EDIT_ANNOUNCEMENT = 105;

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;

    public static final String KEY_GROUP_ID = "groupId";
    public static final String KEY_ASSOCIATE_STUDIO_ID = "associateStudioId";
    public static final String KEY_GROUP_SHORT_ID = "groupShortId";
    /**
     * KEY_GROUP_NAME and KEY_GROUP_DESCRIPTION hold the same text as GroupConstants.GROUP_NAME_KEY
     * and GROUP_DESCRIPTION_KEY, so a lookup by either constant finds the same key.
     */
    public static final String KEY_GROUP_NAME = "groupName";
    public static final String KEY_GROUP_MASTER_NAME = "groupMasterName";
    public static final String KEY_GROUP_MASTER_ID = "groupMasterId";
    public static final String KEY_GROUP_ANNOUNCEMENT = "groupAnnouncement";
    public static final String KEY_GROUP_DESCRIPTION = "groupDescription";
    public static final String KEY_INFO_TYPE = "infoType";
    public static final String KEY_GROUP_EDIT_CONTENT = "groupEditContent";
    public static final String KEY_IS_EDIT = "isEdit";
}
