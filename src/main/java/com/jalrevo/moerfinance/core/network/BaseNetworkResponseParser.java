/*
 * Reads the server's JSON envelope, an object with an integer code plus result and message fields,
 * and either returns one part of it or throws MoerException. The four methods differ in what
 * counts as success: unwrapResult accepts 0 or 10000, getNetworkPath and parsePayState accept only
 * 0, and getNetworkCode accepts any code. A body that fails to parse becomes code -2 if it
 * contains "html" and -1 otherwise.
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
public class BaseNetworkResponseParser implements NetworkInfo2 {

    /**
     * 返回result字段，失败时抛出带{@link com.jalrevo.moerfinance.core.exception.MoerException#getCode()}的异常
     * 异常发生的时机有：返回json解析错误、没有返回数据、code不是成功值
     */
    @Override
    public final String unwrapResult(String data) throws MoerException {
        int code;
        String result;
        // Null or empty input fails with -1 before any JSON parsing.
        if (TextUtils.isEmpty(data)) {
            throw new MoerException(data, -1);
        }
        try {
            JSONObject json = new JSONObject(data);
            // A missing code key and a JSON null code both count as no code and fail with -1.
            if (json.isNull("code")) {
                throw new MoerException(data, -1);
            } else {
                code = json.getInt("code");
            }

            // Example: {"code":10000,"result":"ok"} returns "ok", while {"code":0} without a
            // result key fails with -3.
            if (code == 0 || code == 10000) {
                if (json.has("result")) {
                    result = json.optString("result", "");
                } else {
                    throw new MoerException(data, -3);
                }
            } else {
                // Any other code becomes the exception's code, with the envelope's message field
                // as text, or an empty string if there is none.
                throw new MoerException(data, code, json.optString("message"));
            }
        } catch (JSONException e) {
            Logger.error("BaseNetworkCreator", "返回数据解析错误", e, data);
            // Example: an HTML error page such as "<html>502</html>" fails to parse and maps to
            // -2, while plain non-JSON text maps to -1.
            if (data.contains("html")) {
                throw new MoerException(data, -2);
            } else {
                throw new MoerException(data, -1);
            }
        }
        return result;
    }

    @Override
    public String getNetworkPath(String data) throws MoerException {
        String message;
        int code;
        try {
            JSONObject json = new JSONObject(data);
            code = json.getInt("code");
            if (code != 0) {
                throw new MoerException(data, code, json.optString("message"));
            }
            message = json.optString("message");
        } catch (JSONException e) {
            Logger.error("BaseNetworkCreator", "返回数据解析错误", e, data);
            if (data.contains("html")) {
                throw new MoerException(data, -2);
            } else {
                throw new MoerException(data, -1);
            }
        }
        return message;
    }

    @Override
    public int getNetworkCode(String data) throws MoerException {
        int code;
        try {
            JSONObject json = new JSONObject(data);
            // No success check: an error envelope still yields its code, and only a body without
            // an integer code throws.
            code = json.getInt("code");
        } catch (JSONException e) {
            Logger.error("BaseNetworkCreator", "返回数据解析错误", e, data);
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
            if (code == 0) {
                return true;
            } else {
                String msg = json.optString("message");
                throw new MoerException(data, code, msg);
            }
        } catch (JSONException e) {
            Logger.error("BaseNetworkCreator", "返回数据解析错误", e, data);
            if (data.contains("html")) {
                throw new MoerException(data, -2);
            } else {
                throw new MoerException(data, -1);
            }
        }
    }
}
