/*
 * Reads the studio service's JSON envelope, where success is code 1000, the payload sits in data
 * and error text in msg. unwrapResult delegates to extractField, which takes the success code and
 * field names as parameters. parsePayState and getNetworkCode follow the base parser but treat
 * 1000 as success. getNetworkPath works differently: it throws only for code 1003, and otherwise
 * returns the data text or null, including when the body is not JSON.
 */
package com.jalrevo.moerfinance.core.network;

import android.text.TextUtils;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.NetworkInfo2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 后台在返回数据的基础上统一对返回结果进行了封装。
 * 返回内容是html网页时按错误码-2处理
 */
public class StudioNetworkResponseParser implements NetworkInfo2 {

    private static final String LOG_TAG = "BaseStudioNetworkCreato";



    /**
     * 返回data字段，失败时抛出带{@link MoerException#getCode()}的异常
     * 异常发生的时机有：返回json解析错误、没有返回数据、code不是成功值
     */
    @Override
    public String unwrapResult(String data) throws MoerException {
        // Example: {"code":1000,"data":[1,2]} returns "[1,2]", while {"code":1002,"msg":"busy"}
        // throws MoerException with code 1002 and message "busy".
        return extractField(data, 1000, "data", "msg");
    }

    /**
     * Failure codes: -1 for empty input, a missing or null code, or a parse error without "html".
     * -2 for an unparseable body containing "html". -3 for success without the data key. Otherwise
     * the body's own code with its message field.
     */
    public String extractField(String data, int successCode, String dataName, String messageName) throws MoerException {
        int code;
        String result;
        if (TextUtils.isEmpty(data)) {
            throw new MoerException(data, -1);
        }
        try {
            JSONObject json = new JSONObject(data);
            if (json.isNull("code")) {
                throw new MoerException(data, -1);
            } else {
                code = json.getInt("code");
            }

            if (code == successCode) {
                if (json.has(dataName)) {
                    // A data key that holds JSON null yields an empty string.
                    result = json.isNull(dataName) ? "" : json.optString(dataName, "");
                } else {
                    throw new MoerException(data, -3);
                }
            } else {
                throw new MoerException(data, code, json.optString(messageName));
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "返回数据解析错误", e, data);
            if (data.contains("html")) {
                throw new MoerException(data, -2);
            } else {
                throw new MoerException(data, -1);
            }
        }
        return result;
    }

    @Override
    public int getNetworkCode(String data) throws MoerException {
        int code;
        try {
            JSONObject json = new JSONObject(data);
            code = json.getInt("code");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "返回数据解析错误", e, data);
            if (data.contains("html")) {
                throw new MoerException(data, -2);
            } else {
                throw new MoerException(data, -1);
            }
        }
        return code;
    }

    @Override
    public boolean parsePayState(String data) throws MoerException {
        int code;
        try {
            JSONObject json = new JSONObject(data);
            code = json.getInt("code");
            if (code == 1000) {
                return true;
            } else {
                String msg = json.optString("msg");
                throw new MoerException(data, code, msg);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "返回数据解析错误", e, data);
            if (data.contains("html")) {
                throw new MoerException(data, -2);
            } else {
                throw new MoerException(data, -1);
            }
        }
    }

    @Override
    public String getNetworkPath(String data) throws MoerException {
        String result = null;
        int code = 1000;
        try {
            JSONObject json = new JSONObject(data);
            code = json.getInt("code");
            // With code 1000 the result is the data text, or null when data is absent.
            if (code == 1000) {
                if (json.has("data")) {
                    result = json.optString("data", "");
                }
            } else {
                // Only 1003 throws; any other code that is not 1000 leaves result null and returns
                // it.
                if (code == 1003) {
                    String msg = json.optString("msg");
                    throw new MoerException(data, code, msg);
                }
            }
        } catch (JSONException e) {
            // A parse failure is logged and null is returned, whereas the other methods throw -1
            // or -2 in that case.
            Logger.error(LOG_TAG, "返回数据解析错误", e, data);
        }
        return result;
    }

}
