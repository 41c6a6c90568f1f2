package com.jalrevo.moerfinance.i.preferencestock;

import com.jalrevo.moerfinance.core.article.ArticleInfo;
import com.jalrevo.moerfinance.core.attention.ArticlePurchaseInfo;
import com.jalrevo.moerfinance.core.attention.FollowDynamicPage;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.preferencestock.StockItem;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.i.user.UserDetail;

import java.util.ArrayList;

/**
 * 请求优选股数据的接口
 */
public interface PreferenceStockApi {
    /**
     * 请求优选股列表
     */
    public void loadPreferenceStocks(HttpCallback callback);
    /**
     * 添加一个优选股
     *
     * @param content      内容
     * @param fromPosition 来源
     * @param groupsString 分组id
     */
    public void addPreferenceStock(String content, PagerState fromPosition, String groupsString, HttpCallback callback);

    /**
     * 请求优选股详情
     */
    public void loadPreferenceStockById(String artile_id, HttpCallback callback);

    /**
     * 删除选股
     */
    public void deletePreferenceStock(String id) throws MoerException;

    /**
     * 更新选股
     *
     * @param content      内容
     * @param stock_id     选股ID
     * @param fromPosition 来源
     */
    public void updatePreferenceStock(String content, String stock_id, PagerState fromPosition, HttpCallback callback);

    /**
     * 更新选股(全)
     *
     * @param content      内容
     * @param stock_id     选股ID
     * @param id_string    股票ID数组
     * @param fromPosition 来源
     * @param pic_url      图片地址
     */
    public void updatePreferenceStockFull(String content, String stock_id, String id_string, PagerState fromPosition, String pic_url, boolean high_light, HttpCallback callback);

    /**
     * 设置选股名称
     *
     * @param id   选股ID
     * @param name 选股名称
     */
    public void setPreferenceStockName(String id, String name) throws MoerException;

    /**
     * 请求 优选股列表
     */
    public void loadPreferenceStockList(HttpCallback callback);

    /**
     * 请求 优选股详情
     *
     * @param articleId 优选股ID
     */
    public void loadPreferenceStockDetail(String articleId, HttpCallback callback) ;

    /**
     * 根据id筛选优选股文章
     *
     * @param articles 要筛选的文章集合
     * @param id       用户id
     * @return 返回筛选出来的文章集合
     */
    public ArrayList<ArticleInfo> filterPreferenceStocks(ArrayList<ArticleInfo> articles, String id, boolean isMine) throws MoerException;

    /**
     * 解析 选股参与用户
     */
    public ArrayList<UserDetail> fetchPreferenceStockUsers(String articleId) throws MoerException;

    /**
     * 解析 选股分组
     */
    public ArrayList<StockItem> fetchPreferenceStockGroups(String articleId) throws MoerException;

    /**
     * 解析 选股概要
     */
    public FollowDynamicPage fetchPreferenceStockSummary(String articleId) throws MoerException;

    /**
     * 解析优选股文章信息
     */
     public ArticlePurchaseInfo fetchPreferenceStockInfo(String id) throws MoerException;

    /**
     * 根据id排序优选股文章
     *
     * @param articles 要排序的文章集合
     * @param id       用户id
     * @return 返回排序后的文章集合
     */
    public ArrayList<ArticleInfo> sortPreferenceStocks(ArrayList<ArticleInfo> articles, String id, boolean isMine) throws MoerException;
}
