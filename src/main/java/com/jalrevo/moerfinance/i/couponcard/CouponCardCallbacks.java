package com.jalrevo.moerfinance.i.couponcard;

import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 请求优惠券卡片数据的接口
 */
public interface CouponCardCallbacks {
	/**
	 * 请求用户的卡券数量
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
	 */
	public void requestCouponCardsByType(Paginator paginator, HttpCallback callback);

	/**
	 * 创建卡券
	 */
	public void createCoupons(String couponCardType, String serviceType, String authorId, String denomination, int denominationType, HttpCallback callback);

	/**
	 * 请求发券人查看的卡券详情
	 */
	public void fetchBossCardDetails(String couponCardId, String couponCardType, String authorId, HttpCallback callback);

	/**
	 * 发放卡券
	 */
	public void giveOutCoupon(String couponUserId, String conditionId, String denomination, String denominationType, HttpCallback callback);

	/**
	 * 请求卡券详情
	 */
	public void fetchCouponDetails(String couponCardId, String authorId, HttpCallback callback);

	/**
	 * 请求用户所有的优惠券信息
	 */
	public void fetchCouponStatus(HttpCallback callback);

	/**
	 * 请求卡券活动的作者信息
	 */
	public void fetchActivityAuthors(String couponCardId, HttpCallback callback);

	/**
	 * 抢券
	 */
	public void grabCoupon(String couponCardId, String authorId, HttpCallback callback);
}
