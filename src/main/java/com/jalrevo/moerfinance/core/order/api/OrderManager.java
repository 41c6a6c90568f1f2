/*
 * Each public fetch method builds one Retrofit POST and hands its Observable<String> to an
 * HttpHandlerBuilder with the caller's callback. The matching parse method takes the raw answer
 * string from that request. Parsing first passes the string through the inherited unwrapResult,
 * then maps the JSON onto shared generic models, reusing their fields for income values as the
 * method docs list. A shape mismatch or bad JSON becomes MoerException(data, -3). One lazily made
 * instance holds the lazily built service.
 */
package com.jalrevo.moerfinance.core.order.api;

import com.jalrevo.moerfinance.core.article.ArticleCategory;
import com.jalrevo.moerfinance.core.article.ArticleItem;
import com.jalrevo.moerfinance.core.article.ArticleRelatedInfo;
import com.jalrevo.moerfinance.core.article.NamedValue;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkConverterFactory;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.network.HttpHandlerBuilder;
import com.jalrevo.moerfinance.core.network.RequestMarker;
import com.jalrevo.moerfinance.core.network.RetrofitUtils;
import com.jalrevo.moerfinance.core.order.PurchaseRecord;
import com.jalrevo.moerfinance.i.listener.PagerState;
import com.jalrevo.moerfinance.model.ArticleSummary;
import com.jalrevo.moerfinance.model.NameValueEntry;
import com.jalrevo.moerfinance.model.TopicGroup;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

import io.reactivex.Observable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 订单与收入：作者的订单列表、收入汇总与按月的收入历史，单篇文章的收入汇总，文章的购买记录与推荐商品。
 */
public class OrderManager extends BaseNetworkResponseParser {

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from
     * creating two instances.
     */
    private static OrderManager instance;

    private OrderService service;

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    /** 订单列表（分页） */
    public void fetchOrders(String type, String orderType, PagerState pageState, HttpCallback callback) {
        // Page number and size are sent as decimal strings, e.g. page 3 of size 20 gives page="3"
        // and pageSize="20".
        execute(getService().fetchOrders(type, orderType, String.valueOf(pageState.getPageNumber()),
                String.valueOf(pageState.getPageSize())), callback);
    }

    /** 今日与总收入 */
    public void fetchIncomeSummary(String type, String orderType, HttpCallback callback) {
        execute(getService().fetchIncomeSummary(type, orderType), callback);
    }

    /** 一篇文章的今日收入、总收入、订单数 */
    public void fetchArticleIncomeSummary(String type, String orderType, String articleId, HttpCallback callback) {
        execute(getService().fetchArticleIncomeSummary(type, orderType, articleId), callback);
    }

    /** 按月的收入 */
    public void fetchIncomeHistory(HttpCallback callback) {
        execute(getService().fetchIncomeHistory(), callback);
    }

    /** 一篇文章的相关购买记录 */
    public void fetchPurchaseRecords(String articleId, String writerId, String type, HttpCallback callback) {
        execute(getService().fetchPurchaseRecords(articleId, writerId, type), callback);
    }

    /** 推荐的商品 */
    public void fetchRecommendedGoods(String targetId, String pageType, String channel, HttpCallback callback) {
        execute(getService().fetchRecommendedGoods(targetId, pageType, channel), callback);
    }

    /** 订单列表：每笔订单的文章 id（accountId）、标题（description）、时间（ticket，getUpdateTime 读它）、收入（extra） */
    public ArticleSummary parseOrders(String data) throws MoerException {
        ArticleCategory summary = new ArticleCategory();
        // The orders go onto the ArticleCategory as its blocks, and the category is returned
        // through its ArticleSummary type.
        ArrayList<ArticleItem> orders = new ArrayList<>();
        JSONArray array = parseObject(data).optJSONArray("orders");
        // A missing "orders" key gives an empty block list rather than an error, because the
        // loop's null check stops at once.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            ArticleItem order = new ArticleItem();
            order.setAccountId(json.optString("articleId"));
            order.setDescription(json.optString("title"));
            order.setTicket(json.optString("time"));
            order.setExtra(json.optString("income"));
            orders.add(order);
        }
        summary.setBlocks(orders);
        return summary;
    }

    /** 收入汇总：今日收入（name）与总收入（cover） */
    public ArticleSummary parseIncomeSummary(String data) throws MoerException {
        // parseObject throws before any field is read, so a failed parse never returns a
        // half-filled summary.
        JSONObject json = parseObject(data);
        ArticleCategory summary = new ArticleCategory();
        // The amounts stay strings as the answer gives them, e.g.
        // {"todayIncome":"12.50","totalIncome":"300"} gives name "12.50" and cover "300".
        summary.setName(json.optString("todayIncome"));
        summary.setCover(json.optString("totalIncome"));
        return summary;
    }

    /** 文章收入汇总：今日收入（name）、总收入（id）、订单数（cover）、文章数（desc） */
    public TopicGroup parseArticleIncomeSummary(String data) throws MoerException {
        JSONObject json = parseObject(data);
        // Built as ArticleRelatedInfo and returned through its TopicGroup type, so callers read
        // the four values back from the topic fields named in the doc.
        ArticleRelatedInfo summary = new ArticleRelatedInfo();
        summary.setTopicName(json.optString("todayIncome"));
        summary.setTopicId(json.optString("totalIncome"));
        summary.setTopicCover(json.optString("orderCount"));
        summary.setTopicDesc(json.optString("articleCount"));
        return summary;
    }

    /** 按月收入：月份（value）与金额（name） */
    public ArrayList<NameValueEntry> parseIncomeHistory(String data) throws MoerException {
        ArrayList<NameValueEntry> entries = new ArrayList<>();
        // Unlike parseOrders, this needs the result itself to be an array; an object result fails
        // with -3.
        JSONArray array = parseArray(data);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            // For example, {"month":"03","income":"88"} becomes an entry with value "03" and name
            // "88".
            NamedValue entry = new NamedValue();
            entry.setEntryValue(json.optString("month"));
            entry.setEntryName(json.optString("income"));
            entries.add(entry);
        }
        return entries;
    }

    public ArrayList<PurchaseRecord> parsePurchaseRecords(String data) throws MoerException {
        // Both lists share one element layout, so both go through parseRecords.
        return parseRecords(parseArray(data));
    }

    public ArrayList<PurchaseRecord> parseRecommendedGoods(String data) throws MoerException {
        // Recommended goods reuse the purchase-record layout; fields such as orderId are simply
        // empty when the answer has none.
        return parseRecords(parseArray(data));
    }

    /**
     * Each element's keys map one to one onto PurchaseRecord fields, except "title", which becomes
     * articleTitle.
     */
    private ArrayList<PurchaseRecord> parseRecords(JSONArray array) {
        ArrayList<PurchaseRecord> records = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.optJSONObject(i);
            PurchaseRecord record = new PurchaseRecord();
            record.setOrderId(json.optString("orderId"));
            record.setGoodsId(json.optString("goodsId"));
            record.setGoodsType(json.optString("goodsType"));
            record.setArticleTitle(json.optString("title"));
            record.setWriterName(json.optString("writerName"));
            record.setPayStatus(json.optString("payStatus"));
            record.setCoverUrl(json.optString("coverUrl"));
            record.setShareUrl(json.optString("shareUrl"));
            records.add(record);
        }
        return records;
    }

    /**
     * Used by the parsers that expect a single object as the result.
     */
    private JSONObject parseObject(String data) throws MoerException {
        try {
            return new JSONObject(unwrapResult(data));
        } catch (JSONException e) {
            throw new MoerException(data, -3);
        }
    }

    /**
     * The array counterpart, used by the history and record parsers.
     */
    private JSONArray parseArray(String data) throws MoerException {
        try {
            return new JSONArray(unwrapResult(data));
        } catch (JSONException e) {
            throw new MoerException(data, -3);
        }
    }

    private void execute(Observable<String> observable, HttpCallback callback) {
        // Every fetch method funnels through here, so all requests are wired to their callback the
        // same way.
        new HttpHandlerBuilder()
                .setObserver(observable)
                .setListener(callback)
                .build();
    }

    private OrderService getService() {
        // Built on first use with the shared Retrofit builder and converter, then reused by every
        // fetch.
        if (service == null) {
            service = RetrofitUtils.apiBuilder()
                    .addConverterFactory(BaseNetworkConverterFactory.getInstance())
                    .build().create(OrderService.class);
        }
        return service;
    }

    interface OrderService {

        @RequestMarker
        @FormUrlEncoded
        @POST("order/orders.json")
        Observable<String> fetchOrders(@Field("type") String type, @Field("orderType") String orderType,
                                       @Field("page") String page, @Field("pageSize") String pageSize);

        @RequestMarker
        @FormUrlEncoded
        @POST("order/incomeSummary.json")
        Observable<String> fetchIncomeSummary(@Field("type") String type, @Field("orderType") String orderType);

        @RequestMarker
        @FormUrlEncoded
        @POST("order/articleIncomeSummary.json")
        Observable<String> fetchArticleIncomeSummary(@Field("type") String type, @Field("orderType") String orderType,
                                                     @Field("articleId") String articleId);

        @RequestMarker
        @POST("order/incomeHistory.json")
        Observable<String> fetchIncomeHistory();

        @RequestMarker
        @FormUrlEncoded
        @POST("order/purchaseRecords.json")
        Observable<String> fetchPurchaseRecords(@Field("articleId") String articleId, @Field("writerId") String writerId,
                                                @Field("type") String type);

        @RequestMarker
        @FormUrlEncoded
        @POST("order/recommendedGoods.json")
        Observable<String> fetchRecommendedGoods(@Field("targetId") String targetId, @Field("pageType") String pageType,
                                                 @Field("channel") String channel);
    }
}
