/*
 * Interprets the server's reply to a saved answer as a boolean. unwrapResult first extracts the
 * payload.
 */
package com.jalrevo.moerfinance.core.ask.answer;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.askservice.callback.AnswerChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问题回复解析
 */
public class AnswerParser extends BaseNetworkResponseParser implements AnswerChecker {

    @Override
    public boolean parseSaveAnswer(String jsonString) throws MoerException {
        String result = unwrapResult(jsonString);

        // A payload that is not a JSON object is logged with the raw reply and reported as false
        // instead of being thrown.
        try {
            JSONObject jsonObject = new JSONObject(result);
            return jsonObject.optBoolean("",false);
        } catch (JSONException e) {
            Logger.logError(getClass().getName(), "回复问题失败 " + jsonString, e);
            return false;
        }
    }

}
