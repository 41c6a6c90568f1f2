package com.jalrevo.moerfinance.i.couponcard;

import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 优惠券卡片请求接口
 */

public interface CouponCardApi {
	/**
	 * 请求用户的卡券数量
	 *
	 * @param callback 回调接口
	 */
	public void fetchCardCount(HttpCallback callback);

	/**
	 * 按ID请求抢券前的卡券信息
	 *
	 * @param couponCardId 优惠券ID
	 */
	public void readyGrabCard(String couponCardId, HttpCallback callback);

	/**
	 * 分页请求优惠券列表
	 *
	 * @param paginator 分页器
	 * @param callback  回调接口
	 */
	public void loadCouponCardsByType(Paginator paginator, HttpCallback callback);

	/**
	 * 创建卡券
	 *
	 * @param callback 回调接口
	 */
	public void createCoupons(String couponCardType, String serviceType, String authorId, String denomination, int denominationType, HttpCallback callback);

	/**
	 * 请求发券人查看的卡券详情
	 *
	 * @param callback 回调接口
	 */
	public void fetchBossCardDetails(String couponCardId, String couponCardType, String authorId, HttpCallback callback);

	/**
	 * 发放卡券
	 *
	 * @param callback 回调接口
	 */
	public void giveOutCoupon(String couponUserId, String conditionId, String denomination, String denominationType, HttpCallback callback);

	/**
	 * 请求卡券详情
	 *
	 * @param callback 回调接口
	 */
	public void fetchCouponDetails(String couponCardId, String authorId, HttpCallback callback);

	/**
	 * 请求卡券活动的作者信息
	 *
	 * @param callback 回调接口
	 */
	public void fetchActivityAuthors(String couponCardId, HttpCallback callback);

	/**
	 * Parses a page of coupon cards and merges it into the cached cards.
	 *
	 * @param response the coupon card list response
	 * @param refresh  true to replace a non-empty cache with the parsed page
	 */
	public void cacheCouponCards(String response, boolean refresh) throws MoerException;

	/**
	 * 解析优惠券卡片状态
	 */
	public CouponCard fetchCouponCardStatus(String id) throws MoerException;

	/**
	 * 请求用户所有的优惠券信息
	 *
	 * @param callback 回调接口
	 */
	public void fetchCouponStatus(HttpCallback callback);

	/**
	 * 解析用户优惠券总览
	 */
	public CouponCard fetchCouponCardSummary(String userId) throws MoerException;

	/**
	 * Parses a page of coupon card authors and merges it into the cached authors.
	 *
	 * @param response the author list response
	 * @param refresh  true to replace a non-empty cache with the parsed page
	 */
	public void cacheAuthors(String response, boolean refresh) throws MoerException;

	/**
	 * 解析优惠券卡片信息
	 */
	public CouponCard fetchCouponCardInfo(String id) throws MoerException;

	/**
	 * 解析优惠券卡片详情
	 */
	public CouponCard fetchCouponCardDetail(String response) throws MoerException;

	/**
	 * 解析优惠券卡片数量
	 */
	public int fetchCouponCardCount(String id) throws MoerException;

	/**
	 * 解析优惠券卡片总量
	 */
	public int fetchCouponCardTotal(String id) throws MoerException;

	/**
	 * 解析优惠券卡片所属用户
	 */
	public CouponCard fetchCouponCardOwner(String id) throws MoerException;

	/**
	 * 解析优惠券卡片结果
	 */
	public CouponCard fetchCouponCardResult(String response) throws MoerException;

	/**
	 * 抢券
	 */
	public void grabCoupon(String couponCardId, String authorId, HttpCallback callback);

	/**
	 * 解析优惠券卡片列表
	 *
	 * @param json json数组
	 * @return 优惠券卡片列表
	 */
	public ArrayList<CouponCardBean> parseCouponCardsFromJson(JSONArray json) throws MoerException;

	/**
	 * Parses the coupon types and keeps them as the cached types.
	 * @param response the coupon type response
	 */
	public void cacheCouponTypes(String response) throws MoerException;
}
