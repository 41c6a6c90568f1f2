/*
 * Turns server responses into lists of CouponCardBean and AuthorListBean. The two string entry
 * points first pass the raw response through unwrapResult and then read the result as a JSON
 * array, whose objects are mapped field by field. parseCouponCardArray skips the unwrap step and
 * takes an array that is already parsed. JSON errors are logged and end parsing early, and the
 * method returns whatever was added before the failure.
 */
package com.jalrevo.moerfinance.core.couponcard.parser;

import com.jalrevo.moerfinance.core.couponcard.AuthorListBean;
import com.jalrevo.moerfinance.core.couponcard.CouponCardBean;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 卡券列表信息解析
 **/
public class CouponCardParser extends BaseNetworkResponseParser implements com.jalrevo.moerfinance.i.couponcard.CouponCardParser {


	private static final String TAG = "CouponCardBeanParsers";

    @Override
	public ArrayList<CouponCardBean> parseCouponCards(String data) throws MoerException {
		// unwrapResult may throw MoerException before any parsing starts.
		String json = unwrapResult(data);
		ArrayList<CouponCardBean> couponCardBeans = new ArrayList<>();
		try {
			// Items are added as they are read, so if the third element is not an object the first
			// two stay in the returned list; if json is not an array at all, the list stays empty.
			addCouponCards(new JSONArray(json), couponCardBeans);
		} catch (JSONException e) {
			Logger.error(TAG, "卡券列表解析错误:" + e.getLocalizedMessage(), e, data);
			e.printStackTrace();
		}
		return couponCardBeans;
    }

    @Override
    public ArrayList<AuthorListBean> parseAuthorList(String data) throws MoerException {
		String json = unwrapResult(data);
		ArrayList<AuthorListBean> authorListBeans = new ArrayList<>();
		try {
			addAuthors(new JSONArray(json), authorListBeans);
		} catch (JSONException e) {
			Logger.error(TAG, "撰稿人列表解析错误:" + e.getLocalizedMessage(), e, data);
			e.printStackTrace();
		}
		return authorListBeans;
    }

	/**
	 * 处理服务器返回的卡卷数据
	 */
	@Override
	public ArrayList<CouponCardBean> parseCouponCardArray(JSONArray datas) {
		ArrayList<CouponCardBean> couponCardBeans = new ArrayList<>();
		// A null array yields an empty list rather than an exception.
		if (datas == null) {
			return couponCardBeans;
		}
		try {
			addCouponCards(datas, couponCardBeans);
		} catch (JSONException e) {
			// Unlike the string entry points, this logs the partial result list instead of the
			// input and does not print the stack trace.
			Logger.error(TAG, "卡券解析错误:" + e.getLocalizedMessage(), e, couponCardBeans.toString());
		}
		return couponCardBeans;
	}



	private void addCouponCards(JSONArray datas, ArrayList<CouponCardBean> couponCardBeans) throws JSONException {
		int length = datas.length();
		for (int i = 0; i < length; i++) {
			couponCardBeans.add(toCouponCard(datas.getJSONObject(i)));
		}
	}

	private void addAuthors(JSONArray datas, ArrayList<AuthorListBean> couponCardBeans) throws JSONException {
		int length = datas.length();
		for (int i = 0; i < length; i++) {
			couponCardBeans.add(toAuthor(datas.getJSONObject(i)));
		}
	}

	private CouponCardBean toCouponCard(JSONObject json) {
		CouponCardBean couponCardBean = new CouponCardBean();
		// optString gives an empty string for a missing key, so absent fields become "" rather
		// than null.
		couponCardBean.setId(json.optString("id"));
		couponCardBean.setImg(json.optString("img"));
		couponCardBean.setAuthorId(json.optString("authorId"));
		couponCardBean.setAuthorGroup(json.optString("authorGroup"));
		couponCardBean.setDenomination(json.optString("denomination"));
		couponCardBean.setDenominationType(json.optString("denominationType"));
		couponCardBean.setDenominationTypeName(json.optString("denominationTypeName"));
		couponCardBean.setLowerPrice(json.optString("lowerPrice"));
		couponCardBean.setServiceTypeName(json.optString("serviceTypeName"));
		couponCardBean.setCheckOutType(json.optString("checkOutType"));
		couponCardBean.setDiscount(json.optString("discount"));
		couponCardBean.setStartTime(json.optString("startTime"));
		couponCardBean.setEndTime(json.optString("endTime"));
		// The JSON keys couponUrlType and couponUrlDesc fill couponUriType and couponUriDesc, and
		// gid fills studioId.
		couponCardBean.setCouponUriType(json.optString("couponUrlType"));
		couponCardBean.setCouponUriDesc(json.optString("couponUrlDesc"));
		couponCardBean.setStudioId(json.optString("gid"));
		couponCardBean.setAuthorName(json.optString("authorName"));
		return couponCardBean;
	}

	private AuthorListBean toAuthor(JSONObject json) {
		AuthorListBean authorListBean = new AuthorListBean();

		// Author objects use keys with the muser_ prefix; muser_webUserId becomes the author id
		// and muser_imgSmall the image.
		authorListBean.setAuthorName(json.optString("muser_userName"));
		authorListBean.setAuthorDesc(json.optString("muser_persionDescribe"));
		authorListBean.setAuthorLevel(json.optString("muser_userLevel"));
		authorListBean.setImg(json.optString("muser_imgSmall"));
		authorListBean.setAuthorID(json.optString("muser_webUserId"));
		return authorListBean;
	}
}
