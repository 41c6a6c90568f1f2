/*
 * Turns home-page API responses into model objects: each public method passes the raw response
 * through the inherited unwrapResult, reads the body with org.json and copies named keys into a
 * fresh bean or into the HomePageData passed in. Missing keys fall back to org.json defaults (""
 * for strings, 0 for numbers, false for booleans) rather than failing. A JSONException is logged
 * with the raw response and swallowed, so callers get an empty object, an empty collection or null
 * depending on the method. Feed items are built by parseTopicRecommendItem, and coupon card lists
 * by CouponCardRepository.
 */
package com.jalrevo.moerfinance.core.homepage.parser;

import androidx.collection.ArrayMap;

import com.google.gson.reflect.TypeToken;
import com.jalrevo.moerfinance.core.advert.AdInfo;
import com.jalrevo.moerfinance.core.couponcard.parser.CouponCardRepository;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.recommend2.ArticleBlock;
import com.jalrevo.moerfinance.core.recommend2.ChannelInfo;
import com.jalrevo.moerfinance.core.recommend2.CourseList;
import com.jalrevo.moerfinance.core.recommend2.HomePageData;
import com.jalrevo.moerfinance.core.recommend2.RowInfo;
import com.jalrevo.moerfinance.core.recommend2.StockItem;
import com.jalrevo.moerfinance.core.recommend2.SwitchInfo;
import com.jalrevo.moerfinance.core.feed.FeedInfo;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.preferencestock.impl.StockInfo;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.service.ReadService;
import com.jalrevo.moerfinance.topic.model.Topic;
import com.jalrevo.moerfinance.utils.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页接口数据解析
 */
public class HomePageParser extends BaseNetworkResponseParser implements ReadService {
    /**
     * Log tag for most catch blocks here; parseDialogAd, parseAd and parseTodayTuyere log under
     * the class name instead.
     */
    private static final String TAG = "HomePageParser";

    /**
     * <pre>
     *  json:{'indexBanner':[]}
     * </pre>
     *
     * @param page 首页Banner、股市动向
     */
    @Override
    public void parseBanners(String httpResponse, HomePageData page) throws MoerException {
        // Only the body that unwrapResult returns is parsed, not the raw response. A malformed
        // body is logged and page is left untouched.
        String httpResponse1 = this.unwrapResult(httpResponse);
        try {
            JSONObject e = new JSONObject(httpResponse1);
            parseIndexBanner(page, e);
        } catch (JSONException exception) {
            Logger.error(TAG, "首页解析错误", exception, httpResponse);
        }

    }

    /**
     * 解析股市动向
     */
    private HomePageData parseIndexBanner(HomePageData page, JSONObject jsonObject) throws JSONException {
        // optJSONArray gives null when the key is missing or is not an array, and in that case the
        // page's banners are left as they were.
        JSONArray banner = jsonObject.optJSONArray("indexBanner");

        if (banner != null) {
            ArrayList<StockItem> stockItems = new ArrayList<>();
            for (int i = 0, N = banner.length(); i < N; i++) {
                // getJSONObject throws on a non-object entry, which jumps to the caller's catch
                // before setBanners, so one bad entry drops the whole banner list.
                JSONObject itemJson = banner.getJSONObject(i);
                StockItem stockItem = new StockItem();
                stockItem.setImageUrl(itemJson.optString("mOperationIndexRecommend_imgUrl"));
                stockItem.setRecommendId(itemJson.optString("mOperationIndexRecommend_recommendId"));
                stockItem.setMainTitle(itemJson.optString("mOperationIndexRecommend_mainTitle"));
                stockItem.setSubTitle(itemJson.optString("mOperationIndexRecommend_subTitle"));
                stockItem.setTag(itemJson.optString("mOperationIndexRecommend_tag"));
                stockItem.setPubTime(itemJson.optString("article_pubTime"));
                // optInt yields 0 when subType is missing or not numeric.
                stockItem.setSubType(Integer.valueOf(itemJson.optInt("subType")));
                stockItem.setUserName(itemJson.optString("userName"));
                stockItem.setHeadImg(itemJson.optString("headImg"));
                stockItem.setUrl(itemJson.optString("mOperationIndexRecommend_url"));
                stockItem.setFirstIndex(itemJson.optString("first_index"));
                stockItem.setSecondIndex(itemJson.optString("second_index"));
                stockItem.setFreeFlag(itemJson.optString("article_freeFlag"));
                stockItems.add(stockItem);
            }
            page.setBanners(stockItems);
        }
        return page;
    }
    
    @Override
    public ChannelInfo parseDialogAd(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);
        ChannelInfo item = new ChannelInfo();
        // An empty or null body skips parsing and returns a ChannelInfo with no fields set, never
        // null.
        if(!TextViewUtils.isEmptyOrNull(s)) {
            try {
                JSONObject e = new JSONObject(s);
                item.setId(e.optString("adcertiseId"));      //广告弹窗id      
                item.setImageUrl(e.optString("img_url"));         //广告弹窗img_url
                item.setLinkUrl(e.optString("url"));              //广告弹窗跳转url地址
                item.setState(e.optString("state"));             //是否开启
            } catch (JSONException exception) {
                Logger.error(this.getClass().getName(), "弹窗广告位解析错误", exception, httpResponse);
            }
        }

        return item;
    }

    private AdInfo parseAdItem(JSONObject json) {
        AdInfo GGV5 = new AdInfo();
        GGV5.setImageUrl(json.optString("img_url"));
        GGV5.setLinkUrl(json.optString("url"));
        // Visible only for the exact string "1"; "0", "true" or a missing state (optString gives
        // "") all hide the ad.
        GGV5.setVisible("1".equals(json.optString("state")));
        return GGV5;
    }
    

    @Override
    public AdInfo parseAd(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);

        // Stays null when the body is not valid JSON, so callers of parseAd must handle a null
        // result.
        AdInfo item = null;
        try {
            JSONObject ex = new JSONObject(s);
            item = this.parseAdItem(ex);
        } catch (JSONException exception) {
            Logger.error(this.getClass().getName(), "港股广告位解析错误", exception, httpResponse);
        }

        return item;
    }

    /**
     * 解析优惠券专题图片或专题列表
     */
    @Override
    public ReportItem parseCouponCards(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);

        // Unlike parseAd, a bad body still returns this non-null ReportItem, with neither picture
        // nor topics set.
        ReportItem item = new ReportItem();

        try {
            JSONObject ex = new JSONObject(s);
            JSONArray pictures = ex.optJSONArray("couponTopicsPictureList");
            JSONObject picture;
            // The picture list wins: when it has at least one entry, only its first element is
            // used and topics are never set; otherwise topics are set instead.
            if(pictures != null && pictures.length() > 0) {
                picture = pictures.optJSONObject(0);
                CouponTopicPicture couponTopicsPicture = new CouponTopicPicture();
                couponTopicsPicture.setId(picture.optString("mCouponTopic_id"));
                couponTopicsPicture.setImgUrl(picture.optString("mCouponTopic_imgUrl"));
                couponTopicsPicture.setLandPosition(picture.optString("mCouponTopic_landPosition"));
                item.setPicture(couponTopicsPicture);
            } else {
                // Created even when mCouponTopicList is missing, so the result then carries an
                // empty topic list rather than null.
                List topics = new ArrayList();
                JSONArray couponTopicsList = ex.optJSONArray("mCouponTopicList");
                if(couponTopicsList != null) {
                    for(int i = 0; i < couponTopicsList.length(); ++i) {
                        picture = couponTopicsList.optJSONObject(i);
                        CouponTopic couponTopic = new CouponTopic();
                        couponTopic.setTopic(picture.optString("mCouponTopic_topic"));
                        couponTopic.setUserId(picture.optString("mCouponTopic_userId"));
                        couponTopic.setId(picture.optString("mCouponTopic_id"));
                        // The card list parsing is delegated to CouponCardRepository, which
                        // gives an empty list when "cardAndCouponsList" is missing.
                        couponTopic.setCardList(CouponCardRepository.getInstance().parseCouponCardsFromJson(picture.optJSONArray("cardAndCouponsList")));
                        topics.add(couponTopic);
                    }
                }
                item.setTopics(topics);
            }
        } catch (JSONException exception) {
            Logger.error(TAG, "parseCouponCardBeanList", exception, httpResponse);
        }

        return item;
    }

    @Override
    public SwitchInfo parseFreeCouponEntrance(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);

        SwitchInfo item = new SwitchInfo();

        try {
            JSONObject ex = new JSONObject(s);
            // A missing showFlag defaults to false, so the entrance stays off unless the body
            // turns it on.
            item.setEnabled(ex.optBoolean("showFlag", false));
            item.setForwardUrl(ex.optString("forwardUrl"));
        } catch (JSONException exception) {
            Logger.error(TAG, "parseFreeCouponEntrance", exception, httpResponse);
        }

        return item;
    }

    @Override
    public List<RowInfo> parseTopicRecommendTabs(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);
        // Returned even after a JSONException, so a bad body yields an empty tab list, not null.
        ArrayList item = new ArrayList();

        try {
            // The body must be a top-level JSON array; an object body throws here and the list
            // stays empty.
            JSONArray e = new JSONArray(s);

            for(int i = 0; i < e.length(); ++i) {
                JSONObject itemJson = e.optJSONObject(i);
                RowInfo topicRecommendTab = new RowInfo();
                topicRecommendTab.setTabName(itemJson.optString("tab_name"));
                topicRecommendTab.setTabPosition(itemJson.optString("tab_position"));
                topicRecommendTab.setTabType(itemJson.optInt("tab_type"));
                topicRecommendTab.setTabEvent(itemJson.optString("tab_event"));
                topicRecommendTab.setTabFlag(itemJson.optInt("tab_flag"));
                topicRecommendTab.setTabGray(itemJson.optString("tab_gray"));
                topicRecommendTab.setItemEvent(itemJson.optString("item_event"));
                topicRecommendTab.setTabClickEvent(itemJson.optString("tab_click_event"));
                item.add(topicRecommendTab);
            }
        } catch (JSONException exception) {
            Logger.error(TAG, "parseTopicRecommendTab", exception, httpResponse);
        }

        return item;
    }

    /**
     * Builds one feed entry from a lstDetail element. The keys topFlag, hotFlag and subjectFlag
     * count as true only for "1": topFlag "1" sets top, while "0" or an absent key does not.
     * optInt and optLong fall back to 0.
     */
    private FeedInfo parseTopicRecommendItem(JSONObject json) {
        FeedInfo topicRecommend = new FeedInfo();
        topicRecommend.setCreateTime(json.optString("createTime"));
        topicRecommend.setTag(json.optString("tag"));
        topicRecommend.setObjUrl(json.optString("objUrl"));
        topicRecommend.setHasStockFromFlag(json.optString("hasStock"));
        topicRecommend.setAuthorId(json.optString("authorId"));
        topicRecommend.setContent(json.optString("content"));
        topicRecommend.setImgUrl(json.optString("imgUrl"));
        topicRecommend.setNewImgUrl(json.optString("new_imgUrl"));
        topicRecommend.setTitle(json.optString("title"));
        topicRecommend.setObjType(json.optString("objType"));
        topicRecommend.setImgType(json.optString("imgType"));
        topicRecommend.setAuthorPortrait(json.optString("authorPortrait"));
        topicRecommend.setAuthorName(json.optString("authorName"));
        topicRecommend.setBackground(json.optString("background"));
        topicRecommend.setNewBackground(json.optString("new_background"));
        topicRecommend.setHasVideoFromFlag(json.optString("hasVideo"));
        topicRecommend.setObjId(json.optString("objId"));
        topicRecommend.setFreeFromFlag(json.optString("freeFlag"));
        topicRecommend.setLiveInfo(json.optString("liveInfo"));
        topicRecommend.setFixPosition(json.optInt("fixPosition"));
        topicRecommend.setTop("1".equals(json.optString("topFlag")));
        topicRecommend.setHot("1".equals(json.optString("hotFlag")));
        topicRecommend.setGroupId(json.optString("gid"));
        topicRecommend.setMessageId(json.optString("mid"));
        topicRecommend.setSendTime(json.optLong("sendtime"));
        topicRecommend.setSubject("1".equals(json.optString("subjectFlag")));
        JSONArray list = json.optJSONArray("stockInfo");
        // Stocks are set only when stockInfo is present and are left unset otherwise.
        if(list != null) {
            ArrayList stocks = new ArrayList();

            for(int i = 0; i < list.length(); ++i) {
                JSONObject jsonObject = list.optJSONObject(i);
                StockInfo stockInfo = new StockInfo();
                stockInfo.setStockName(jsonObject.optString("stockName"));
                stockInfo.setStockCode(jsonObject.optString("stockCode"));
                stockInfo.setChangeRate(jsonObject.optString("changeRate"));
                stocks.add(stockInfo);
            }

            topicRecommend.setStocks(stocks);
        }

        JSONArray imageArray = json.optJSONArray("lstImage");
        ArrayList images = new ArrayList();
        // The list is attached before it is filled, so the adds below land in that same list; a
        // missing lstImage leaves it empty rather than null.
        topicRecommend.setImages(images);
        if(imageArray != null) {
            for(int i = 0; i < imageArray.length(); ++i) {
                images.add(imageArray.optString(i));
            }
        }

        // 处理subjects 数据
        try {
            // When lst is missing, subjects is null and toString throws; the broad catch then
            // leaves topics unset but still returns the item.
            JSONArray subjects = json.optJSONArray("lst");
            Type type = new TypeToken<List<Topic>>() {
            }.getType();
            List<Topic> topics = GsonUtils.fromJsonList(subjects.toString(), type);
            topicRecommend.setTopics(topics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return topicRecommend;
    }

    @Override
    public List<FeedInfo> parseTopicRecommendFlow(String httpResponse, boolean refresh, HomePageData dto) throws MoerException {
        String s = this.unwrapResult(httpResponse);

        try {
            JSONObject e = new JSONObject(s);
            // These header fields are written before lstDetail is checked, so dto is updated even
            // when the method returns null.
            dto.setFooterText(e.optString("msgRenew"));
            dto.setHeaderTitle(e.optString("feedTime"));
            // rtMax is recorded only on refresh, so loading further pages keeps the update time
            // from the last refresh.
            if(refresh) {
                dto.setUpdateTime(e.optString("rtMax"));
            }

            dto.setCount(e.optInt("lstCount"));
            JSONArray rtMax = e.optJSONArray("lstDetail");
            // A missing lstDetail returns null, while an empty lstDetail returns an empty list;
            // callers must tell these apart.
            if(rtMax == null) {
                return null;
            }
            ArrayList list = new ArrayList();

            // Elements are converted in order, so the result keeps the order of lstDetail.
            for(int i = 0; i < rtMax.length(); ++i) {
                JSONObject jsonObject = rtMax.optJSONObject(i);
                FeedInfo feedItem = this.parseTopicRecommendItem(jsonObject);
                if(feedItem != null) {
                    list.add(feedItem);
                }
            }

            return list;
        } catch (JSONException exception) {
            Logger.error(TAG, "parseTopicRecommendFlow", exception, httpResponse);
            return null;
        }
    }

    @Override
    public int parseCount(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);
        // An empty or null body gives 0; any other body must be a plain integer. For example, "42"
        // gives 42, while "4.2" makes Integer.parseInt throw NumberFormatException out of this
        // method.
        return TextViewUtils.isEmptyOrNull(s)?0:Integer.parseInt(s);
    }

    @Override
    public Map<String, String> parseMatchInfo(String httpResponse) throws MoerException {
        // Always returned non-null; on a bad body it is empty, otherwise it holds both keys, with
        // "" for any that is absent.
        ArrayMap item = new ArrayMap();
        String s = this.unwrapResult(httpResponse);

        try {
            JSONObject e = new JSONObject(s);
            item.put("dictionary", e.optString("dictionary"));
            item.put("relations", e.optString("relations"));
        } catch (JSONException exception) {
            Logger.error(TAG, "parseMatchInfo", exception, httpResponse);
        }

        return item;
    }

    @Override
    public CourseList parseTabCourse(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);

        // Stays null when the body cannot be parsed, so callers must null-check the course list.
        CourseList item = null;
        try {
            JSONObject e = new JSONObject(s);
            item = new CourseList(e);
        } catch (JSONException exception) {
            Logger.error(TAG, "parseTabCourse", exception, httpResponse);
        }

        return item;
    }

    @Override
    public ArticleBlock parseTodayTuyere(String httpResponse) throws MoerException {
        String s = this.unwrapResult(httpResponse);
        ArticleBlock item = new ArticleBlock();
        // An empty or null body returns an empty ArticleBlock, not null.
        if(!TextViewUtils.isEmptyOrNull(s)) {
            try {
                JSONObject ex = new JSONObject(s);
                item.setTitle(ex.optString("module_title"));
                item.setRecommendDate(ex.optString("recommend_date"));
                List items = new ArrayList();
                JSONArray jsonArray = ex.optJSONArray("list");
                // Fewer than two articles returns null, for example a list of one entry or a
                // missing list, and the title and date already set are dropped; two or more
                // articles are all kept.
                if(jsonArray != null && jsonArray.length() >= 2) {
                    for(int i = 0, N = jsonArray.length(); i < N; i++) {
                        JSONObject article = jsonArray.optJSONObject(i);
                        items.add(new ArticleBlock.BlockItem(article));
                    }
                    item.setItems(items);
                } else {
                    return null;
                }
            } catch (JSONException exception) {
                Logger.error(this.getClass().getName(), "今日风口解析错误", exception, httpResponse);
            }
        }

        return item;
    }

}
