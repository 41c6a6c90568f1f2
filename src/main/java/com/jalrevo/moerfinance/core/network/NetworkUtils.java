/*
 * Keeps the device's last known connectivity in static fields and builds the common parameters
 * sent with requests. updateNetworkState queries the system connectivity and telephony services
 * and stores a connected flag, a network label and the SIM operator name. The getters return these
 * stored values until the next update. getBaseParams adds client, version and timestamp headers,
 * and getAuthParams adds the signed-in account's uid and token as form params on top of them.
 */
package com.jalrevo.moerfinance.core.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.RemoteException;
import android.telephony.TelephonyManager;

import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;
import com.jalrevo.moerfinance.core.account.AccountManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.network.RequestParams;

public class NetworkUtils {

    private static boolean connected;

    private static String networkType;

    private static String operatorName;

    public static boolean isConnected() {
        return connected;
    }

    public static void setConnected(boolean connected) {
        NetworkUtils.connected = connected;
    }

    /**
     * Every path other than an active, available network ends in setConnected(false), including a
     * missing service or an exception thrown while querying.
     */
    public static void updateNetworkState(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (cm != null) {
                NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isAvailable()) {
                    setConnected(true);
                    // Without a telephony service the connected flag is still set, but networkType
                    // and operatorName keep their previous values.
                    if (tm != null) {
                        networkType = describeNetwork(info.getType(), tm.getNetworkType());
                        operatorName = tm.getSimOperatorName();
                    }
                    // Returning here skips the setConnected(false) that every other path reaches.
                    return;
                }
            }
        } catch (Exception e) {
            if (AppFlags.debug) {
                e.printStackTrace();
            }
        }
        setConnected(false);
    }

    /**
     * Maps the connectivity type to a label: TYPE_WIFI gives WIFI whatever the subType,
     * TYPE_MOBILE with NETWORK_TYPE_LTE gives 4G, and any other type, such as ethernet, gives
     * unknown.
     */
    public static String describeNetwork(int type, int subType) {
        String network_str = "unknown";
        switch (type) {
            case ConnectivityManager.TYPE_WIFI:
                network_str = "WIFI";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                network_str = getMobileNetworkGeneration(subType);
                break;
        }
        return network_str;
    }

    public static String getSimOperator() {
        return operatorName;
    }

    public static String getNetworkDescription() {
        return networkType;
    }

    /**
     * The header interceptor in RetrofitUtils turns these form params into request headers and the
     * base headers into query parameters.
     */
    public static RequestParams getAuthParams() {
        RequestParams params = getBaseParams();
        params.addFormParam("uid", AccountManager.getInstance().getUid());
        params.addFormParam("token", AccountManager.getInstance().getToken());
        return params;
    }

    public static RequestParams getBaseParams() {
        RequestParams params = new RequestParams();
        params.addHeader("from", "client_app_android");
        String version;
        try {
            // Prefers the version name kept in the preferences store; if that call throws
            // RemoteException, the installed package's version is used instead.
            version = PreferencesManager.getInstance().getVersionPreferences().getVersionName();
        } catch (RemoteException e) {
            version = getPackageVersion();
        }
        params.addHeader("version", version);
        // Taken fresh on every call, as epoch milliseconds, so each request carries its own
        // timestamp.
        params.addHeader("time", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * The version name the installed package declares.
     */
    private static String getPackageVersion() {
        // Any failure, such as a missing context or a package lookup error, yields an empty
        // version string.
        try {
            Context context = ApplicationContextHelper.getInstance().getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Groups TelephonyManager subtype codes into generations; codes not listed, including
     * NETWORK_TYPE_UNKNOWN, fall through to unknown.
     */
    public static String getMobileNetworkGeneration(int networkType) {
        String generation = "unknown";
        switch (networkType) {
            /* 4G */
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                generation = "4G";
                break;

            /* 3G */
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                generation = "3G";
                break;

            /* 2G */
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_GSM:
                generation = "2G";
                break;
        }
        return generation;
    }

}
