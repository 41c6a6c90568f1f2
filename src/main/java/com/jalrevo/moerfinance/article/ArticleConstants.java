/*
 * Shared constant values for the article screens. They cover URL prefixes that take an id appended
 * at the end, integer codes for modes, article states, levels, flags, operation types, choices and
 * request codes, digit strings used as status values, key strings, and names of editor script
 * methods and tag-type keys. The class holds no state and no methods; callers read each static
 * final field directly. Because the fields are compile-time constants, javac inlines them into
 * callers, so changing one value needs every user recompiled.
 */
package com.jalrevo.moerfinance.article;

/**
 * 文章的常量
 */
public class ArticleConstants {

    //文章详情的网页网址
    public static final String articleDetailUrl = "https://www.app.example/articleDetails.htm?articleId=";
    /**
     * Like the detail URL above, this prefix ends with an empty query parameter, so the caller
     * appends the author id directly to the string with no separator.
     */
    public static final String tryReadUrl = "https://www.app.example/tryRead_mobile.htm?authorId=";
    /**
     * modeSingle and modeMulti are distinct ints (1 and 2), so code comparing a mode against them
     * can tell the two apart with ==.
     */
    public static final int modeSingle = 1;

    public static final int modeMulti = 2;

    public static final String startDetailAction = "start_article_detail";

    public static final String editIndexAction = "edit_article_index";

    //文章没有保存过，也没有发布过
    public static final int stateNone = 0;

    /**
     * 状态1：草稿
     */
    public static final int stateOne = 1;

    /**
     * 状态2：待审中
     */
    public static final int stateTwo = 2;


    /**
     * 状态3：已审核、已发布
     */
    public static final int stateThree = 3;

    /**
     * 状态4：编辑中
     */
    public static final int stateFour = 4;

    /**
     * Levels are plain ints from 1 to 3 in ascending order; any ordering or range check against
     * them relies on these exact values.
     */
    public static final int levelOne = 1;
    public static final int levelTwo = 2;
    public static final int levelThree = 3;

    /**
     * On is 1 and off is 0, matching the usual numeric truth convention for flags stored as ints.
     */
    public static final int flagOn = 1;
    public static final int flagOff = 0;

    /**
     * Key string for an operation type; the typeOne to typeThree codes that follow are the int
     * values documented for it.
     */
    public static final String operationTypeKey = "operationType";

    //先删除关联的标的，再跳转至文章的编辑界面
    public static final int typeOne = 1;
    //直接跳转至文章的编辑界面
    public static final int typeTwo = 2;
    //直接跳转至路由
    public static final int typeThree = 3;

    /**
     * choiceNone is 0, distinct from the two real choices 1 and 2, so zero can serve as the
     * "nothing chosen" default of an int field.
     */
    public static final int choiceOne = 1;
    public static final int choiceTwo = 2;
    public static final int choiceNone = 0;

    /**
     * A negative code, outside the non-negative ranges used by the other int codes here.
     */
    public static final int invalidCode = -2;

    /**
     * valueOne and valueTwo hold digit text rather than ints, so they must be compared with equals
     * against string fields.
     */
    public static final String valueOne= "1";
    public static final String valueTwo= "2";

    public static final String returnRawPathKey = "return_raw_path";

    /**
     * Many status strings below share the same digit text, such as "0", "1" or "2". Constants with
     * equal text compare equal with equals, so any one of them matches the same server value.
     */
    public static final String statusZeroA = "0";
    public static final String statusOneA = "1";
    public static final String statusZeroB = "0";
    public static final String statusOneB = "1";
    public static final String statusZeroC = "0";
    public static final String statusOneC = "1";
    public static final String statusOneD = "1";
    public static final String statusTwoA = "2";
    public static final String statusThreeA = "3";
    public static final String statusFourA = "4";
    public static final String articleTabKey = "ARTICLE_TAB_KEY";
    public static final String statusOneE = "1";
    public static final String statusTwoB = "2";

    /**
     * Two distinct request codes; keeping them different lets a result callback tell the two
     * requests apart.
     */
    public static final int requestCodeOne = 2201;
    public static final int requestCodeTwo = 2202;

    public static final String statusOneF = "1";
    public static final String statusZeroD = "0";
    public static final String statusOneG = "1";
    public static final String statusOneH = "1";
    public static final String statusOneI = "1";
    public static final String statusOneJ = "1";
    public static final String statusTwoC = "2";
    /**
     * These limits are strings, not ints, so a caller needing a number must parse them.
     */
    public static final String limitSixty = "60";
    public static final String limitEighty = "80";
    public static final String limitForty = "40";
    /**
     * The only int count in this block; unlike the neighbouring limits it needs no parsing.
     */
    public static final int countThree = 3;

    public static final String statusZeroE  = "0";
    public static final String statusOneK  = "1";
    public static final String statusTwoD  = "2";

    /**
     * Each index constant equals the number in its name, from 0 up to 15.
     */
    public static final int indexZero= 0;
    public static final int indexOne= 1;
    public static final int indexTwo= 2;
    public static final int indexThree= 3;
    public static final int indexFour= 4;
    public static final int indexFive= 5;
    public static final int indexSix= 6;
    public static final int indexSeven= 7;
    public static final int indexEight= 8;
    public static final int indexNine= 9;
    public static final int indexTen= 10;
    public static final int indexEleven= 11;
    public static final int indexTwelve= 12;
    public static final int indexThirteen= 13;
    public static final int indexFourteen= 14;
    public static final int indexFifteen= 15;
    public static final String statusOneL = "1";
    public static final String statusThreeB = "3";

    public static final String statusZeroF = "0";
    public static final String statusOneM = "1";
    public static final String statusTwoE  = "2";

    public static final String statusOneN = "1";
    public static final String statusTwoF = "2";

    public static final String articleTitleKey = "article_title";

    public static final String statusOneO  = "1";

    public static final String statusZeroG  = "0";
    public static final String statusOneP  = "1";

    /**
     * Key strings for passing an article, order, price, goods, income and coupon values between
     * components. The goods description key is spelled exactly as the receiving side must look it
     * up.
     */
    public static final String articleIdKey  = "article_id";
    public static final String orderIdKey  = "order_id";
    public static final String rewardPriceKey  = "reward_price";
    public static final String goodsPriceKey  = "goods_price";
    public static final String goodTypeKey  = "good_type";
    public static final String goodDescriptionKey  = "good_describtion";
    public static final String todayIncomeKey  = "today_income";
    public static final String totalIncomeKey  = "total_income";
    public static final String couponIdKey  = "coupon_id";
    public static final String couponDenominationKey  = "coupon_denomination";

    /*插入编辑器的方法*/
    public static final String setTitleMethod = "setTitle";
    /**
     * Each method name is a string passed to the editor page, so it must match the page's function
     * name exactly, case included.
     */
    public static final String setTitleWordCountMethod = "setTitleWordCount";
    public static final String setSummaryMethod = "setSummary";
    public static final String setSummaryWordCountMethod = "setSummaryWordCount";
    public static final String setStocksMethod = "setStocks";
    public static final String setTitleClassMethod = "setTitleClass";
    public static final String setSummaryClassMethod = "setSummaryClass";
    public static final String setContentClassMethod = "setContentClass";
    public static final String hideStockDivMethod = "hideStockDiv";

    /*编辑器的H5标签类型的Key*/
    public static final String titleReadOnlyKey = "titleReadOnly";
    /**
     * These keys select the editor tag type for title, summary and content in read-only or
     * writable form.
     */
    public static final String summaryReadOnlyKey = "summaryReadOnly";
    public static final String contentReadOnlyKey = "contentReadOnly";
    public static final String contentWriteKey = "contentWrite";

    /*精选文章每次列表请求的条数*/
    public final static int defaultLimit = 15;


}
