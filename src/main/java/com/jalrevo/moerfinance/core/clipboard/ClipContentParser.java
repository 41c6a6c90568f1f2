/*
 * Turns a server response for a shared clipboard item into a Bundle holding its title, image and
 * URL under the ClipboardKeys names. The content is first passed through unwrapResult from the
 * base parser, and only that result is read as JSON. When the JSON cannot be read, it returns null
 * instead of throwing.
 */
package com.jalrevo.moerfinance.core.clipboard;

import android.os.Bundle;

import com.jalrevo.moerfinance.bundleservice.BundleApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ClipContentParser extends BaseNetworkResponseParser implements BundleApi {
    @Override
    public Bundle parse(String content) throws MoerException {

        // The body handed to the JSON parser is what unwrapResult returns, not the raw content.
        String json = unwrapResult(content);

        try {
            JSONObject jsonObject = new JSONObject(json);

            Bundle result = new Bundle();

            // optString gives an empty string for a missing key, so all three Bundle entries are
            // present even when the server omits a field.
            result.putString(ClipboardKeys.KEY_CONTENT_NAME, jsonObject.optString("title"));
            result.putString(ClipboardKeys.KEY_DISPLAY_CONTENT, jsonObject.optString("img"));
            result.putString(ClipboardKeys.KEY_CONTENT, jsonObject.optString("url"));
            return result;

        } catch (JSONException e) {
            // The log keeps the original content rather than the unwrapped body. The method then
            // falls through to return null, so callers must handle a null Bundle.
            Logger.error("ClipDataParser",
                    "parserClipContent:  解析获取粘贴板请求内容JSON 字符串错误", e, content);
        }

        return null;
    }

}
