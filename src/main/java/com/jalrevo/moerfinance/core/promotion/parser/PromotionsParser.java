/*
 * Turns JSON responses into promotion models: an activity summary, a list of sessions, and
 * invitation details with description, users and a share block. Each method passes the raw
 * response through the inherited unwrapResult and reads fields with org.json's opt getters, so
 * absent keys become defaults instead of errors. Text that is not valid JSON fails as a
 * MoerException that carries the raw response and code -3, and so does an array element that is
 * not an object.
 */
package com.jalrevo.moerfinance.core.promotion.parser;

import com.jalrevo.moerfinance.core.article.ContentItem;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.promotion.model.PromotionActivity;
import com.jalrevo.moerfinance.core.promotion.model.SalesCount;
import com.jalrevo.moerfinance.core.promotion.model.SessionGroup;
import com.jalrevo.moerfinance.core.promotion.model.SessionItemInfo;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionInfo;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionShare;
import com.jalrevo.moerfinance.core.promotion.model2.PromotionUser;
import com.jalrevo.moerfinance.stockdata.service.StockDataApi;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析邀请活动（getInvitation）、活动介绍（introduction）与赠送记录（presentRecords）。
 */
public class PromotionsParser extends BaseNetworkResponseParser implements StockDataApi {

    @Override
    public PromotionActivity getBlockInfoData(String response) throws MoerException {
        // The title goes into a new SessionGroup, and quantity and limit go into a SalesCount;
        // missing numbers read as 0 and a missing open reads as false.
        JSONObject json = parseObject(response);
        PromotionActivity activity = new PromotionActivity();
        activity.setOpen(json.optBoolean("open"));
        SessionGroup group = new SessionGroup();
        group.setTitle(json.optString("title"));
        activity.setGroup(group);
        SalesCount preparation = new SalesCount();
        preparation.setQuantity(json.optInt("quantity"));
        preparation.setLimit(json.optInt("limit"));
        activity.setPreparation(preparation);
        return activity;
    }

    @Override
    public ArrayList<SessionItemInfo> getBlockItemsData(String response) throws MoerException {
        ArrayList<SessionItemInfo> items = new ArrayList<>();
        try {
            // Expects the unwrapped text to be a JSON array; an object or malformed text throws
            // JSONException, which the catch below reports as MoerException.
            JSONArray array = new JSONArray(unwrapResult(response));
            for (int i = 0; i < array.length(); i++) {
                // Unlike the opt methods, getJSONObject throws when an element is not an object,
                // so one bad element fails the whole list instead of being skipped.
                JSONObject json = array.getJSONObject(i);
                SessionItemInfo item = new SessionItemInfo();
                item.setId(json.optString("id"));
                item.setSessionTitle(json.optString("title"));
                item.setStartTime(json.optString("startTime"));
                item.setEndTime(json.optString("endTime"));
                items.add(item);
            }
        } catch (JSONException e) {
            throw new MoerException(response, -3);
        }
        return items;
    }

    @Override
    public PromotionInfo getStockFinanceData(String response) throws MoerException {
        JSONObject json = parseObject(response);
        PromotionInfo info = new PromotionInfo();
        info.setPrizeContent(json.optString("prizeContent"));
        JSONArray description = json.optJSONArray("description");
        // The null check sits in the loop condition, so a missing description array leaves the
        // preset empty list untouched.
        for (int i = 0; description != null && i < description.length(); i++) {
            info.getDescription().add(new ContentItem(description.optString(i)));
        }
        JSONArray users = json.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            JSONObject item = users.optJSONObject(i);
            PromotionUser user = new PromotionUser();
            user.setPhone(item.optString("phone"));
            user.setLoginState(item.optString("loginState"));
            info.getUsers().add(user);
        }
        JSONObject share = json.optJSONObject("share");
        // The result's share stays null when the response has no share object, so callers must
        // check for null.
        if (share != null) {
            PromotionShare promotionShare = new PromotionShare();
            promotionShare.setTitle(share.optString("title"));
            promotionShare.setBrief(share.optString("brief"));
            promotionShare.setImageUrl(share.optString("imageUrl"));
            info.setShare(promotionShare);
        }
        return info;
    }

    /**
     * Used by both object-returning methods: it unwraps the response and parses it as one JSON
     * object.
     */
    private JSONObject parseObject(String response) throws MoerException {
        try {
            return new JSONObject(unwrapResult(response));
        } catch (JSONException e) {
            throw new MoerException(response, -3);
        }
    }
}
