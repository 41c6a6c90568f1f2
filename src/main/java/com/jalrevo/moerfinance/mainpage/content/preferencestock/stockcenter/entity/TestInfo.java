/*
 * Holds five canned JSON responses as static strings. Each is wrapped in the same envelope of an
 * int code, a message and a result. The result is an array in hotStockInfo and an object in the
 * other four. What matters in each is its shape: field names, nesting, and whether a value is a
 * JSON number, a boolean or a quoted string.
 */
package com.jalrevo.moerfinance.mainpage.content.preferencestock.stockcenter.entity;

/**
 * Has no methods; each member is a public static String built by concatenating lines, and the
 * embedded newlines and indentation make it pretty-printed JSON.
 */
public class TestInfo {
    /**
     * The result is an array of three stock entries. Each has stockNo and stockName strings,
     * popularNum as a JSON number, changeRate as a signed percent string such as +10.07%, and
     * ifIncrement as 1 or -1.
     */
    public static String hotStockInfo = "{\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"成功\",\n" +
            "    \"result\": [\n" +
            "        {\n" +
            "            \"stockNo\": \"sz000792\",\n" +
            "            \"stockName\": \"盐湖股份\",\n" +
            "            \"popularNum\": 351,\n" +
            "            \"changeRate\": \"+10.07%\",\n" +
            "            \"ifIncrement\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"stockNo\": \"sz000792\",\n" +
            "            \"stockName\": \"平安银行\",\n" +
            "            \"popularNum\": 351,\n" +
            "            \"changeRate\": \"+10.07%\",\n" +
            "            \"ifIncrement\": 1\n" +
            "        },\n" +
            "        {\n" +
            "            \"stockNo\": \"sz000792\",\n" +
            "            \"stockName\": \"贵州燃气\",\n" +
            "            \"popularNum\": 351,\n" +
            "            \"changeRate\": \"+10.07%\",\n" +
            "            \"ifIncrement\": -1\n" +
            "        }\n" +
            "    ]\n" +
            "}";
    /**
     * circle_shape holds three pairs of counts, all quoted strings rather than numbers. bar_shape
     * holds x with ten labels and data with ten counts, which line up by index; for example, the
     * fifth label, 0, sits beside 768. y is a single quoted value.
     */
    public static String marketTemperatureInfo = "{\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"成功\",\n" +
            "    \"result\": {\n" +
            "        \"circle_shape\": {\n" +
            "            \"limit_up_down_rate\": {\n" +
            "                \"limit_up_num\": \"33\",\n" +
            "                \"limit_down_num\": \"4\"\n" +
            "            },\n" +
            "            \"up_down_rate\": {\n" +
            "                \"up_num\": \"34\",\n" +
            "                \"down_num\": \"20\"\n" +
            "            },\n" +
            "            \"shrouding_rate\": {\n" +
            "                \"open_num\": \"10\",\n" +
            "                \"colse_num\": \"20\"\n" +
            "            }\n" +
            "        },\n" +
            "        \"bar_shape\": {\n" +
            "            \"x\": [\n" +
            "                \"跌停\",\n" +
            "                \"-5%\",\n" +
            "                \"-3%\",\n" +
            "                \"-1%\",\n" +
            "                \"0\",\n" +
            "                \"1%\",\n" +
            "                \"3%\",\n" +
            "                \"%5\",\n" +
            "                \"涨停\",\n" +
            "                \"涨停\"\n" +
            "            ],\n" +
            "            \"y\": \"2000\",\n" +
            "            \"data\": [\n" +
            "                \"4\",\n" +
            "                \"17\",\n" +
            "                \"49\",\n" +
            "                \"425\",\n" +
            "                \"768\",\n" +
            "                \"1278\",\n" +
            "                \"491\",\n" +
            "                \"113\",\n" +
            "                \"39\",\n" +
            "                \"33\"\n" +
            "            ]\n" +
            "        }\n" +
            "    }\n" +
            "}";
    /**
     * The result has two plain strings, mainMonitor and stockHero, with no separate count field;
     * any number is embedded in the text.
     */
    public static String dataCenterInfo = "{\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"成功\",\n" +
            "    \"result\": {\n" +
            "        \"mainMonitor\": \"12月12日异动33家\",\n" +
            "        \"stockHero\": \"12月12日上榜33家\"\n" +
            "    }\n" +
            "}";
    /**
     * The result wraps a BigVList array of three user entries. Each has userName, userId, userImg,
     * a numeric contribution, and ifAskQuestion as 0 or 1. The entries differ only in
     * ifAskQuestion.
     */
    public static String BigVInfo = "{\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"成功\",\n" +
            "    \"result\": {\n" +
            "        \"BigVList\": [\n" +
            "            {\n" +
            "                \"userName\": \"测试用户\",\n" +
            "                \"userId\": \"\",\n" +
            "                \"userImg\": \"https://cdn.example/staticFile//240*240A/8053ff329ae80ac1204f98c5712f7e86.png\",\n" +
            "                \"contribution\": 135,\n" +
            "                \"ifAskQuestion\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"userName\": \"测试用户\",\n" +
            "                \"userId\": \"\",\n" +
            "                \"userImg\": \"https://cdn.example/staticFile//240*240A/8053ff329ae80ac1204f98c5712f7e86.png\",\n" +
            "                \"contribution\": 135,\n" +
            "                \"ifAskQuestion\": 0\n" +
            "            },\n" +
            "            {\n" +
            "                \"userName\": \"测试用户\",\n" +
            "                \"userId\": \"\",\n" +
            "                \"userImg\": \"https://cdn.example/staticFile//240*240A/8053ff329ae80ac1204f98c5712f7e86.png\",\n" +
            "                \"contribution\": 135,\n" +
            "                \"ifAskQuestion\": 1\n" +
            "            }\n" +
            "        ]\n" +
            "    }\n" +
            "}";
    /**
     * The result mixes a nested baseinfo object (isFree, headImg, mainStock, price, summary,
     * title) with flat author, engagement and stock fields. Types vary: articleId and userId are
     * numbers while objId is a quoted string, isZan is a JSON boolean, and price inside baseinfo
     * is a quoted string.
     */
    public static String topGainArticleInfo = "{\n" +
            "    \"code\": 0,\n" +
            "    \"message\": \"成功\",\n" +
            "    \"result\": {\n" +
            "        \"baseinfo\": {\n" +
            "            \"isFree\": 0,\n" +
            "            \"headImg\": \"\",\n" +
            "            \"mainStock\": \"sz000001\",\n" +
            "            \"price\": \"0\",\n" +
            "            \"summary\": \"盘前公告\",\n" +
            "            \"title\": \"2017.12.13盘前公告解读及对应标的\"\n" +
            "        },\n" +
            "        \"articleId\": 230664,\n" +
            "        \"userName\": \"示例作者\",\n" +
            "        \"userImg\": \"https: //cdn.example/staticFile//150*150A/a4749cb539383ef8fed6f733fb3e4151.png\",\n" +
            "        \"userId\": 112631450,\n" +
            "        \"userLevel\": 2,\n" +
            "        \"objId\": \"230664\",\n" +
            "        \"objType\": \"article\",\n" +
            "        \"humenTime\": \"7分钟前\",\n" +
            "        \"isZan\": false,\n" +
            "        \"zanNum\": 0,\n" +
            "        \"commentNum\": 0,\n" +
            "        \"stockCode\": \"sz002916\",\n" +
            "        \"stockName\": \"深南电路\",\n" +
            "        \"stockType\": 1,\n" +
            "        \"etype\": 1,\n" +
            "        \"incomeDes\": \"持有该股5日收益24.28%\"\n" +
            "    }\n" +
            "}";
}
