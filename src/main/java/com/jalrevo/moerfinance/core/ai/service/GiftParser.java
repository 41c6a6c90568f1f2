/*
 * Reads one of two flags from a gift response body: the parent's unwrapResult extracts the inner
 * content, which is parsed as a JSON object and read for show_gift or new_page. Malformed content
 * is logged and yields false, and a missing key also gives false through optBoolean.
 */
package com.jalrevo.moerfinance.core.ai.service;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.user.UserCheck;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftParser extends BaseNetworkResponseParser implements UserCheck {

    /**
     * 礼包是否显示判断
     */
    @Override
    public boolean isShowGift(String responseBody) throws MoerException {
        // This call sits outside the try block, so anything unwrapResult throws reaches the caller
        // instead of being logged.
        String content = unwrapResult(responseBody);
        boolean isExist=false;
        try {
            JSONObject jsonObject = new JSONObject(content);
            isExist= jsonObject.optBoolean("show_gift");
        } catch (JSONException e) {
            Logger.error("UserDependentParser", "UserDependentParser.parserSuccess: 用户设备检测信息获取错误", e, responseBody);
        }
        return isExist;
    }

    @Override
    public boolean isNewPage(String responseBody) throws MoerException {
        // Uses the same unwrapping as isShowGift before the "new_page" flag is read.
        String content = unwrapResult(responseBody);
        boolean isNewPage=false;
        try {
            JSONObject jsonObject = new JSONObject(content);
            isNewPage= jsonObject.optBoolean("new_page");
        } catch (JSONException e) {
            Logger.error("UserDependentParser", "UserDependentParser.parserNewPage: 用户设备新旧礼包页错误", e, responseBody);
        }
        return isNewPage;
    }
}
