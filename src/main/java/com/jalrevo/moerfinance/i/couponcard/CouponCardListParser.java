package com.jalrevo.moerfinance.i.couponcard;

import com.jalrevo.moerfinance.core.couponcard.CouponCard;
import com.jalrevo.moerfinance.core.couponcard.CouponTypeInfo;
import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 优惠券卡片数据解析器
 */

public interface CouponCardListParser {

	/**
	 * 解析优惠券的基本内容
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public CouponCard fetchCouponCardBase(String response) throws MoerException;

	/**
	 * 解析优惠券列表
	 *
	 * @param response JSON数组对象
	 * @return 返回优惠券卡片列表
	 * @throws MoerException
	 */
	public ArrayList<CouponCard> parseCouponCardList(JSONArray response) throws MoerException;

	/**
	 * 解析优惠券的附加内容
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public CouponCard fetchCouponCardExtra(String response) throws MoerException;

	/**
	 * 解析优惠券的详情
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public CouponCard fetchCouponCardDetailInfo(String response) throws MoerException;

	/**
	 * 解析优惠券列表
	 *
	 * @param response 服务器返回数据
	 * @return 返回优惠券卡片列表
	 * @throws MoerException
	 */
	public ArrayList<CouponCard> fetchCouponCardItems(String response) throws MoerException;

	/**
	 * 解析优惠卷的数量
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public int fetchCouponCardQuantity(String response) throws MoerException;

	/**
	 * 解析优惠券卡片的数值
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public int fetchCouponCardValue(String response) throws MoerException;

	/**
	 * 解析优惠券卡片状态
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public CouponCard fetchCouponCardState(String response) throws MoerException;

	/**
	 * 解析优惠券记录
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public CouponCard fetchCouponCardRecord(String response) throws MoerException;

	/**
	 * 解析优惠券类型信息列表
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public List<CouponTypeInfo> fetchCouponTypes(String response) throws MoerException;

	/**
	 * 解析最新的优惠券
	 *
	 * @param response 服务器返回数据
	 * @throws MoerException
	 */
	public CouponCard fetchCouponCardLatest(String response) throws MoerException;
}
