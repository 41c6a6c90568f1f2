/*
 * Posts and cancels app notifications through a process-wide singleton. Each string tag maps to a
 * stable int id in an insertion-ordered map that holds at most 50 tags and cancels the oldest when
 * a new one arrives. Message notifications take sound and vibration from two flags, chosen by
 * channel on Android O and above or by builder defaults below it, with a one-second throttle that
 * silences bursts. Common notifications are always silent. A static builder produces the
 * foreground-service notification. The public notify and cancel methods are synchronized and share
 * the id map.
 */
package com.jalrevo.moerfinance.framework;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.Settings;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.download.NotificationBuilder;
import com.jalrevo.moerfinance.guidance.functional.SplashActivity;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class NotificationHelper {

    private static final int MAX_NOTIFICATION_IDS = 50;

    private static final String COMMON_CHANNEL = "common";
    private static final String MESSAGE_CHANNEL = "message";

    // 前台通知相关
    public static final String MESSAGE_SERVICE_CHANNEL = "messageService";
    public static final String IS_FOREGROUND = "isForeground";
    public static final String DOWNLOADING_TAG = "downloading";


    private static final String VIBRATE_AND_SOUND_CHANNEL = "notifyVibrateAndSound";      //有声有震动
    private static final String VIBRATE_CHANNEL = "notifyVibrate";                        //震动
    private static final String SOUND_CHANNEL = "notifySound";                            //声音
    private static final String NO_NOTIFY_CHANNEL = "noNotify";                           //任何设置都没有


    private volatile static NotificationHelper instance;

    /**
     * Insertion order makes the first entry the oldest tag, the one evicted at the cap.
     */
    private final LinkedHashMap<String, Integer> notificationIds = new LinkedHashMap<>();
    /**
     * Ids only grow, so a tag that is evicted and sent again gets a new id.
     */
    private final AtomicInteger idCounter = new AtomicInteger(0);
    private volatile boolean vibrateEnabled = true;
    private volatile boolean soundEnabled = true;
    /**
     * Time of the last shouldNotify call; it starts at 0, so the first call passes.
     */
    private long lastCheckTime;

    /**
     * notifyMessage creates the four sound channels only while this is false.
     */
    private boolean channelsCreated = false;

    private NotificationHelper() {
    }

    public static NotificationHelper getInstance() {
        if (null == instance) {
            synchronized (NotificationHelper.class) {
                if (null == instance) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 生成前台服务的通知
     */
    public static Notification buildForegroundNotification(Context context) {
        // On O and above, the service channel is created with IMPORTANCE_NONE on every call before
        // the notification is built.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan = new NotificationChannel(NotificationHelper.MESSAGE_SERVICE_CHANNEL, "消息服务", NotificationManager.IMPORTANCE_NONE);
            final NotificationManager notifyMgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notifyMgr.createNotificationChannel(chan);
        }

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent that starts
        // SplashActivity as a launcher entry in a new task.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setChannelId(MESSAGE_SERVICE_CHANNEL)
                .setTitle("示例应用")
                .setSmallIcon(R.drawable.notification_transparent_icon)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setVibrate(null)
                .setSound(null)
                .setText("消息服务运行中");
        return builder.build();
    }

    /**
     * 发送通知
     *
     * @param context           Context
     * @param notificationTag   通知的标签
     * @param tickerTxt         通知弹出时的提示文字
     * @param title             通知标题
     * @param text              通知内容
     * @param iconBmp           大图标bitmap
     * @param cancelWhenClicked 通知被点击时是否自动cancel
     * @param intent            被点击后进入的界面
     */
    public synchronized void notifyMessage(Context context, String notificationTag, String tickerTxt,
                                     String title, String text, Bitmap iconBmp,
                                     boolean cancelWhenClicked, Intent intent) {
        int id = getNotificationId(context, notificationTag);
        // intent must not be null; the tag travels in the notification_key extra.
        intent.putExtra("notification_key", notificationTag);
        if (!channelsCreated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannels(context);
        }
        // Using the tag's id as the request code keeps the PendingIntents of different tags apart,
        // and FLAG_UPDATE_CURRENT replaces the extras when the same tag is sent again.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationBuilder builder = new NotificationBuilder(context);
        // The channel set here is replaced by applyChannelSettings on O and above.
        builder.setTicker(tickerTxt).
                setChannelId(MESSAGE_CHANNEL).
                setTitle(title).
                setText(text).
                setSmallIcon(R.drawable.notification_transparent_icon).
                setAutoCancel(cancelWhenClicked).
                setContentIntent(pendingIntent);

        if (iconBmp == null) {
            iconBmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon);
        }
        builder.setLargeIcon(iconBmp);

        //支持多情景震动提示和声音提示
        applyChannelSettings(builder);

        // The same tag gives the same id, so a repeat notify replaces the earlier notification.
        getNotificationManager(context).notify(id, builder.build());
    }

    /**
     * 发送通知
     *
     * @param context         Context
     * @param notificationTag 通知的标签
     * @param tickerTxt       通知弹出时的提示文字
     * @param title           通知标题
     * @param text            通知内容
     */
    public synchronized void notifyCommon(Context context, String notificationTag, String tickerTxt, String title, String text) {
        // No content intent is set here, unlike notifyMessage.
        int id = getNotificationId(context, notificationTag);

        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setTicker(tickerTxt).
                setChannelId(COMMON_CHANNEL).
                setTitle(title).
                setText(text).
                setSmallIcon(R.drawable.notification_transparent_icon).
                setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_large_icon));
        //一律不震动，不响声
        builder.setVibrate(null);
        builder.setSound(null);
        // The common channel is created on every call with IMPORTANCE_NONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createChannel(context, COMMON_CHANNEL);
        }

        getNotificationManager(context).notify(id, builder.build());
    }

    /**
     * 取消通知
     */
    public synchronized void cancelNotification(Context context, String notificationTag) {
        // An unknown tag cancels id -1.
        getNotificationManager(context).cancel(findNotificationId(notificationTag));
        notificationIds.remove(notificationTag);
    }

    /**
     * 取消所有通知
     */
    public synchronized void cancelAllNotifications(Context context) {
        getNotificationManager(context).cancelAll();
        notificationIds.clear();
    }

    private void createChannel(Context context, String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId, "一般通知", NotificationManager.IMPORTANCE_NONE);

            getNotificationManager(context).createNotificationChannel(channel);
        }
    }

    private String currentChannelId() {
        // shouldNotify updates the throttle time on every call, so a throttled notification goes
        // to the silent channel.
        if (shouldNotify()) {
            if (soundEnabled && vibrateEnabled) {
                return VIBRATE_AND_SOUND_CHANNEL;
            } else if (!soundEnabled && !vibrateEnabled) {
                return NO_NOTIFY_CHANNEL;
            } else if (vibrateEnabled && !soundEnabled) {
                return VIBRATE_CHANNEL;
            } else if (!vibrateEnabled && soundEnabled) {
                return SOUND_CHANNEL;
            }
        } else {
            return NO_NOTIFY_CHANNEL;
        }
        return NO_NOTIFY_CHANNEL;
    }

    private void createChannels(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getNotificationManager(context);

            // Three DEFAULT-importance channels cover sound and vibration, sound only and
            // vibration only; the silent channel is LOW importance with both turned off.
            NotificationChannel vibrateAndSoundChannel = new NotificationChannel(VIBRATE_AND_SOUND_CHANNEL, "新消息声音和震动通知", NotificationManager.IMPORTANCE_DEFAULT);
            vibrateAndSoundChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            vibrateAndSoundChannel.enableVibration(true);
            manager.createNotificationChannel(vibrateAndSoundChannel);

            NotificationChannel soundChannel = new NotificationChannel(SOUND_CHANNEL, "新消息声音通知", NotificationManager.IMPORTANCE_DEFAULT);
            soundChannel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
            soundChannel.enableVibration(false);
            manager.createNotificationChannel(soundChannel);

            NotificationChannel vibrateChannel = new NotificationChannel(VIBRATE_CHANNEL, "新消息震动通知", NotificationManager.IMPORTANCE_DEFAULT);
            vibrateChannel.setSound(null, null);
            vibrateChannel.enableVibration(true);
            manager.createNotificationChannel(vibrateChannel);

            NotificationChannel noNotifyChannel = new NotificationChannel(NO_NOTIFY_CHANNEL, "静默新消息通知", NotificationManager.IMPORTANCE_LOW);
            noNotifyChannel.setSound(null, null);
            noNotifyChannel.enableVibration(false);
            manager.createNotificationChannel(noNotifyChannel);

            channelsCreated = true;
        }
    }

    /**
     * 按声音和震动设置调整通知：Android O及以上选择对应渠道，以下直接设置声音和震动
     */
    private void applyChannelSettings(NotificationBuilder builder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On O and above, the chosen channel alone decides sound and vibration.
            builder.setChannelId(currentChannelId());
        } else {
            if (shouldNotify()) {//对于没有做震动和声音的风格做一层限制，防止它们同时连击
                if (soundEnabled && vibrateEnabled) {
                    //支持声音和震动
                    builder.setDefaults(Notification.DEFAULT_ALL);
                } else if (!soundEnabled && !vibrateEnabled) {
                    //全部不支持
                    builder.setSound(null);
                    builder.setVibrate(null);
                } else if (vibrateEnabled && !soundEnabled) {
                    //只震动，不响声
                    builder.setDefaults(Notification.DEFAULT_VIBRATE);
                    builder.setSound(null);
                } else if (!vibrateEnabled && soundEnabled) {
                    //只响声，不震动
                    builder.setDefaults(Notification.DEFAULT_SOUND);
                    builder.setVibrate(null);
                }
            } else {
                builder.setSound(null);
                builder.setVibrate(null);
            }
        }
    }

    /**
     * 是否应该开启新消息的声音和震动
     *
     * @return true:需要
     */
    private boolean shouldNotify() {
        long cur = System.currentTimeMillis();
        // lastCheckTime is updated on every call. So calls at t, t+500, t+1200 and t+2500 ms
        // return true, false, false and true, because each of the middle two falls within 1000 ms
        // of the call before it.
        if ((cur - lastCheckTime) > 1000) {
            lastCheckTime = System.currentTimeMillis();
            return true;
        } else {
            lastCheckTime = System.currentTimeMillis();
            return false;
        }
    }


    private NotificationManager getNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Example: with tags t1 to t50 holding ids 1 to 50, a new tag t51 cancels t1's notification,
     * drops t1, and gets id 51. A known tag keeps both its id and its place in the order.
     */
    private int getNotificationId(Context context, String notificationTag) {
        // 已分配过的标签沿用原有id
        if (notificationIds.containsKey(notificationTag)) {
            return findNotificationId(notificationTag);
        } else {
            // 控制Id的数量，防止出现垃圾Id沉淀
            if (notificationIds.size() == MAX_NOTIFICATION_IDS) {
                // cancelNotification is synchronized too; Java monitors are reentrant, so calling
                // it under notifyMessage's lock does not block.
                cancelNotification(context, notificationIds.entrySet().iterator().next().getKey());
            }
            notificationIds.put(notificationTag, idCounter.incrementAndGet());
            return notificationIds.get(notificationTag);
        }
    }

    /**
     * Forgets the tag without cancelling its notification, so a later notify with this tag gets a
     * new id and the old notification stays shown.
     */
    public synchronized void removeNotificationId(String tag) {
        notificationIds.remove(tag);
    }

    private int findNotificationId(String notificationTag) {
        // Returns -1 for a null or unknown tag.
        if (notificationTag != null && notificationIds.get(notificationTag) != null) {
            return notificationIds.get(notificationTag);
        } else {
            return -1;
        }
    }

    /**
     * Volatile; the next notifyMessage reads the new value.
     */
    public void setVibrate(boolean vibrate) {
        vibrateEnabled = vibrate;
    }

    public void setSound(boolean sound) {
        soundEnabled = sound;
    }

}
