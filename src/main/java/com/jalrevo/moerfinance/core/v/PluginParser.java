/*
 * Turns the server response into a list of PluginInfo objects. The payload is first unwrapped by
 * the base parser, then read as a JSON array; each object becomes one PluginInfo through the
 * three-value constructor and the setters. A missing key falls back to the opt defaults of empty
 * string, 0 or false, and a malformed array is logged and yields the items parsed before the
 * error.
 */
package com.jalrevo.moerfinance.core.v;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.core.utils.TextViewUtils;
import com.jalrevo.moerfinance.i.plugin.ListSource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 插件apk信息解析器。
 */
public class PluginParser extends BaseNetworkResponseParser implements ListSource {

    @Override
    public List<PluginInfo> parsePluginList(String data) throws MoerException {
        // A null or empty unwrapped result skips parsing and returns an empty list rather than an
        // error.
        String json = unwrapResult(data);
        List<PluginInfo> list = new ArrayList<>();
        if (!TextViewUtils.isEmptyOrNull(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String packageName = jsonObject.optString("plugin_packageName");
                    String versionName = jsonObject.optString("plugin_versionName");
                    // optInt returns 0 when the key is absent or not numeric.
                    int versionCode = jsonObject.optInt("plugin_versionCode");
                    PluginInfo pluginInfo = new PluginInfo(packageName, versionName, versionCode);
                    // The server title replaces the package-name label that the constructor set.
                    pluginInfo.setLabel(jsonObject.optString("plugin_title"));
                    pluginInfo.setMinimumHostVersionCode(jsonObject.optInt("plugin_minimumHostVersionCode"));
                    pluginInfo.setImposed(jsonObject.optBoolean("plugin_isImposed"));
                    pluginInfo.setRecommend(jsonObject.optBoolean("plugin_isRecommend"));
                    pluginInfo.setAbandoned(jsonObject.optBoolean("plugin_isAbandoned"));
                    pluginInfo.setMd5(jsonObject.optString("plugin_md5"));
                    pluginInfo.setDownloadUrl(jsonObject.optString("plugin_downloadUrl"));
                    // Only the exact suffixes MB and mb are stripped. Example: "12MB" becomes "12"
                    // and gives size 12, while "12 MB" becomes "12 ", which Integer.valueOf
                    // rejects, so the size stays 0.
                    String sizeString = jsonObject.optString("plugin_targetSize");
                    if (sizeString.endsWith("MB")) {
                        sizeString = sizeString.replaceAll("MB", "");
                    } else if (sizeString.endsWith("mb")) {
                        sizeString = sizeString.replaceAll("mb", "");
                    }
                    // A non-numeric or empty size leaves targetSize at its default 0; the item is
                    // still added to the list.
                    try {
                        pluginInfo.setTargetSize(Integer.valueOf(sizeString));
                    } catch (NumberFormatException e){

                    }
                    list.add(pluginInfo);
                }
            } catch (JSONException e) {
                // The catch is outside the loop, so one bad element stops parsing; items already
                // added are kept and returned.
                Logger.error("PluginParser", "解析插件apk信息出错：" + e.getMessage(), e, data);
            }
        }
        return list;
    }
}
