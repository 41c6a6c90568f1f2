/*
 * Constants shared by the question-and-answer screens: activity request codes, Intent and Bundle
 * keys, share, tab, filter, sort, question-type and role codes, page URLs and loading states. Most
 * codes are Strings such as "0" or "1", so they must be compared with equals rather than as
 * numbers. The two picker request codes are computed from FLAG_BASE when the class is initialized.
 */
package com.jalrevo.moerfinance.core.ask;

/**
 * 问答相关的常量
 *
 */
public class AskConstants {

    /**
     * 回答问题的请求码
     */
    public static final int REQUEST_CODE_ANSWER = 3000;

    /**
     * 回复的请求码
     */
    public static final int REQUEST_CODE_REPLY = 3001;

    /**
     * 编辑回答（即回复）的请求码
     */
    public static final int REQUEST_CODE_EDIT = 3002;

    public static final String KEY_ANSWER_ID = "key_answer_id";

    public static final String KEY_ANSWER = "key_answer";
    /**
     * 问题Id的传参键
     */
    public static final String BUNDLE_KEY_QUESTION_ID = "bundle_key_question_id";

    /**
     * 问题作者Id的传参键
     */
    public static final String BUNDLE_KEY_QUESTION_AUTHOR_ID = "bundle_key_question_author_id";

    public static final String BUNDLE_KEY_REPLY_ANSWER_CONTENT = "bundle_key_reply_answer_content";

    public static final String BUNDLE_KEY_REPLY_ANSWER_CONTENT_SIZE = "bundle_key_reply_answer_content_size";

    public static final String BUNDLE_KEY_ANSWERER_DESCRIPTION = "bundle_key_answerer_description";

    public static final String BUNDLE_KEY_ANSWERER_SHARE_TO_STUDIO = "bundle_key_answerer_share_to_studio";

    /**
     * 回答的分享方式
     */
    public static final String SHARE_TYPE_NONE = "0";

    /**
     * 发布到观点
     */
    public static final String SHARE_TYPE_STUDIO = "1";

    public static final String SHARE_TYPE_WEIXIN = "1";

    public static final String SHARE_TYPE_QQ = "1";

    public static final String SHARE_TYPE_LINK = "2";

    public static final String SHARE_TYPE_QR = "3";

    public static final String SHARE_TYPE_POSTER = "4";

    public static final String SHARE_TYPE_COPY = "5";

    public static final String SHARE_TYPE_SAVE = "6";

    /**
     * 问题详情页链接，后接问题Id
     */

    public static final String URL_QUESTION_DETAIL_MOER = "https://www.finance.example/QA/question_goToQuestionShowDetailHtml.htm?id=";

    /**
     * As with the other detail URL, the question id is appended directly after "id=".
     */
    public static final String URL_QUESTION_DETAIL_WENDA = "http://wenda.finance.example/question_goToQuestionShowDetailHtml.htm?id=";

    /**
     * The answerer's author id is appended directly after "authorId=".
     */
    public static final String URL_ASK_QUESTION = "https://www.finance.example/QA/question_goToAskQuestion.htm?authorId=";

    public static final String URL_QUESTION_RECOMMENDATION = "https://www.finance.example/QA/question_recommendation.htm";

    public static final String URL_FIND_AUTHOR_TO_ASK = "https://www.finance.example/QA/question_findAuthorToAskQuestion.htm";

    public static final String URL_WENDA_AGREEMENT = "https://www.finance.example/wendaAgreement.htm";

    public static final String TAB_ALL = "0";

    public static final String URL_FREE_QUESTION_CARD = "https://www.finance.example/freeQuestionCard";

    public static int MAX_SHOW_COUNT = 100;

    /**
     * Must stay above REQUEST_CODE_PICK_STOCK and REQUEST_CODE_PICK_AUTHOR, because static
     * initializers run in textual order and Java rejects a forward reference to it in their
     * initializers.
     */
    private static int FLAG_BASE = 0x10110000;
    public static final String TAB_ANSWERED = "1";

    public static final String EXTRA_QUESTION_LIST_TAB_TYPE = "QUESTION_LIST_TAB_TYPE";

    /**
     * Question types as text: "0" public, "1" private, "2" paid.
     */
    public static final String TYPE_PUBLIC = "0";

    public static final String TYPE_PRIVATE = "1";

    public static final String TYPE_PAID = "2";

    public static final String FILTER_ALL = "0";

    public static final String FILTER_HOT = "1";

    /**
     * "-1" marks no filter, alongside "0" for all and "1" for hot.
     */
    public static final String FILTER_NONE = "-1";

    /**
     * Sort orders as text; "1" is the default and "2" sorts by time.
     */
    public static final String SORT_DEFAULT = "1";

    public static final String SORT_TIME = "2";

    /**
     * -1 lies outside every valid list index, so it marks no selection.
     */
    public static final int INVALID_POSITION = -1;

    /**
     * Screen loading states 0 to 4; STATE_NONE matches the default value of an unset int field.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_EMPTY = 4;

    public static final String EXTRA_ASK_HOME_PAGE_USER_ID = "ask_home_page_user_id";

    /**
     * 可关联的股票个数上限
     */
    public static final int MAX_STOCK_COUNT = 3;

    public static final String BUNDLE_KEY_STOCK_LIST = "bundle_key_stock_list";

    /**
     * Role codes are the Strings "0" through "4".
     */
    public static final String ROLE_ASKER = "0";

    public static final String ROLE_ANSWERER = "1";

    public static final String ROLE_OBSERVER = "2";

    public static final String ROLE_ADMIN = "3";

    public static final String ROLE_GUEST = "4";

    public static final int REQUEST_CODE_BASE = 0x0834;

    /**
     * 0x10110000 | 1 gives 0x10110001.
     */
    public static final int REQUEST_CODE_PICK_STOCK = (FLAG_BASE | 1);

    /**
     * 0x10110000 | 2 gives 0x10110002. The two picker codes differ only in their low bits, and
     * neither collides with 3000 to 3002 above.
     */
    public static final int REQUEST_CODE_PICK_AUTHOR = (FLAG_BASE | 2);

}
