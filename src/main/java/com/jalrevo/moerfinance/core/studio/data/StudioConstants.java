/*
 * Gathers the shared values of the live-room feature: role and mute enums, string keys, message
 * and state codes, paging values and base URLs. Most codes are Strings, so callers compare them
 * with equals rather than ==. Many differently named constants share one value, such as the many
 * flags equal to "1", so the name tells which field a value belongs to, not a distinct value.
 */
package com.jalrevo.moerfinance.core.studio.data;

public class StudioConstants {
    // 直播间身份枚举:普通用户、管理员、老师
    public enum StudioRole {
        COMMON, // 普通用户
        MASTER, // 老师
        ADMIN; // 管理员
    }

    // 直播间禁言枚举
    public enum StudioMuteFlag {
        MUTE_FLAG_NO, // 未被禁言
        MUTE_FLAG_24HOURS, // 禁言24小时
        MUTE_FLAG_7DAYS, // 禁言7天
        MUTE_FLAG_FOREVER; // 永久禁言
    }

    /**
     * The spelling inside these strings is the key itself; changing a value changes which stored
     * entry is read or written, so keep them exactly as written.
     */
    public static final String SUBSCRIBE_TYPE_KEY = "studioSubsrcibeType";
    public static final String SUBSCRIBE_INFO_TITLE_KEY = "SubsrcibenfoTitle";
    public static final String SUBSCRIBE_INFO_CONTENT_KEY = "SubsrcibenfoContent";

    public static final String USERS_KEY = "users";
    public static final String STUDIO_EXTRA_KEY = "studioExtra";

    /**
     * DEFAULT_STATE_ENABLED and STATE_DISABLED form a "1"/"0" pair, the same two values used by
     * LIVE_FLAG_ON and LIVE_FLAG_OFF.
     */
    public static final String DEFAULT_STATE_ENABLED = "1"; // 直播间默认状态-买过，已关注
    public static final String STATE_DISABLED = "0"; // 直播间，未关注
    public static final String SHOW_FLAG_ENABLED = "1",  SHOW_FLAG_TWO="2"; // 显示未读消息
    public static final String LIVE_FLAG_ON = "1", LIVE_FLAG_OFF = "0"; // 在开播或者已经开播;已经开播或者未开播

    /**
     * These codes, like DEFAULT_CODE_ZERO, COUNT_ZERO, COUNT_ONE, LOAD_FLAG_ZERO and
     * LOAD_FLAG_ONE, are all 0 or 1, so a value alone can't tell which of these groups it came
     * from.
     */
    public static final int DEFAULT_INT_ZERO = 0; // 列表刷新默认码
    public static final int DEFAULT_INT_ONE = 1; // 列表刷新默认码

    public static final String EMPTY_STRING = ""; // 空串

    // 回调情况
    // 购买回调
    public static final String PAY_PACKAGE_KEY = "pay_package";
    public static final int COUNT_ONE = 1; // 请求条数
    public static final int COUNT_ZERO = 0; // 请求条数

    public static final String GIFT_FLAG_ON = "1", GIFT_FLAG_TWO = "2"; // 礼物开关

    /**
     * The constants ending in a gid parameter are bases to which a group id is appended;
     * GROUP_PAGE_SHOW_URL is the same path without that parameter.
     */
    public static final String GROUP_PAGE_URL = "https://www.finance-app.example/v1/group/page/show?gid=";
    public static final String GROUP_PAGE_SHOW_URL = "https://www.finance-app.example/v1/group/page/show";
    public static final String GROUP_SUBSCRIBE_URL = "https://www.finance-app.example/v1/group/page/subscribe?gid=";
    public static final String LIVE_AGREEMENT_URL = "https://www.finance-app.example/appLiveAgreement.htm";

    public static final String GROUP_SQUARE_URL = "https://www.finance-app.example/v1/group/page/square";
    public static final String GROUP_FREE_MSG_URL = "https://www.finance-app.example/v1/group/page/wap/freemsg?gid=";

    public static final String GIFT_FLAG_NONE = "0", GIFT_FLAG_ONE = "1"; // 礼物无，礼物显示

    /**
     * A width-to-height ratio, so height = width / ASPECT_RATIO: a width of 1000 px gives about
     * 984 px.
     */
    public static final double ASPECT_RATIO = 1.01638; // 图片宽高比

    public static final double DEFAULT_LONGITUDE = 116.000000; // 经度

    public static final String MESSAGE_TYPE_COPY = "copy"; // 复制
    public static final String MESSAGE_TYPE_VOICE = "voice"; // 语音

    /**
     * Message type codes kept as strings. The numbers are not consecutive and TYPE_3 and TYPE_200
     * lie outside the 100s, so look each code up by its name.
     */
    public static final String TYPE_100 = "100", TYPE_101 = "101", TYPE_102 = "102", TYPE_107 = "107", TYPE_108 = "108", TYPE_104 = "104";
    /**
     * TYPE_105 and TYPE_105_SECOND both hold "105", so a check against either one matches the same
     * messages.
     */
    public static final String TYPE_105 = "105", TYPE_105_SECOND = "105", TYPE_106 = "106";  // 105 和106为虚拟课程开播
    public static final String TYPE_109 = "109", TYPE_111 = "111", TYPE_112 = "112"; // 接收观点、富文本、弹窗

    public static final String TYPE_113 = "113", TYPE_114 = "114"; // 钱包余额不足
    public static final String TYPE_115 = "115", TYPE_116 = "116"; // 钱包欠费,微信端注销
    public static final String TYPE_117 = "117", TYPE_118 = "118", TYPE_123 = "123"; // 下载APP 117和118是1v1的提示框
    public static final String TYPE_119 = "119"; // APP微信自动取消订单
    public static final String TYPE_120 = "120"; // app主动领取
    /**
     * ChatItem.createMessage writes this same value, as a literal, into the payload's type key.
     */
    public static final String TYPE_121 = "121"; // 登录的弹层前端循环跳转的IM消息
    public static final String TYPE_122 = "122"; // 绑定手机页面的IM消息推送,前端跳转强绑定手机
    public static final String TYPE_124 = "124", TYPE_125 = "125", TYPE_126 = "126", TYPE_127 = "127", TYPE_128 = "128";
    public static final String TYPE_129 = "129", TYPE_130 = "130", TYPE_131 = "131", TYPE_132 = "132", TYPE_133 = "133";
    public static final String TYPE_3 = "3";
    public static final String TYPE_200 = "200";

    public static final String MESSAGE_EXTRA_KEY = "messageExtra";
    public static final String GROUP_ID_KEY = "groupId";
    public static final String MASTER_ID_KEY = "masterId";

    public static final String STUDIO_NAME_KEY = "studioName";
    public static final String INTENT_FROM_KEY = "intentFrom";

    public static final String STUDIO_GIFT_KEY = "studio_gift";
    public static final String STUDIO_MESSAGE_TIME_KEY = "studio_message_time";
    public static final String STUDIO_MESSAGE_ID_KEY = "studio_message_id";

    public static final String CONTENT_TYPE_KEY = "contentType";
    public static final int DEFAULT_CODE_ZERO = 0; // 列表刷新默认码
    /**
     * The STATUS_, RESULT_, KIND_ and LEVEL_ sets overlap in value, so a "1" means different
     * things depending on which field it was read from.
     */
    public static final String STATUS_ZERO = "0", STATUS_ONE = "1", STATUS_TWO = "2"; // 设置禁言-直播过程中的状态
    public static final String CODE_99 = "99", CODE_98 = "98"; // 回调后的状态码
    public static final String RESULT_ZERO = "0", RESULT_ONE = "1", RESULT_TWO = "2"; // 禁言状态-回调情况
    public static final String RESULT_THREE = "3", RESULT_FOUR = "4", RESULT_FIVE = "5";
    public static final String KIND_ZERO = "0", KIND_ONE = "1", KIND_TWO = "2"; // 禁言情况
    public static final String LEVEL_ZERO = "0", LEVEL_ONE = "1"; // 用户等级
    public static final String TYPE_1 = "1";
    public static final String TYPE_2 = "2"; // 私聊
    public static final String MESSAGE_TYPE_FOUR = "4", CONTENT_TYPE_FOUR = "4";
    public static final String STUDIO_GIFT_ID_KEY = "studio_gift_id";
    public static final String STUDIO_GIFT_COUNT_KEY = "studio_gift_count";
    public static final String EMPTY_TEXT = ""; // 空回调

    public static final String EMPTY_TITLE = ""; // 标题为空，取内容截取字符

    public static final String ROOM_STATE_ZERO = "0", ROOM_STATE_ONE = "1"; // 会话未开始或已结束、会话已开始
    public static final String ROOM_ROLE_ONE = "1", ROOM_ROLE_TWO = "2", ROOM_ROLE_THREE = "3", ROOM_ROLE_FOUR = "4"; // 需要讨论的内容、备选回答、待回答、已回答
    public static final String ROOM_AREA_ONE = "1";
    public static final String ROOM_AREA_TYPE_KEY = "studio_room_area_type";
    public static final String SHOW_GIFT_DIALOG_KEY = "showGiftDialog"; // 展示礼物面板
    public static final String TOP_BAR_TITLE_KEY = "top_bar_title_text";
    public static final String SHOW_BUTTON_KEY = "studio_is_show_btn";

    public static final String USER_KEY = "user";

    public static final String BUTTON_VISIBLE = "1", BUTTON_ENABLED = "1", BUTTON_SELECTED = "1"; // 按钮可现实、按钮可点击、按钮选中

    public static final int LOAD_FLAG_ONE = 1, LOAD_FLAG_ZERO = 0; // 请求条数
    public static final int PAGE_SIZE = 20; // 分页

    public static final String SHOW_PAY_DIALOG_KEY = "showPayDialog";

    /*IM消息, 1v1 请求接单,邀请弹窗*/
    public static final String SOURCE_3 = "3"; // 撮合贴用的是3
    public static final String SOURCE_4 = "4"; // 社区用户弹层的是4
    public static final String SOURCE_5 = "5"; // 独立投顾用的是5
    public static final String SOURCE_6 = "6"; // 顾问圈用的是6
    public static final String SOURCE_7 = "7"; // ai投顾聊天用的是7
    public static final String SOURCE_8 = "8"; // 官网左侧边栏用的是8
    public static final String SOURCE_9 = "9"; // 1v1直播间用的是9
    public static final String SOURCE_10 = "10"; // 12张卡片用的是10
    public static final String SOURCE_12 = "12"; // 接口请求用的是12
    public static final String SOURCE_13 = "13"; // 接口请求用的是回调后的来源
}
