/*
 * Shared string and int constants for the chat package. Session subclasses return the TYPE_ values
 * from getChatType and fill their fixed fields with the ID and NAME values. ChatLauncher compares
 * chat ids against SECRETARY_ID to decide which session to create.
 */
package com.jalrevo.moerfinance.core.chat;

public class ChatConstants {

    public static final String GROUP_DETAIL_URL_PREFIX = "https://www.app.example/v1/group/page/wapgroup?gid=" ;
    /**
     * Same string as GROUP_DETAIL_URL_PREFIX; both end with "gid=", so the group id is appended
     * directly.
     */
    public static final String GROUP_WAP_URL_PREFIX = "https://www.app.example/v1/group/page/wapgroup?gid=" ;
    public static final String GROUP_WAP_URL = "https://www.app.example/v1/group/page/wapgroup" ;
    public static final String VERSION_TOO_LOW_TIP = "当前版本过低，请升级后查看" ;
    public static final String PRIVATE_INTRO_URL = "https://www.app.example/privateIntroduce.htm" ;
    public static final String ONE_TO_ONE_URL = "https://www.app.example/oneToOneChat.htm?uid=" ;
    public static final String LIVE_URL = "https://www.app.example/front/live" ;

    public static final String TYPE_PERSONAL = "1" ;
    public static final String TYPE_GROUP = "2" ;
    public static final String TYPE_STUDIO = "3" ;
    public static final String TYPE_CHANNEL = "4" ;
    public static final String TYPE_ROOM = "5" ;
    public static final String TYPE_LEAVE_MESSAGE = "6" ; // 留言
    public static final String TYPE_LEAVE_MESSAGE_SUB = "61" ; // 留言的子类型
    public static final String TYPE_GROUP_NOTICE = "7" ; // 群通知
    /**
     * ChatLauncher checks a session's chat type against this value to force show_type 5 in the
     * chat intent.
     */
    public static final String TYPE_SECRETARY = "601" ;
    public static final String TYPE_UNKNOWN_MESSAGE = "602" ;
    /** 聊天页面传递type的key */
    public static final String CHAT_TYPE_KEY = "chat_type" ;
    public static final String CHAT_ID_KEY = "chatId" ; // 聊天页面的id标识
    /**
     * Same value as TYPE_ROOM, so a string comparison cannot tell the two apart.
     */
    public static final String TYPE_ONE_TO_ONE_ALT = "5" ;

    /**
     * Chat id that ChatLauncher maps to a new SecretarySession when no stored session exists.
     */
    public final static String SECRETARY_ID = "100115326" ;
    public final static String UNKNOWN_MESSAGE_ID = "unknownMessage" ;
    public final static String GROUP_NOTICE_ID = "groupnotice" ;
    public final static String LEAVE_MESSAGE_ID = "leaveMessage" ;

    public static final String SECRETARY_NAME = "小秘书" ;
    public static final String UNKNOWN_MESSAGE_NAME = "收到一条消息" ;
    public static final String GROUP_NOTICE_NAME = "群组通知" ;
    public static final String STRANGER_MESSAGE_NAME = "陌生人消息" ;

    public static final String ROLE_HOST_NAME = "播主" ;
    public static final String ROLE_OWNER_NAME = "群主" ;

    public static final int NORMAL_FLAG = 0;
    public static final int ONE_TO_ONE_FLAG = 1;
    public static final int FLAG_ENABLED = 1;

}
