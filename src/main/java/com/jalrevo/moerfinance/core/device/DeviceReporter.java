/*
 * Both methods hand the statistics manager the current device info JSON. Only reportDeviceInfo
 * then asks it to upload, using the context.
 */
package com.jalrevo.moerfinance.core.device;

import android.content.Context;

import com.jalrevo.moerfinance.core.utils.DeviceUtil;
import com.jalrevo.statistics.StatisticsManager;

/**
 * Hands the device's ids and description to the statistics service: when the main page opens,
 * and again, sent at once, when an account has signed in.
 */
public class DeviceReporter {

    public static void collectCompetitionIds(Context context) {
        StatisticsManager.getInstance().updateDeviceInfo(DeviceUtil.getDeviceInfoJson());
    }

    /**
     * The info is updated first, so the upload is requested only after the new info is in place.
     */
    public static void reportDeviceInfo(Context context) {
        StatisticsManager.getInstance().updateDeviceInfo(DeviceUtil.getDeviceInfoJson());
        StatisticsManager.getInstance().requestUpload(context);
    }
}
