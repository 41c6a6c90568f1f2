package com.jalrevo.moerfinance.i.preferencestock;

import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 请求优选股数据的接口
 */
public interface PreferenceStockCallbacks {
    /**
     * 请求优选股列表
     */
    public void requestPreferenceStocks(HttpCallback callback);

    /**
     * 添加一个优选股
     *
     * @param content      内容
     * @param fromPosition 来源
     * @param groupsString 分组id
     */
    public void requestAddPreferenceStock(String content, PagerState fromPosition, String groupsString, HttpCallback callback);

    /**
     * 请求优选股详情
     */
    public void requestPreferenceStockById(String artile_id, HttpCallback callback);

    /**
     * 更新选股
     *
     * @param content      内容
     * @param stock_id     选股ID
     * @param fromPosition 来源
     */
    public void requestUpdatePreferenceStock(String content, String stock_id, PagerState fromPosition, HttpCallback callback);


    /**
     * 更新选股(全)
     *
     * @param content      内容
     * @param stock_id     选股ID
     * @param id_string    股票ID数组
     * @param fromPosition 来源
     * @param pic_url      图片地址
     */
    public void requestUpdatePreferenceStockFull(String content, String stock_id, String id_string, PagerState fromPosition, String pic_url, boolean high_light, HttpCallback callback);

    /**
     * 请求优选股列表
     */
    public void requestPreferenceStockList(HttpCallback callback);

    /**
     * 请求优选股详情
     */
    public void requestPreferenceStockDetail(String articleId, HttpCallback callback);
}
