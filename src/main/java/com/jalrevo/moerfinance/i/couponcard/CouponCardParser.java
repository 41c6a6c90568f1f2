package com.jalrevo.moerfinance.i.couponcard;

import com.jalrevo.moerfinance.core.couponcard.AuthorListBean;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.exception.MoerException;

import java.util.ArrayList;

import org.json.JSONArray;

/**
 * 优惠券卡片数据解析器
 */

public interface CouponCardParser {
	/**
	 * 解析优惠券卡片数据
	 *
	 * @param json 服务器数据
	 * @return 返回优惠券卡片列表
	 */
	public ArrayList<CouponCardBean> parseCouponCards(String json) throws MoerException;

	/**
	 * 解析优惠券卡片数据
	 *
	 * @param response json数组
	 * @return 返回优惠券卡片列表
	 */
	public ArrayList<CouponCardBean> parseCouponCardArray(JSONArray response) throws MoerException;

	/**
	 * 解析作者列表数据
	 *
	 * @param json 服务器返回的数据
	 * @return 返回作者列表
	 */
	public ArrayList<AuthorListBean> parseAuthorList(String json) throws MoerException;
}
