/*
 * Static helpers that keep notification preferences in local storage in step with a PushSettings
 * object and the server, and decide when to show a dialog asking the user to turn notifications
 * on. createConfig and saveConfig copy the same eleven flags between the stored
 * NotificationSettings and a PushSettings. uploadConfig sends settings and stores them locally
 * only after the server reply validates. fetchConfig stores the server's settings and syncs voice
 * and vibrate state. For reminders, tryShowReminder checks isReminderNeeded first, and
 * showReminder then shows the dialog only when that type's last prompt is more than thirty days
 * old. Reminder types 1 to 4 each keep their own last-prompt timestamp.
 */
package com.jalrevo.moerfinance.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.jalrevo.api.ApiManager;
import com.jalrevo.moerfinance.api.INotificationApi;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.core.exception.MoerExceptionHandler;
import com.jalrevo.moerfinance.core.push.PushSettings;
import com.jalrevo.moerfinance.core.push.PushSettingsManager;
import com.jalrevo.moerfinance.core.sp.PreferencesManager;
import com.jalrevo.moerfinance.core.utils.IntentUtils;
import com.jalrevo.moerfinance.core.utils.Logger;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;
import com.jalrevo.moerfinance.preferences.NotificationSettings;
import com.jalrevo.moerfinance.preferences.NotificationTimeStore;
import com.jalrevo.moerfinance.setting.notification.NotificationDialog;

public class SettingManager {

    private static final String LOG_TAG = "MessageNotificationUtils";
    private static final int DEFAULT_TYPE = 0;
    private static final int TYPE_PRIMARY = 1;

    /**
     * Each call asks PreferencesManager for the notification preferences; nothing is cached in
     * this class.
     */
    private static NotificationSettings getSettings() {
        return PreferencesManager.getInstance().getNotificationPreferences();
    }

    /**
     * 从本地存储中读取提醒设置到{@link PushSettings}中.
     */
    public static PushSettings createConfig() {
        final NotificationSettings notification = getSettings();
        final PushSettings pushSettings = new PushSettings();
        // The stored global notification switch maps to the notify field, and saveConfig maps it
        // back the same way.
        pushSettings.setNotify(notification.isNotificationEnabled());
        pushSettings.setSound(notification.isVoiceEnabled());
        pushSettings.setVibrate(notification.isVibrateEnabled());
        pushSettings.setPushEnabled(notification.isPushEnabled());
        pushSettings.setPrimaryRemindEnabled(notification.isPrimaryRemindEnabled());
        pushSettings.setLockScreenEnabled(notification.isLockScreenEnabled());
        pushSettings.setMessageRemindEnabled(notification.isMessageRemindEnabled());
        pushSettings.setRewardRemindEnabled(notification.isRewardRemindEnabled());
        pushSettings.setFansRemindEnabled(notification.isFansRemindEnabled());
        pushSettings.setStockRemindEnabled(notification.isStockRemindEnabled());
        pushSettings.setExpertRemindEnabled(notification.isExpertRemindEnabled());
        return pushSettings;
    }

    /**
     * 记录最后一次提示的时间
     */
    public static void setLastPromptTime(int type, final long time) {
        // Types outside 1 to 4 match no case, so no time is stored for them.
        NotificationTimeStore timeStore = PreferencesManager.getInstance().getGlobalPreferences();
        switch (type) {
            //开启语音和锁屏
            case TYPE_PRIMARY:
                timeStore.setPrimaryPromptTime(time);
                break;
            //个人消息(私信、信息、打赏、粉丝的推送)
            case 2:
                timeStore.setPersonalPromptTime(time);
                break;
            //关注的博主
            case 3:
                timeStore.setFollowPromptTime(time);
                break;
            //知道达人们提醒我
            case 4:
                timeStore.setExpertPromptTime(time);
                break;
        }
    }

    /**
     * 判断提示框的提示时间是否已经到了
     */
    public static boolean isPromptDue(int type, long currentTime) {
        // Starting at 0 means a type that was never prompted, or an unknown type, is always
        // treated as due.
        long lastPromptTime = 0;
        NotificationTimeStore timeStore = PreferencesManager.getInstance().getGlobalPreferences();
        switch (type) {
            case TYPE_PRIMARY:
                lastPromptTime = timeStore.getPrimaryPromptTime();
                break;
            case 2:
                lastPromptTime = timeStore.getPersonalPromptTime();
                break;
            case 3:
                lastPromptTime = timeStore.getFollowPromptTime();
                break;
            case 4:
                lastPromptTime = timeStore.getExpertPromptTime();
                break;
        }

        // Elapsed milliseconds are divided by 86,400,000 (one day) using whole-number division, so
        // a prompt is due only from day 31. For example, 30 days and 23 hours gives 30, which is
        // not due, while 31 days gives 31, which is due. The product fits in an int, so it does
        // not overflow.
        return lastPromptTime == 0 || (currentTime - lastPromptTime) / (1000 * 60 * 60 * 24) > 30;
    }

    /**
     * 判断是否需要提醒
     */
    public static boolean isReminderNeeded(Context context, int type) {
        NotificationSettings notification = PreferencesManager.getInstance().getNotificationPreferences();
        boolean reminderNeeded = false;
        switch (type) {
            case TYPE_PRIMARY:
                // A reminder is needed when this type's own remind flag is off, or when
                // notifications are blocked in the app or by the system.
                reminderNeeded = !notification.isPrimaryRemindEnabled() || isNotificationDisabled(context);
                break;
            case 2:
            // Types 2 and 3 share the message remind flag, even though they keep separate prompt
            // times.
            case 3:
                reminderNeeded = !notification.isMessageRemindEnabled() || isNotificationDisabled(context);
                break;
            case 4:
                reminderNeeded = !notification.isExpertRemindEnabled() || isNotificationDisabled(context);
                break;
            default:
                // Any other type depends only on whether notifications are disabled.
                reminderNeeded = isNotificationDisabled(context);
                break;
        }
        return reminderNeeded;
    }

    /**
     * 根据情况显示提醒窗口
     */
    public static boolean showReminder(Context context, int type, DialogInterface.OnDismissListener onDismissListener) {
        boolean success = false;
        long currentTime = System.currentTimeMillis();
        // The time is recorded before the dialog is shown, so even a dialog dismissed at once, or
        // one whose show call throws, starts a new thirty-day wait.
        if (isPromptDue(type, currentTime)) {
            setLastPromptTime(type, currentTime);
            NotificationDialog dialog = new NotificationDialog(context, type, onDismissListener);
            dialog.show();
            success = true;
        }
        return success;
    }

    public static boolean tryShowReminder(Context context, int type, DialogInterface.OnDismissListener onDismissListener) {
        // Because of short-circuit evaluation, when no reminder is needed showReminder never runs
        // and the prompt time is left unchanged.
        return isReminderNeeded(context, type) && showReminder(context, type, onDismissListener);
    }

    /**
     * 屏蔽了通知或者通知权限
     */
    public static boolean isNotificationDisabled(Context context) {
        // Either the app's own stored switch being off or the system-level permission being denied
        // counts as disabled.
        return !PreferencesManager.getInstance().getNotificationPreferences().isNotificationEnabled() || !NotificationManagerCompat.from(context).areNotificationsEnabled();
    }


    /**
     * 跳转至对应手机系统的通知页码
     */
    public static void openNotificationSettings(Context context) {
        Intent intent = new Intent();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and above, the app notification settings screen is tried first. The
                // package is passed as the standard extra and also under the app_package and
                // app_uid keys, for screens that read those.
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
                intent.putExtra("app_package", context.getPackageName());
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
                //如果上面方案不能使用，用下面这种方案
                if (!IntentUtils.isIntentAvailable(context, intent)) {
                    // The fallback is the app details screen, identified by a package URI.
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", context.getPackageName(), null));
                }
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }
            // NEW_TASK lets the start work when the context is not an Activity, such as an
            // application context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            // A failure to start is only printed, and the caller gets no signal that nothing
            // opened.
            e.printStackTrace();
        }
    }

    /**
     * 语音提醒
     */
    public static void setVoiceRemind(boolean enabled) {
        // The state is only forwarded to the INotificationApi implementation; nothing is written
        // to local storage here.
        ApiManager.getInstance().getApi(INotificationApi.class).syncLocalNotifyVoiceState(enabled);
    }

    /**
     * 震动提醒
     */
    public static void setVibrateRemind(boolean enabled) {
        ApiManager.getInstance().getApi(INotificationApi.class).syncLocalNotifyVibrateState(enabled);
    }

    public static boolean isPushEnabled() {
        return getSettings().isPushEnabled();
    }

    /**
     * 将{@link PushSettings}中的提醒设置保存到本地存储.
     */
    private static void saveConfig(PushSettings pushSettings) {
        // All eleven flags are copied from the PushSettings before a single save() call.
        final NotificationSettings notification = getSettings();
        notification.setNotificationEnabled(pushSettings.isNotify());
        notification.setVoiceEnabled(pushSettings.isSound());
        notification.setVibrateEnabled(pushSettings.isVibrate());
        notification.setPushEnabled(pushSettings.isPushEnabled());
        notification.setPrimaryRemindEnabled(pushSettings.isPrimaryRemindEnabled());
        notification.setLockScreenEnabled(pushSettings.isLockScreenEnabled());
        notification.setMessageRemindEnabled(pushSettings.isMessageRemindEnabled());
        notification.setRewardRemindEnabled(pushSettings.isRewardRemindEnabled());
        notification.setFansRemindEnabled(pushSettings.isFansRemindEnabled());
        notification.setStockRemindEnabled(pushSettings.isStockRemindEnabled());
        notification.setExpertRemindEnabled(pushSettings.isExpertRemindEnabled());
        notification.save();
    }

    /**
     * 根据给定的Json字串转换为{@link PushSettings}实体并保存到本地存储介质.
     */
    public static void saveConfigFromJson(String json) {
        PushSettings pushSettings = new PushSettings();
        // saveConfig overwrites every stored flag from this object, not only the ones present in
        // the JSON.
        pushSettings.fromJson(json);
        saveConfig(pushSettings);
    }

    /**
     * 将设置上传至服务器并将结果更新到{@link PreferencesManager}
     * 参考{@link NotificationSettings}
     *
     * @param context      用于显示错误信息的上下文
     * @param pushSettings 提醒设置信息
     */
    public static void uploadConfig(final Context context, final PushSettings
            pushSettings) {
        // The request is asynchronous. Local storage changes only in onSuccess after validation,
        // so a failed or rejected upload leaves the stored settings as they were.
        PushSettingsManager.getInstance().updatePushStatus(pushSettings.toJson(), new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(LOG_TAG, "onSuccess: " + result.value
                        .toString());
                try {
                    // If validation throws MoerException, saveConfig is skipped and the error is
                    // shown on the given context.
                    PushSettingsManager.getInstance().validatePushSettings(result.value.toString());
                    saveConfig(pushSettings);
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // A network failure is only logged; the user sees nothing and the local settings
                // stay unchanged.
                Logger.logError(LOG_TAG, msg, e);
            }
        });
    }

    /**
     * 将{@link PushSettings}对象中更换设置项上传至服务器
     * 参考{@link NotificationSettings}
     *
     * @param context 用于显示错误信息的上下文
     * @param enabled 是否允许提醒
     */
    public static void setNotificationEnabled(Context context, boolean enabled) {
        final PushSettings pushSettings = createConfig();
        // Turning on sets notify to true, while turning off keeps the current notify value. For
        // example, enabled=false with notify=true leaves notify true and only sets primary remind
        // to false.
        pushSettings.setNotify(enabled ? enabled : pushSettings.isNotify());
        pushSettings.setPrimaryRemindEnabled(enabled);
        // Nothing is saved locally until the server accepts the upload.
        uploadConfig(context, pushSettings);
    }

    /**
     * 从服务器拉取提醒设置并将结果更新至{@link PreferencesManager}
     * 参考{@link NotificationSettings}
     *
     * @param context 用于显示错误信息的上下文
     */
    public static void fetchConfig(final Context context) {
        PushSettingsManager.getInstance().fetchPushStatus(new HttpCallback() {
            @Override
            public <T> void onSuccess(HttpResult<T> result) {
                Logger.debug(LOG_TAG, "onSuccess:" + result.value.toString());
                try {
                    // The reply is handed to PushSettingsManager and the settings are then read
                    // back from it. A MoerException here skips the save and the sync and shows the
                    // error instead.
                    PushSettingsManager.getInstance().applyPushSettingsJson(result.value
                            .toString());
                    PushSettings settings = PushSettingsManager.getInstance().getSettings();
                    // A null result skips both the local save and the voice and vibrate sync.
                    if (settings != null) {
                        saveConfig(settings);
                        // Voice and vibrate are sent to INotificationApi after saving, so that its
                        // state matches the fetched settings.
                        setVoiceRemind(settings.isSound());
                        setVibrateRemind(settings.isVibrate());
                    }
                } catch (MoerException e) {
                    MoerExceptionHandler.getInstance().showErrorInfo(context, e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                // On failure the local settings are left untouched and the error is only logged.
                Logger.logError(LOG_TAG, "onFailure:" + msg, e);
            }
        });
    }
}
