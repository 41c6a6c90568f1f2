/*
 * Shared bundle keys and codes for the news screens; the int types choose the detail endpoint in
 * NewsApi.requestNewsDetail.
 */
package com.jalrevo.moerfinance.core.news;

public class NewsConstants {

    public final static String KEY_NEWS_ID = "newsId";
    public final static String KEY_STOCK_ID = "stockId";
    public final static String KEY_NEWS_TITLE = "newsTitle";
    public final static String KEY_NEWS_TYPE = "newsType";
    public final static String KEY_NEWS_SOURCE_CODE = "newsSourceCode";

    /**
     * NewsApi.requestNewsDetail routes the value 0 to the message detail call instead of a news
     * path. In NewsApi.getNewsPath, TYPE_1, TYPE_2 and TYPE_3 map to getOneNews.json,
     * getOnePdfAnnouncement.json and getOneYanBao.json, and any other value gets an empty path.
     */
    public final static int TYPE_DEFAULT = 0;
    public final static String CODE_2 = "2";

    public final static int TYPE_1 = 1;

    public final static int TYPE_2 = 2;

    public final static int TYPE_3 = 3;

    public final static String CODE_6 = "6";

    public final static String CODE_18 = "18";

    public final static String CODE_19 = "19";

    public final static String CODE_20 = "20";

    public final static String NEWS_DETAIL_URL = "https://www.news.example/toNewsDetail.htm";

    public final static String RESEARCH_REPORT_DETAIL_URL = "https://www.news.example/toResearchReportDetail.htm";
    public final static String ANNOUNCEMENT_DETAIL_URL = "https://www.news.example/toAnnouncementDetail.htm";

}
