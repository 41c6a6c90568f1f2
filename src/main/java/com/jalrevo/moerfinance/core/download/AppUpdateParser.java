/*
 * Converts update responses into AppUpdateInfo and CerUpdateInfo. Both methods catch any exception
 * while reading the JSON, log it with the raw response and return the partly filled object, so
 * callers never get null.
 */
package com.jalrevo.moerfinance.core.download;

import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.network.BaseNetworkResponseParser;
import com.jalrevo.moerfinance.core.utils.Logger;

import org.json.JSONObject;

/**
 * 应用更新信息解析
 */

public class AppUpdateParser extends BaseNetworkResponseParser {
    private static final String TAG = "AppUpdateParser";

    public AppUpdateInfo parseUpdateInfo(String response) throws MoerException {
        // Envelope unwrapping happens outside the try, so a MoerException from unwrapResult
        // reaches the caller instead of being logged.
        String result = unwrapResult(response);
        AppUpdateInfo info = new AppUpdateInfo();
        try {
            JSONObject data = new JSONObject(result);
            info.setApkUrl(data.optString("apk_url"));
            info.setImposed(data.optBoolean("is_imposed"));
            info.setNewMd5(data.optString("new_md5"));
            info.setMoerOfficialMd5(data.optString("moer_official_md5"));
            info.setNewVersion(data.optString("new_version"));
            info.setTargetSize(data.optString("target_size"));
            info.setUpdate(data.optBoolean("update"));
            info.setUpdateLog(data.optString("update_log"));
            info.setCausedByDiffMd5(data.optBoolean("caused_by_diff_md5"));
        } catch (Exception e) {
            Logger.error(TAG, "解析更新信息parseUpdateInfo", e, response);
        }
        return info;
    }

    public CerUpdateInfo parseCerUpdateInfo(String response) {
        CerUpdateInfo info = new CerUpdateInfo();
        try {
            // Parses the raw response directly, with no envelope unwrapping. A missing or
            // non-numeric code gives 0 from optInt, which equals CerUpdateInfo.CODE_NONE.
            JSONObject data = new JSONObject(response);
            info.setCode(data.optInt("code"));
            info.setUrl(data.optString("url"));
            info.setMd5(data.optString("md5"));
        } catch (Exception e) {
            Logger.error(TAG, "解析更新信息parseCerUpdateInfo", e, response);
        }
        return info;
    }
}
