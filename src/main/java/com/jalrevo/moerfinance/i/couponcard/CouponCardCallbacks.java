package com.jalrevo.moerfinance.i.couponcard;

import com.jalrevo.moerfinance.core.utils.Paginator;
import com.jalrevo.moerfinance.network.HttpCallback;

/**
 * 请求优惠券卡片数据的接口
 */
public interface CouponCardCallbacks {
	/**
	 * 请求优惠券卡片
	 */
	public void requestCouponCards(HttpCallback callback);

	/**
	 * 按ID请求优惠券
	 *
	 * @param id 优惠券ID
	 */
	public void requestCouponCardById(String id, HttpCallback callback);


	/**
	 * 分页请求优惠券列表
	 */
	public void requestCouponCardsByType(Paginator paginator, HttpCallback callback);

	/**
	 * 分页请求优惠券列表
	 */
	public void requestCouponCardPage(String userId, String countdownPositionStr, String type, String textState, int paginatorInt, HttpCallback callback);

	/**
	 * 按三个条件请求优惠券列表
	 */
	public void requestCouponCardByTriple(String userId, String countdownPositionStr, String courseId, HttpCallback callback);

	/**
	 * 按四个条件请求优惠券列表
	 */
	public void requestCouponCardFiltered(String userId, String countdownPositionStr, String textState, String couponCode, HttpCallback callback);

	/**
	 * 按两个条件请求优惠券列表
	 */
	public void requestCouponCardByPair(String userId, String countdownPositionString, HttpCallback callback);

	/**
	 * 请求用户所有的优惠券信息
	 */
	public void requestAllCouponCards(HttpCallback callback);

	/**
	 * 请求优惠券详情
	 */
	public void requestCouponCardDetail(String userId, HttpCallback callback);

	/**
	 * 根据优惠卷的code 和 是否有效 来获取优惠卷的列表
	 */
	public void requestCouponCardDetailPair(String code, String confirmInvalidDateState, HttpCallback callback);
}
