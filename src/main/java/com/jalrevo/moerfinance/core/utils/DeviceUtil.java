/*
 * Collects device identifiers: a permission check, a device id with fallbacks, and the Wi-Fi MAC
 * address. getDeviceInfoJson reads the MAC once and feeds it to getDeviceId, so the MAC also
 * serves as the last fallback id. The MAC lookup tries the wlan0 interface first. If that yields
 * nothing, it uses the interface that owns the first non-loopback IPv4 address.
 */
package com.jalrevo.moerfinance.core.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.jalrevo.moerfinance.core.runtime.ApplicationContextHelper;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.json.JSONObject;

/**
 * 设备工具类
 */
public class DeviceUtil {


    /**
     * JSON key names written by getDeviceInfoJson.
     */
    public static final String  KEY_MAC ="mac";

    public static final String  KEY_DEVICE_ID ="device_id";

    public static boolean hasPermission(Context context,String name){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                // Context.checkSelfPermission is called through reflection. Any failure, such as
                // the method being missing or the invoke throwing, counts as not granted.
                return PackageManager.PERMISSION_GRANTED == (Integer) Class.forName("android.content.Context")
                        .getMethod("checkSelfPermission", String.class).invoke(context, name);
            } catch (Exception e) {
                return false;
            }
        } else {
            // 检查该权限是否已经获取
            int i = context.getPackageManager().checkPermission(name, context.getPackageName());
            return i == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * 获取设备的指纹
     */
    public static String getDeviceInfoJson() {
        JSONObject result = new JSONObject();
        // If building the JSON throws, the stack trace is printed and the keys already added are
        // returned, which may be just "{}".
        try {
            String mac = getMacAddress();
            result.put(KEY_MAC, mac);
            result.put(KEY_DEVICE_ID, getDeviceId(mac));
        }catch (Exception e){
            e.printStackTrace();
        }
        return result.toString();
    }

    /**
     * 获取设备的id,如果得不到，则返回macAddress
     */
    public static String getDeviceId(String macAddress) {
        return resolveDeviceId(macAddress, true);
    }

    public static String resolveDeviceId(String macAddress, boolean withAndroid) {
        Context context = ApplicationContextHelper.getInstance().getContext();
        // Without an application context the result is null, even when a MAC was passed in.
        if(context == null){
            return null;
        }
        String deviceId = null;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The telephony id is read only when READ_PHONE_STATE is held, and a SecurityException
        // leaves it null.
        if (DeviceUtil.hasPermission(context,Manifest.permission.READ_PHONE_STATE)) {
            try {
                deviceId = tm.getDeviceId();
            } catch (SecurityException e) {
                deviceId = null;
            }
        }
        // With withAndroid false neither fallback runs, so the result is the telephony id or null.
        // With it true, ANDROID_ID is tried first and then the given MAC.
        if(TextViewUtils.isEmptyOrNull(deviceId) && withAndroid){
            deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if(TextViewUtils.isEmptyOrNull(deviceId) && withAndroid){
            deviceId = macAddress;
        }
        return deviceId;
    }

    @Deprecated
    public static String getMacAddress() {
        return readWlanMacAddress();
    }


    public static String readWlanMacAddress() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                // Only the interface named wlan0 is examined. If none exists, the loop ends and
                // the second lookup below runs.
                if (!networkInterface.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = networkInterface.getHardwareAddress();
                // A wlan0 without a hardware address yields an empty string and skips the second
                // lookup.
                if (macBytes == null) {
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two uppercase hex digits and a colon. The trailing colon
                    // is then dropped and the text lowercased, so bytes 0x0A and 0x1B give
                    // "0a:1b".
                    res1.append(String.format("%02X:",b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString().toLowerCase();
            }
        } catch (Exception e) {
        }
        // Reached when no wlan0 exists or when enumerating the interfaces throws.
        return readMacFromInterface();
    }

    private static String readMacFromInterface() {
        String macSerial = null;
        try{
            NetworkInterface network = NetworkInterface.getByInetAddress(findLocalInetAddress());
            byte[] macs = network.getHardwareAddress();
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < macs.length; i++) {
                if (i != 0) {
                    sb.append(':');
                }
                // Masking with 0xFF maps negative bytes to 0..255, and a one-digit hex string gets
                // a leading "0", so 0x05 becomes "05".
                String s = Integer.toHexString(macs[i] & 0xFF); // 将byte转为正整数，转为16进制，转为字符串。
                sb.append(s.length() == 1 ? 0 + s : s);
            }
            macSerial = sb.toString();
        }catch(Exception e){

        }
        // Null when the lookup fails for any reason, including when no local address was found.
        return macSerial;
    }


    private static InetAddress findLocalInetAddress() {
        InetAddress inetAddress = null;
        try{
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                NetworkInterface ni = networkInterfaces.nextElement();
                Enumeration<InetAddress> addressEnumeration = ni.getInetAddresses();
                while (addressEnumeration.hasMoreElements()) {
                    inetAddress = addressEnumeration.nextElement();
                    // Takes the first address that is not loopback and has no colon, i.e. an IPv4
                    // address. Otherwise the variable is reset, so null means none was found.
                    if (!inetAddress.isLoopbackAddress() && !inetAddress.getHostAddress().contains(":")) {
                        break;
                    }
                    inetAddress = null;
                }
                // The outer loop stops at the first interface that supplied such an address.
                if(inetAddress != null){
                    break;
                }
            }
        }catch (SocketException e){
            e.printStackTrace();
        }
        return inetAddress;
    }
}
