/*
 * Holds navigation targets as string constants: route paths that start with a slash, names of the
 * parameter keys sent along with a route, and full web addresses, plus a few int flags. The
 * constants are grouped by screen area into nested classes and read as RouteConstants.Group.name.
 * Each is a static final String or int set to a literal, so it is a compile-time constant that the
 * compiler copies into every class that reads it. Changing a value therefore means recompiling
 * those callers. Nothing here holds state or runs code.
 */
package com.jalrevo.moerfinance.common;

/**
 * The group classes are inner classes, not static ones, but their fields are compile-time
 * constants, so reading them needs no instance of either class.
 */
public class RouteConstants {

    // 登录
    public static final String loginPath = "/third/Login";

    //注册成功之后返回路径
    public static final String registeredJumpPathToSuccess = "REGISTERED_JUMP_PATH_TO_SUCCESS";

    //========================================= 设置
    public class SettingRoutes{
        public static final String settingPath = "/set/Setting";  // 设置
        public static final String messageSettingPath = "/set/MessageSetting";  // 消息设置
        public static final String aboutUsPath = "/set/AboutUs";  // 关于我们
        /**
         * The first path segment need not match the enclosing group. This settings entry lives
         * under /phone, and ResearchRoutes puts monitors under /monitoring, so find routes by
         * constant name, not by prefix.
         */
        public static final String phoneBoundStatePath = "/phone/PhoneBoundState";  // 手机绑定状态
    }

    //========================================= 协议
    public class AgreementRoutes{
        public static final String agreementPath = "/agreement/Agreement";  // 协议
        public static final String agreementTypeKey = "agreementType";
        /**
         * This is a separate key from agreementTypeKey, so a value stored under one is not found
         * by reading the other.
         */
        public static final String agreementTypeResearchKey = "agreementTypeResearch"; // PDF 协议
    }

    //========================================= 投研
    public class ResearchRoutes{
        public static final String selectStockToolsPath = "/research/SelectStockTools";  // 选股工具
        public static final String commodityMonitorPath = "/monitoring/CommodityMonitor";  // 异动监测
        public static final String monitorDetailPath = "/monitoring/detail/MonitorDetail";  // 异动监测 -- 详情
        public static final String commodityNameKey = "COMMODITY_NAME"; // 商品名称
        public static final String commodityCodeKey = "COMMODITY_CODE"; // 商品代码
        public static final String industrialRankingUrl = "https://www.stockhub.example/industrialRanking.htm";  // 行情 -- 涨幅排行
        public static final String boardSecretaryDigGoldPath = "/boardsecretarydiggold/BoardSecretaryDigGold";  // 行情 -- 挖金甲保存
        public static final String sourceIdKey = "sourceId";
        public static final String secretaryUrl = "https://www.stockhub.example/secretary.htm";  // 行情 -- 分析
        public static final String breakthroughSelectionPath = "/breakthroughselection/BreakthroughSelection";  // 突破选股
        public static final String incomeStatisticsPath = "/research/income/IncomeStatistics";  // 行情 -- 收益统计
        /**
         * Its segments are income then research, the reverse of incomeStatisticsPath, so copy each
         * path exactly rather than building it from the other.
         */
        public static final String intradayPlayerPath = "/income/research/IntradayPlayer";  // 行情 -- 收益统计 -- 盘中高手
        public static final String productIdKey = "product_id";
        /**
         * Same value as UserRoutes.theIdKey, so both constants name the same parameter entry.
         */
        public static final String theIdKey = "theId";
        public static final String bigDataReportPath = "/report/BigDataReportActivity";  // 大数据 -- 研报
        public static final String reportDetailPath = "/report/detail/ReportDetailActivity";  // 大数据 -- 研报详情
        public static final String bigDataResearchReportIdKey = "BIG_DATA_RESEARCH_REPORT_ID";  // 大数据 -- 研报 ：研报ID
        public static final String bigDataResearchReportEventKey = "BIG_DATA_RESEARCH_REPORT_EVENT";  // 大数据 -- 研报 : 研报操作行为id
        public static final String latestMessageListPath = "/monitoring/message/LatestMessageList";  // 大数据 -- 研报 : 最新消息
        /**
         * The address already carries a query string, so any further parameter must be joined with
         * an ampersand, not a question mark.
         */
        public static final String priceRiseNewsUrl = "https://www.stockhub.example/priceRiseNews.htm?siteFlag=up";  // PC -- 价格上涨
        public static final String reportHistoryPath = "/report/history/ReportHistory";  // 历史研报查看
    }

    //========================================= 个股
    public class StockRoutes{
        public static final String stockDetailPath = "/preferencestock/StockDetail";  // 个股详情
        public static final String stockStudioDynamicPath = "/article/StockStudioDynamic";  // 个股所有文章
        public static final String searchStockPath = "/stock/SearchStock";  // 添加自选
        public static final String stockCodeKey = "stock_code"; // 股票code
        public static final String stockNameKey = "stock_name"; // 股票name
    }

    //========================================= 评论
    public class CommentaryRoutes{
        public static final String commentaryDetailPath = "/commentary/CommentaryDetail";  // 评论详情
        public static final int commentaryFlag = 134774785;
        public static final String commentaryIdKey = "commentaryId"; // 评论ID
        public static final String topicNameKey = "topic_name"; // 话题名称
        public static final String topicIdKey = "topic_id"; // 话题ID
        public static final String topicTextKey = "topic_text"; // 话题文本
    }

    //========================================= 专栏
    public class StudioRoutes{
        public static final String studioRoomFetchPath = "/studioroom/StudioRoomFetchStudio";  // 具备资格的专栏
        public static final String studioDiscoveryPath = "/discovery/StudioDiscovery";  // 专栏发现
        public static final String searchChatUsersPath = "/studioroom/SearchChatUsers"; // 专栏 -- 搜索聊天消息
        public static final String indexKey = "index_key";  // 身份标识
        /**
         * Same value as GroupRoutes.groupIdKey, so a group id stored through either constant is
         * read back through the other.
         */
        public static final String groupIdKey = "groupId";  // 专栏组 id
        public static final String studioMessageIdKey = "studio_message_id";  // 专栏语音消息 id
        public static final String studioMessageTimeKey = "studio_message_time";  // 专栏语音消息 time
        public static final String studioNameKey = "studio_name"; // 专栏名字
        public static final String studioAppId = "YOUR_APP_ID";
    }

    //========================================= 老师
    public class MasterAndStockRoutes{
        public static final String masterAndStockPath = "/MasterAndStock/MasterAndStock";  // 老师与个股
    }

    //========================================= 群组
    public class GroupRoutes{
        public static final String groupDetailPath = "/group/GroupDetail";  // 群组详情
        public static final String groupIdKey = "groupId";  // 群组 id
    }

    //========================================= 问答
    public class QuestionRoutes{
        public static final String questionDetailPath = "/questiondetail/QuestionDetail";  // 问答详情
        public static final String questionIdKey = "bundle_key_question_id";  // 问答 id
    }

    //========================================= 搜索
    public class SearchRoutes{
        public static final String searchPath = "/search/Search";  // 全局搜索
        public static final String searchCommentaryTopicPath = "/search/SearchCommentaryTopic";  // 发文章搜索话题
        public static final String searchKeywordKey = "bundle_key_search_keyword";  // 搜索词
        public static final String addStockKey = "addStock";  // 添加自选
        public static final String searchNameKey = "searchName";  // 搜索名称
    }

    //========================================= 账户
    public class AccountRoutes{
        public static final String incomeManagementPath = "/account/IncomeManagementActivity";  // 账户 -- 黑马
        public static final String articleOrderManagementPath = "/account/ArticleOrderManagement";  // 账户 -- 文章订阅
        public static final String purchaseRecordPath = "/account/PurchaseRecord";  // 账户 -- 购买记录
    }

    //========================================= 用户
    public class UserRoutes{
        public static final String userDetailPath = "/user/UserDetail";  // 用户详情
        public static final String theIdKey = "theId";  // 用户id
        public static final String nameKey = "name";  // 昵称
    }

    //========================================= 快讯
    public class NewsflashRoutes{
        public static final String newsflashListPath = "/newsflash/NewsflashList";  // 快讯列表
        public static final String newsflashDetailPath = "/newsflash/NewsflashDetail";  // 快讯详情
        public static final String newsflashIdKey = "newsflashId";  // 快讯id
        /**
         * toCommentKey and toReplyCommentKey share a description but are different strings, so a
         * flag set under one is invisible to a reader of the other.
         */
        public static final String toCommentKey = "toComment";  // 是否打开评论列表
        public static final String openInputKey = "openInput";  // 是否打开评论输入
        public static final String toReplyCommentKey = "toReplyComment";  // 是否打开评论列表
        /**
         * A different key from newsflashIdKey, although both are described as the news flash id;
         * sender and receiver must use the same one.
         */
        public static final String externalIdKey = "externalId";  // 快讯id
        /**
         * The address ends with an empty messageId parameter, and the caller appends the id, e.g.
         * id 42 gives the address ending in messageId=42.
         */
        public static final String messageDetailsUrl = "https://www.stockhub.example/messageDetails.htm?messageId=";  // 外链快讯
    }

    //========================================= 短文
    public class ArticleRoutes{
        public static final String articleDetailPath = "/article/ArticleDetail";  // 短文详情
        public static final String articleIdKey = "article_id";  // 短文id
        public static final String articleTitleKey = "article_title";  // 短文标题
    }

    //========================================= 首页
    public class MainPageRoutes{
        public static final String mainPagePath = "/mainpage/MainPage";  // 首页
    }

    //========================================= web
    public class WebRoutes{
        public static final String commonWebPath = "/common/web";  // 通用网页
        /**
         * String keys match exactly, case included, so the upper-case URL is the only spelling
         * that finds this entry.
         */
        public static final String urlKey = "URL";  // URL
    }

    public class LoginRoutes{
        public static final String loginFloatingPath = "/login/loginFloating";  // 登录弹框
        public static final String registerGiftPacksPath = "/giftpacks/RegisterGiftPacks";  // 注册礼包
        public static final String loginRegisterFlag = "login_register";  // 登录注册分别
        /**
         * Only the int value tells the two login entries apart: 1 marks the WeChat entry from the
         * home page and 0 the phone login, and the names merely spell out the numbers.
         */
        public static final int shareFlagOne = 1; // 首页 -- 登录弹框 -- 微信登录
        public static final int shareFlagZero = 0; // 登录弹框 -- 手机登录
        public static final String shareMediaKey = "SHARE_MEDIA";  // 登录分享类型
        /**
         * Both agreement addresses already end with a from query parameter, so extra parameters
         * need an ampersand.
         */
        public static final String registrationUrl = "https://www.stockhub.example/registration.htm?from=app_android";  // 登录页 -- 用户协议
        public static final String websiteSecrecyUrl = "https://www.stockhub.example/websiteSecrecy.htm?from=app_android";  // 登录页 -- 保密协议
        public static final String userBindPhonePath = "/phone/UserBindPhone";  // 用户绑定手机页面
        public static final String changePasswordPath = "/login/ChangePassword";  // 用户修改密码页面
    }

}
