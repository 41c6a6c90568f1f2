/*
 * Turns coupon JSON responses into CouponCard objects, card lists, type lists and integer counts.
 * Each fetch method first passes the raw string through unwrapResult, then reads fields with
 * optString, so an absent key becomes an empty string instead of an error. Three private builders
 * hold the field mapping: buildCouponCardFromUser and buildCouponCardFromList prefer per-user keys
 * and fall back to coupon keys when a value tests empty, while buildCouponCardFromCoupon reads
 * coupon-level keys. JSON errors are logged and not rethrown, so depending on the method the
 * caller gets an empty card, null, a partial or empty list, or 0.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.CouponTypeInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.couponcard.CouponCardListParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠券解析类
 */

public class CouponCardParser2 extends BaseNetworkResponseParser implements CouponCardListParser {

    private static final String TAG = "CouponCardParsers";

    /**
     * 只返回id的简单信息即可
     */
    @Override
    public CouponCard fetchCouponCardBase(String originalResult) throws MoerException {
        // unwrapResult unwraps the response envelope; any MoerException it throws passes to the
        // caller uncaught.
        String realData = unwrapResult(originalResult);
        // The card is created before parsing, so a body that is not a JSON object, or one without
        // a "cardInfo" object, still yields a non-null card with no fields set.
        CouponCard card = new CouponCard();
        try {
            JSONObject response = new JSONObject(realData);
            JSONObject cardInfo = response.optJSONObject("cardInfo");
            if (cardInfo == null) {
                return card;
            }
            // Only the id is copied from the nested "cardInfo" object, and it is an empty string
            // when "mcardCoupons_id" is absent.
            card.setId(cardInfo.optString("mcardCoupons_id"));
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "创建卡券解析错误:" + e.getLocalizedMessage(), e, originalResult);
            e.printStackTrace();
        }
        return card;
    }

    @Override
    public CouponCard fetchCouponCardExtra(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        // The card is created only after the JSONObject constructor succeeds, so a body that is
        // not a JSON object returns null and callers must check for it.
        CouponCard card = null;
        try {
            JSONObject response = new JSONObject(realData);
            card = new CouponCard();
            // Fields are read flat from the top-level object, not from a nested "mcardCoupons" or
            // "mcardCouponsUser" object as the other single-card methods do.
            card.setId(response.optString("mcardCouponsUser_id"));
            card.setOfferValue(response.optString("mcardCouponsUser_money"));
            card.setType(response.optString("mcardCouponsUser_checkoutType"));
            card.setCardType(response.optString("mcardCouponsUser_type"));
            card.setCouponCardType(response.optString("mcardCouponsUser_type"));
            card.setCreateUserId(response.optString("mcardCouponsUser_createUserid"));
            card.setCardDescription(response.optString("mDesc"));
            card.setMasterName(response.optString("userName"));
            card.setMasterUrl(response.optString("user_img"));
            card.setOverdueTime(response.optString("mcardCouponsUser_overdueTime"));
            card.setBeginTime(response.optString("mcardCouponsUser_beginTime"));
            card.setGoodsType(response.optString("mcardCouponsUser_goodsType"));
            // The use condition comes from "mCardCouponsUser_lowerPrice" when that value is
            // non-empty, otherwise from "mCoupon_lowerPrice"; for example, a response holding only
            // "mCoupon_lowerPrice":"100" yields "100".
            card.setUseCondition(response.optString(
                    TextViewUtils.isEmptyOrNull(response.optString("mCardCouponsUser_lowerPrice"))
                            ? "mCoupon_lowerPrice" : "mCardCouponsUser_lowerPrice"));
            card.setName(response.optString("mCard_name"));
            card.setStudioId(response.optString("mCard_goodsId"));
        } catch (JSONException e) {
            Logger.error(TAG, "卡券详情解析错误", e, originalResult);
            e.printStackTrace();
        }
        return card;
    }

    /**
     * 校验卡券详情
     */
    @Override
    public CouponCard fetchCouponCardLatest(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        CouponCard card = new CouponCard();
        try {
            JSONObject response = new JSONObject(realData);
            // getJSONObject throws JSONException when "mcardCoupons" is absent, so the empty card
            // is returned.
            card = buildCouponCardFromCoupon(response.getJSONObject("mcardCoupons"));
            // Status is read from the top-level response, not from the nested "mcardCoupons"
            // object, and is an empty string when absent.
            card.setStatus(response.optString("status"));
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "卡券校验解析错误:" + e.getLocalizedMessage(), e, originalResult);
            e.printStackTrace();
        }
        return card;
    }

    @Override
    public CouponCard fetchCouponCardDetailInfo(String originalResult) throws MoerException {

        String realData = unwrapResult(originalResult);
        CouponCard card = null;
        try {
            JSONObject response = new JSONObject(realData);
            // optJSONObject returns null when the key is missing or not an object, which is why
            // the child id below falls back to an empty string instead of failing.
            JSONObject mcardCouponsUser = response.optJSONObject("mcardCouponsUser");
            // Card fields come from "mcardCoupons", but the child id comes from the separate
            // "mcardCouponsUser" object; if "mcardCoupons" is absent getJSONObject throws
            // JSONException and null is returned.
            card = buildCouponCardFromUser(response.getJSONObject("mcardCoupons"));
            card.setStatus(response.optString("status"));
            card.setChildCardId(mcardCouponsUser == null ? "" : mcardCouponsUser.optString("mcardCouponsUser_id"));
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "抢卡券解析错误:" + e.getLocalizedMessage(), e, originalResult);
            e.printStackTrace();
        }
        return card;
    }

    /**
     * Maps one coupon object, preferring per-user "mcardCouponsUser_*" keys and falling back to
     * coupon keys such as "mCoupon_*", "mcardCoupons_createUserid" or "checkoutType" when the
     * preferred value tests empty. The json argument must be non-null.
     */
    private CouponCard buildCouponCardFromUser(JSONObject json) {
        CouponCard card = new CouponCard();
        // 卡券Id
        String cardId = json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_cardId"))
                        ? "mCoupon_id" : "mcardCouponsUser_cardId");
        // The id is resolved in up to three steps: "mcardCouponsUser_cardId", else "mCoupon_id",
        // else "mcardCouponsUser_id". For example, an object holding only
        // "mcardCouponsUser_id":"7" gets id "7".
        card.setId(
                TextViewUtils.isEmptyOrNull(cardId) ?
                        json.optString("mcardCouponsUser_id") : cardId);

        // 创建人Id
        card.setCreateUserId(
                json.optString(TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_createUserid"))
                        ? "mcardCoupons_createUserid" : "mcardCouponsUser_createUserid"));
        // 用户Id
        card.setOwnUserId(json.optString("mcardCouponsUser_userId"));
        // 额度
        card.setOfferValue(json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_money"))
                    ? "mCoupon_denomination" : "mcardCouponsUser_money"));
        // 支付类型
        card.setType(
                json.optString(TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_checkoutType"))
                        ? "checkoutType" : "mcardCouponsUser_checkoutType"));
        // 卡券类型
        card.setCardType(json.optString("mcardCouponsUser_type"));
        // 卡券类型（新字段）
        card.setCouponCardType(json.optString("mCoupon_couponType"));
        // 卡券描述
        card.setCardDescription(json.optString("mDesc"));
        // master信息
        card.setMasterName(json.optString("userName"));
        // The overdue time below follows the same prefer-then-fallback rule, but it picks between
        // the two values instead of between the two keys, which gives the same result.
        card.setMasterUrl(json.optString("user_img"));
        // 卡券 过期时间
        card.setOverdueTime(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_overdueTime"))
                    ? json.optString("mCoupon_expiration_date") : json.optString("mcardCouponsUser_overdueTime"));
        // 生效时间
        card.setBeginTime(json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_beginTime"))
                        ? "mCoupon_effective_date" : "mcardCouponsUser_beginTime"));
        // 总有效期
        card.setTimeOfDuration(json.optString("mcardCoupons_allEndTime"));
        // 总数量
        card.setTotalCount(json.optString("mcardCouponsUse_totalCount"));
        // 已领取数量
        card.setHasReceiveCount(json.optString("mcardCouponsUse_cardCount"));
        // 商品ID
        card.setGoodsId(json.optString("mCoupon_goodsId"));
        // 商品类型
        card.setGoodsType(json.optString(TextViewUtils.isEmptyOrNull(json.optString("mCoupon_goodsType"))
                ? "mcardCouponsUser_goodsType" : "mCoupon_goodsType"));

        // The name has no fallback key. The count fields set above stay as the raw strings from
        // the JSON and are not parsed into numbers here.
        card.setName(json.optString("mCard_name"));
        card.setUseCondition(json.optString(TextViewUtils.isEmptyOrNull(json.optString("mCardCouponsUser_lowerPrice"))
                ? "mCoupon_lowerPrice" : "mCardCouponsUser_lowerPrice"));
        return card;
    }

    @Override
    public ArrayList<CouponCard> fetchCouponCardItems(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        // The list exists before parsing, so a body that is not a JSON array returns an empty list
        // rather than null.
        ArrayList<CouponCard> list = new ArrayList<CouponCard>();
        try {
            JSONArray response = new JSONArray(realData);
            fillCardList(response, list);
        } catch (JSONException e) {
            Logger.error(getClass().getName(), "卡券列表解析错误:" + e.getLocalizedMessage(), e, originalResult);
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public ArrayList<CouponCard> parseCouponCardList(JSONArray response) {
        ArrayList<CouponCard> list = new ArrayList<>();
        if (response == null) {
            return list;
        }
        try {
            fillCardList(response, list);
        } catch (JSONException e) {
            // Logs list.toString(), the cards parsed before the failure, not the input array, and
            // those cards are still returned to the caller.
            Logger.error(getClass().getName(), "卡券解析错误:" + e.getLocalizedMessage(), e, list.toString());
        }
        return list;
    }

    /**
     * Appends one card per element in array order. getJSONObject throws JSONException on a
     * non-object element, which ends the loop with the earlier cards already in the list.
     */
    private void fillCardList(JSONArray response, ArrayList<CouponCard> list) throws JSONException {
        int numberOfItems = response.length();
        for (int i = 0; i < numberOfItems; i++) {
            list.add(buildCouponCardFromList(response.getJSONObject(i)));
        }
    }

    /**
     * 解析优惠券的数量
     */
    @Override
    public int fetchCouponCardQuantity(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        try {
            JSONObject response = new JSONObject(realData);
            // "cardCount" is read as a string and parsed as a decimal int, so a JSON number 3
            // gives "3" and then 3, and a missing key gives "0" and then 0.
            return Integer.parseInt(response.optString("cardCount", "0"));
        } catch (Exception e) {
            Logger.error(TAG, "parseCouponCardTotalCount: 优惠券数量解析错误");
        }
        return 0;
    }

    /**
     * 解析赠送记录数量
     */
    @Override
    public int fetchCouponCardValue(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        try {
            JSONObject response = new JSONObject(realData);
            // Same steps as fetchCouponCardQuantity but reads "presentCount"; a missing key gives
            // 0, and a non-numeric value is logged and also gives 0.
            return Integer.parseInt(response.optString("presentCount", "0"));
        } catch (Exception e) {
            Logger.error(TAG, "parseGiftCount: 赠送记录数量", e, originalResult);
        }
        return 0;
    }

    /**
     * 解析撰稿人自己的卡券详情
     */
    @Override
    public CouponCard fetchCouponCardState(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        // The card stays null until buildCouponCardFromCoupon returns, so a body that is not a
        // JSON object also returns null.
        CouponCard card = null;
        try {
            JSONObject response = new JSONObject(realData);
            // The "mcardCouponsUser" object is passed to the coupon-level builder, which reads
            // keys such as "mcardCoupons_id" and "mcardCoupons_money" from it.
            card = buildCouponCardFromCoupon(response.getJSONObject("mcardCouponsUser"));
            // An absent "mcardCouponsUser" makes getJSONObject throw JSONException, so null is
            // returned.
            card.setStatus(response.optString("status"));
        } catch (JSONException e) {
            Logger.error(TAG, "parseMasterHimselfCouponDetail: 撰稿人自己的卡券详情解析错误", e, originalResult);
        }
        return card;
    }

    @Override
    public CouponCard fetchCouponCardRecord(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        CouponCard card = new CouponCard();
        try {
            JSONObject response = new JSONObject(realData);
            // Only the top-level "id" is read. A parse failure is logged and the card comes back
            // with no id set.
            card.setId(response.optString("id"));
        } catch (JSONException e) {
            Logger.error(TAG, "parsePersonalCouponCard: 个人卡券解析错误", e, originalResult);
        }
        return card;
    }

    /**
     * 解析列表中的单个卡券
     */
    private CouponCard buildCouponCardFromList(JSONObject json) {
        // Uses the same prefer-then-fallback mapping and three-step id resolution as
        // buildCouponCardFromUser, and additionally sets the studio id from "mCard_goodsId".
        CouponCard card = new CouponCard();
        // 卡券Id
        String cardId = json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_cardId"))
                        ? "mCoupon_id" : "mcardCouponsUser_cardId");
        card.setId(
                TextViewUtils.isEmptyOrNull(cardId) ?
                        json.optString("mcardCouponsUser_id") : cardId);
        // 卡券名称
        card.setName(json.optString("mCard_name"));
        // 创建人Id
        card.setCreateUserId(
                json.optString(TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_createUserid"))
                        ? "mcardCoupons_createUserid" : "mcardCouponsUser_createUserid"));
        // 用户Id
        card.setOwnUserId(json.optString("mcardCouponsUser_userId"));
        // 额度
        card.setOfferValue(json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_money"))
                    ? "mCoupon_denomination" : "mcardCouponsUser_money"));
        // 支付类型
        card.setType(
                json.optString(TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_checkoutType"))
                        ? "checkoutType" : "mcardCouponsUser_checkoutType"));

        // 卡券类型
        card.setCardType(json.optString("mcardCouponsUser_type"));
        // 卡券类型（新字段）
        card.setCouponCardType(json.optString("mCoupon_couponType"));
        // 卡券描述
        card.setCardDescription(json.optString("mDesc"));
        // master信息
        card.setMasterName(json.optString("userName"));
        card.setMasterUrl(json.optString("user_img"));
        // 卡券 过期时间
        card.setOverdueTime(json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_overdueTime"))
                        ? "mCoupon_expiration_date" : "mcardCouponsUser_overdueTime"));
        // 生效时间
        card.setBeginTime(json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCouponsUser_beginTime"))
                        ? "mCoupon_effective_date" : "mcardCouponsUser_beginTime"));
        // 总有效期
        card.setTimeOfDuration(json.optString("mcardCoupons_allEndTime"));
        // 总数量
        card.setTotalCount(json.optString("mcardCouponsUse_totalCount"));
        // 已领取数量
        card.setHasReceiveCount(json.optString("mcardCouponsUse_cardCount"));
        // 商品ID
        card.setGoodsId(json.optString("mCoupon_goodsId"));
        // 商品类型
        card.setGoodsType(json.optString(TextViewUtils.isEmptyOrNull(json.optString("mCoupon_goodsType"))
                ? "mcardCouponsUser_goodsType" : "mCoupon_goodsType"));

        card.setUseCondition(json.optString(TextViewUtils.isEmptyOrNull(json.optString("mCardCouponsUser_lowerPrice"))
                ? "mCoupon_lowerPrice" : "mCardCouponsUser_lowerPrice"));
        // studioId
        card.setStudioId(json.optString("mCard_goodsId"));
        return card;
    }

    /**
     * 填充卡券数据模型的值
     */
    private CouponCard buildCouponCardFromCoupon(JSONObject json) {
        // Reads mostly coupon-level "mcardCoupons_*" keys, with fallback keys only for the total
        // count and the use condition.
        CouponCard card = new CouponCard();
        // The json argument must not be null; callers obtain it with getJSONObject.
        card.setId(json.optString("mcardCoupons_id"));
        card.setOfferValue(json.optString("mcardCoupons_money"));
        card.setType(json.optString("mcardCoupons_checkoutType")); // 支付类型
        card.setCardType(json.optString("mcardCoupons_type"));
        // 卡券类型（新字段）
        card.setCouponCardType(json.optString("mCoupon_couponType"));
        card.setCreateUserId(json.optString("mcardCoupons_createUserid"));
        card.setCardDescription(json.optString("mCard_desc"));
        card.setMasterName(json.optString("userName"));
        card.setMasterUrl(json.optString("user_img"));
        card.setOverdueTime(json.optString("mcardCoupons_overdueTime"));
        // The begin time here comes from the creation time key, while the other builders use begin
        // or effective date keys.
        card.setBeginTime(json.optString("mcardCoupons_createTime"));
        card.setTimeOfDuration(json.optString("mcardCoupons_allEndTime"));
        // The total count falls back to "mcardCouponsUse_totalCount" when "mcardCoupons_total"
        // tests empty. For example, if only "mcardCouponsUse_totalCount":"50" is present, the
        // result is "50".
        card.setTotalCount(json.optString(
                TextViewUtils.isEmptyOrNull(json.optString("mcardCoupons_total"))
                        ? "mcardCouponsUse_totalCount" : "mcardCoupons_total"));
        // The default "0" is used only when the key is absent. Otherwise the value is kept as a
        // string.
        card.setHasReceiveCount(json.optString("mcardCouponsUse_cardCount", "0"));
        card.setGoodsId(json.optString("mCoupon_goodsId"));
        card.setGoodsType(json.optString("mCoupon_goodsType"));
        card.setName(json.optString("mCard_desc"));
        card.setUseCondition(json.optString(TextViewUtils.isEmptyOrNull(json.optString("mCardCouponsUser_lowerPrice"))
                ? "mCoupon_lowerPrice" : "mCardCouponsUser_lowerPrice"));
        // The name that is kept comes from "mCard_name", and it is an empty string when that key
        // is absent.
        card.setName(json.optString("mCard_name"));
        return card;
    }

    /**
     * 解析撰稿人的权限
     */
    @Override
    public List<CouponTypeInfo> fetchCouponTypes(String originalResult) throws MoerException {
        String realData = unwrapResult(originalResult);
        // The list stays null until the body parses as a JSON array, so a non-array response
        // returns null. A non-object element instead returns the entries built before it.
        List<CouponTypeInfo> list = null;
        try {
            JSONArray response = new JSONArray(realData);
            list = new ArrayList<>();
            int numberOfItems = response.length();
            for (int i = 0; i < numberOfItems; i++) {
                // Each element is passed as a JSONObject to the CouponTypeInfo constructor rather
                // than being mapped field by field here.
                list.add(new CouponTypeInfo(response.getJSONObject(i)));
            }
        } catch (JSONException e) {
            Logger.error(TAG, "parseWriterPermissions: 撰稿人权限解析错误", e, originalResult);
        }
        return list;
    }
}
