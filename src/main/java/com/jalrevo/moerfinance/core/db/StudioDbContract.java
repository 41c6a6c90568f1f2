/*
 * Holds shared names for the provider: column keys, the authority, table paths and full content
 * Uris, the method names accepted by MoerContentProvider.call, and a pair of integer values. The
 * provider builds its UriMatcher from AUTHORITY and the path constants, while clients address it
 * through the Uri strings. The two sets must therefore stay in step.
 */
package com.jalrevo.moerfinance.core.db;

public class StudioDbContract {

    /**
     * The string constants from here to FOLLOW_HIM carry no behaviour of their own. NOT_DISTURB is
     * the only one the provider reads.
     */
    public static final String IS_GUEST = "isGuest";

    public static final String MUTE = "mute";

    public static final String MUTE_TIME = "muteTime";

    /**
     * The provider passes this as the null-column hack for single inserts into studio_subcribe and
     * leave_message and for every bulk insert, including answer_content. The column therefore has
     * to exist in each of those tables.
     */
    public static final String NOT_DISTURB = "notDisturb";

    public static final String LAST_MESSAGE_TYPE = "lastMessageType";

    /**
     * The column strings do not follow the constant names' casing ("lastmessageContent"), so they
     * must be copied exactly.
     */
    public static final String LAST_MESSAGE_CONTENT = "lastmessageContent";

    public static final String LAST_MESSAGE_TIME = "lastmessageTime";

    public static final String LAST_MESSAGE_STATUS = "lastmessageStatus";

    public static final String DRAFT = "draft";

    public static final String UNREAD_COUNT = "unreadCount";

    public static final String RECOMMENDED_TITLE = "recommendedTitle";

    public static final String RECOMMENDED_KIND = "recommendedKind";

    public static final String LAST_ENTER_TIME = "lastEnterTime";

    public static final String TOP = "top";

    public static final String CHAT_TYPE = "chatType";

    public static final String PRIVATE_MESSAGE_COUNT = "privateMessageCount";

    public static final String SEND_PRIVATE_STUDIO_FLAG = "sendPrivateStudioFlag";

    public static final String SEND_PRIVATE_COMMUNICATION_FLAG = "sendPrivateCommunicationFlag";

    public static final String SEND_PRIVATE_TIME = "sendPrivateTime";

    /**是否被拉黑。*/
    public static final String IS_BLACK = "isBlack";

    public static final String FOLLOW_ME = "followMe";

    public static final String FOLLOW_HIM = "followHim";

    public static final String STUDIO_URI = "content://com.jalrevo.moerfinance.provider/studio";

    public static final String LEAVE_MESSAGE_URI = "content://com.jalrevo.moerfinance.provider/leaveMessage";

    public static final String ANSWER_CONTENT_PATH = "answerContent";

    public static final String ANSWER_CONTENT_URI = "content://com.jalrevo.moerfinance.provider/answerContent";

    /**
     * Used in every addURI call of the provider's matcher.
     */
    public static final String AUTHORITY = "com.jalrevo.moerfinance.provider";

    public static final String QUESTION_ID = "questionId";

    public static final String IS_SHARE_TO_STUDIO = "isShareToStudio";

    public static final String ANSWER_CONTENT_DETAIL = "answerContentDetail";

    public static final String ANSWER_CONTENT_TEXT_SIZE = "answerContentTextSize";

    public static final String ANSWER_IMAGE_FILE = "answerImageFile";

    /**
     * Registered without an id form, so on MESSAGE_URI only whole-table query and insert do
     * anything.
     */
    public static final String MESSAGE_PATH = "message";

    public static final String MESSAGE_URI = "content://com.jalrevo.moerfinance.provider/message";

    public static final String MESSAGE_ID = "messageId";

    public static final String IS_LISTENED = "isListened";

    /**
     * Method names for ContentResolver.call. With ACTION_CREATE the arg is the database key to
     * open; ACTION_CLOSE ignores arg.
     */
    public static final String ACTION_CREATE = "create";

    public static final String ACTION_CLOSE = "close";

    /**
     * Integer values 1 and 0; the provider does not read them.
     */
    public static final int TRUE_VALUE = 1;

    public static final int FALSE_VALUE = 0;
    /**
     * Together with ANSWER_CONTENT_PATH, STUDIO_PATH and LEAVE_MESSAGE_PATH are the segments the
     * provider registers, each also in a "/#" id form.
     */
    public static final String STUDIO_PATH = "studio";
    public static final String NAME = "name";
    public static final String STUDIO_ID = "studioId";
    public static final String LEAVE_MESSAGE_PATH = "leaveMessage";
    public static final String USER_ID = "userId";
    public static final String STUDIO_SHORT_ID = "studioShortId";
    public static final String PORTRAIT_URL = "portraitUrl";
    public static final String USER_TYPE = "userType";
    public static final String DESCRIPTION = "description";

    /**免费状态。*/
    public static final String FREE_TYPE = "freeType";
    public static final String TOPIC = "topic";
    public static final String ANNOUNCEMENT = "announcement";
    public static final String HOST_ID = "hostId";
    public static final String HOST_NAME = "hostName";
    public static final String HOST_PORTRAIT = "hostPortrait";

    /**用户角色。*/
    public static final String ROLE = "role";

    /**会话过期时间。*/
    public static final String EXPIRE = "expire";

    /**订阅状态。*/
    public static final String SUBSCRIBE = "subscribe";

    /**会话过期时间。*/
    public static final String EXPIRE_TIME = "expireTime";

    /**是否在会话列表显示。*/
    public static final String SHOW = "show";

    /**是否有人@文本消息。*/
    public static final String IS_AT = "isAt";

    /**是否有人引用回复文本消息。*/
    public static final String IS_REPLY = "isReply";

    /**是否在弹幕屏显示。*/
    public static final String SHOW_BARRAGE = "showBarrage";

    /**私密聊场。*/
    public static final String PRIVATE_STUDIO = "privateStudio";

    /**是否为主持人。*/
    public static final String IS_PRESENTER = "isPresenter";

}
