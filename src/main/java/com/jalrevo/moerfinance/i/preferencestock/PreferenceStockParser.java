package com.jalrevo.moerfinance.i.preferencestock;

import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;

import java.util.ArrayList;

/**
 * 优选股文章列表解析接口
 */
public interface PreferenceStockParser {
    /**
     * 解析优选股列表
     *
     * @param json 服务器返回的数据
     * @return 返回解析出来的优选股列表
     * @throws MoerException
     */
    public ArrayList<ArticleInfo> parsePreferenceStocks(String json) throws MoerException;

    /**
     * 筛选某个的优选股列表
     *
     * @param json 服务器返回的数据
     * @param id   用户id
     * @return 返回解析之后的优选股列表
     */
    public ArrayList<ArticleInfo> filterParsedPreferenceStocks(String json, String id);

    /**
     * 解析股票列表
     */
    public ArrayList<StockItem> parsePreferenceStockUsers(String response) throws MoerException;

    /**
     * 解析数量
     */
    public int parsePreferenceStockCount(String response) throws MoerException;
}
