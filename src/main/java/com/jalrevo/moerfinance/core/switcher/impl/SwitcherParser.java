/*
 * Reads switch settings from a response string. checkResponse passes the text to the inherited
 * unwrapResult, which decides whether a MoerException is thrown. parseSwitcher reads the six keys
 * from the top level of the same text.
 */
package com.jalrevo.moerfinance.core.switcher.impl;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.i.account.AccountFetcher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 开关
 *
 * 相关信息的提取
 */
public class SwitcherParser extends BaseNetworkResponseParser implements AccountFetcher {
    @Override
    public void checkResponse(String response) throws MoerException {
        //去判断请求json是否成功
        unwrapResult(response);
    }

    /**
     * Null input gives null. The SwitcherInfo is created before the JSON is parsed, so invalid
     * JSON logs the error and returns an instance with every field null instead of throwing.
     */
    @Override
    public SwitcherInfo parseSwitcher(String response) {
        if(response == null){
            return null;
        }
        SwitcherInfo switcher = null;
        try {
            switcher = new SwitcherInfo();
            JSONObject jsonObj = new JSONObject(response);

            switcher.setNotifySwitcher(jsonObj.optString("notifySwitcher"));
            switcher.setArticleSwitcher(jsonObj.optString("articleSwitcher"));
            switcher.setAskSwitcher(jsonObj.optString("askSwitcher"));
            switcher.setCommentSwitcher(jsonObj.optString("commentSwitcher"));
            switcher.setInviteSwitcher(jsonObj.optString("inviteSwitcher"));
            switcher.setPraiseSwitcher(jsonObj.optString("praiseSwitcher"));

        } catch (JSONException e) {
            Logger.logError(getClass().getName(), "用户信息解析错误", e, response);
        }
        return switcher;
    }

}
