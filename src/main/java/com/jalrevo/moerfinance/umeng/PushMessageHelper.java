/*
 * Wraps the Umeng PushAgent as a lazily created, double-checked singleton. It registers the
 * device, turns push on or off, handles incoming messages and keeps the device token in
 * preferences. register must run first, because it sets pushAgent, which setPushEnabled,
 * getDeviceToken, the methods built on it and the sound and vibration setters dereference. After
 * registration, or after push is enabled, the current registration ID is saved and reported to the
 * server. Custom messages are parsed on the main thread and may raise a stock change tip, while
 * notification clicks open MainPageActivity.
 */
package com.jalrevo.moerfinance.umeng;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.common.AppFlags;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.preferences.ConfigInfo;
import com.jalrevo.moerfinance.mainpage.MainPageActivity;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.StockChangeManager;
import com.jalrevo.moerfinance.preferencestock.header.stockchange.model.ValuePair;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageHelper {
    private static volatile PushMessageHelper instance;
    private static String TAG = "UMengPushMessageHelper";
    private PushAgent pushAgent;

    private final UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler() {

        @Override
        public void dealWithCustomAction(Context context, UMessage msg) {
            // Copies every key and value from the message's extra map into the launch intent.
            // NEW_TASK is added because the context given here need not be an Activity.
            Intent intent = new Intent(context, MainPageActivity.class);
            for (String key : msg.extra.keySet()) {
                intent.putExtra(key, msg.extra.get(key));
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    };
    /**
     * The same preferences accessor that DeviceTokenReporter.uploadStoredToken reads from.
     */
    private ConfigInfo deviceTokenStore = PreferencesManager.getInstance().getDeviceTokenPreferences();

    private UmengMessageHandler messageHandler = new UmengMessageHandler() {
        @Override
        public void dealWithCustomMessage(final Context context, final UMessage msg) {
            // The message is handled on the main thread. It is first tracked as clicked. Then, if
            // custom holds a JSON object whose message_type is the string 23, its msg and
            // message_url fields become a ValuePair shown by StockChangeManager. A missing field
            // or bad JSON throws JSONException, which is printed, and the tip is skipped.
            new Handler(Looper.getMainLooper()).post(new Runnable() {

                @Override
                public void run() {
                    UTrack.getInstance(context.getApplicationContext()).trackMsgClick(msg);
                    if (!TextUtils.isEmpty(msg.custom)) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg.custom);
                            if (jsonObject.getString("message_type").equals(String.valueOf(23))) {
                                ValuePair valuePair = new ValuePair(jsonObject.getString("msg"), jsonObject.getString("message_url"));
                                StockChangeManager.getInstance().showTip(valuePair);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        @Override
        public Bitmap getLargeIcon(Context context, UMessage msg) {
            return BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon);
        }

        @Override
        public int getSmallIconId(Context context, UMessage msg) {
            return R.drawable.notification_transparent_icon;
        }
    };

    private PushMessageHelper() {
    }

    public static PushMessageHelper getInstance() {
        if (instance == null) {
            synchronized (PushMessageHelper.class) {
                if (instance == null) {
                    instance = new PushMessageHelper();
                }
            }
        }
        return instance;
    }

    public void register(Context context) {
        UmengConfig.getInstance().restoreConfig(context);
        pushAgent = PushAgent.getInstance(context);
        pushAgent.setAppkeyAndSecret(UmengConfig.getInstance().getAppKey(), UmengConfig.getInstance().getSecret());
        pushAgent.setNotificationClickHandler(clickHandler);
        pushAgent.setDebugMode(AppFlags.DEBUG);
        // On success the token is both reported and saved; reportToken skips an empty ID, while
        // refreshToken saves whatever the SDK returns.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String s) {
                Logger.log(TAG, "register onSuccess() called with: s = [" + s + "]");
                reportToken(context);
                refreshToken(context);
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.log(TAG, "register onFailure() called with: s = [" + s + "], s1 = [" + s1 + "]");
            }
        });
    }

    /**
     * 设置推送是否开启
     */
    public void setPushEnabled(final Context context, boolean enable) {
        // pushAgent must already be set by register. Enabling also installs messageHandler after
        // the enable request, and its success path logs a status summary and saves and reports the
        // token. Disabling only logs the outcome.
        Logger.debug(TAG, "pushAgent.isPushCheck: " + pushAgent.isPushCheck());
        if (enable) {
            pushAgent.enable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    Logger.log(TAG, "enable onSuccess");
                    buildStatusSummary();
                    reportToken(context);
                    refreshToken(context);
                }

                @Override
                public void onFailure(String s, String s1) {
                    Logger.error(TAG, "enable onFailure() called with: s = [" + s + "], s1 = [" + s1 + "]");
                }
            });
            pushAgent.setMessageHandler(messageHandler);
        } else {
            pushAgent.disable(new IUmengCallback() {
                @Override
                public void onSuccess() {
                    Logger.log(TAG, "disable onSuccess() called with: ");
                }

                @Override
                public void onFailure(String s, String s1) {
                    Logger.error(TAG, "disable onFailure() called with: s = [" + s + "], s1 = [" + s1 + "]");
                }
            });
        }
    }


    /**
     * An empty registration ID returns early, so nothing is saved or sent; otherwise the token is
     * stored before DeviceTokenReporter sends it.
     */
    public void reportToken(Context context) {
        String token = getDeviceToken(context);
        if (TextUtils.isEmpty(token))
            return;
        saveToken(token);
        DeviceTokenReporter.reportToken(context, token);
    }

    private void refreshToken(Context context) {
        String realToke = getDeviceToken(context);
        saveToken(realToke);
    }

    private void saveToken(String token) {
        // A RemoteException from setting or committing is printed and not passed on.
        try {
            deviceTokenStore.setDeviceToken(token);
            deviceTokenStore.commit();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the push check state, whether the update SDK is included, the registration ID and a
     * fixed SDK version label, and returns the same text.
     */
    private String buildStatusSummary() {
        String statusSummary = String.format("isPushCheck:%s  isIncludesUmengUpdateSDK:%s  DeviceToken:%s SdkVersion:%s", pushAgent.isPushCheck(), pushAgent.isIncludesUmengUpdateSDK(), pushAgent.getRegistrationId(), "3.1.5a");
        Logger.log(TAG, statusSummary);
        return statusSummary;
    }

    /**
     * The context is not used; the ID comes straight from pushAgent, so register must have run.
     */
    public String getDeviceToken(Context context) {
        return pushAgent.getRegistrationId();
    }

    /**
     * Sound and vibration map on to 1 and off to 2 when passed to the SDK.
     */
    public void setPlaySound(boolean on) {
        if (on) {
            pushAgent.setNotificationPlaySound(1);
        } else {
            pushAgent.setNotificationPlaySound(2);
        }
    }


    public void setVibrate(boolean on) {
        if (on) {
            pushAgent.setNotificationPlayVibrate(1);
        } else {
            pushAgent.setNotificationPlayVibrate(2);
        }
    }
}
