/*
 * Holds notification fields through chainable setters and applies all of them in build, to a
 * platform Notification.Builder on API 26 and above or a NotificationCompat.Builder below. The
 * wrapped builder is created once in the constructor, and each build reapplies every stored field.
 * Fields therefore carry over between builds, so one instance can be reused to post successive
 * updates. On API 26 and above, sound, vibration and defaults are not applied, and the channel id
 * is set instead.
 */
package com.jalrevo.moerfinance.core.download;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

public class NotificationBuilder {


    /**
     * Typed as Object because its class depends on the API level; build casts it back along the
     * same version check.
     */
    private Object builder;

    private String ticker;
    private String title;
    private String text;
    private Bitmap largeIcon;
    private int smallIcon;
    private boolean autoCancel;
    private Uri sound;
    private long[] vibratePattern;
    private String channelId;

    /**
     * All three default to 0/false, and setProgress(0, 0, false) on the platform builders shows no
     * progress bar.
     */
    private int progressMax, progress;
    private boolean indeterminate;
    private PendingIntent contentIntent;

    private int defaults;

    public NotificationBuilder(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is left null here and set in build from channelId.
            builder = new Notification.Builder(context, (String) null);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public NotificationBuilder setLargeIcon(Bitmap largeIcon) {
        this.largeIcon = largeIcon;
        return this;
    }

    public NotificationBuilder setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    public NotificationBuilder setSound(Uri sound) {
        this.sound = sound;
        return this;
    }

    public NotificationBuilder setChannelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public NotificationBuilder setVibrate(long[] vibratePattern) {
        this.vibratePattern = vibratePattern;
        return this;
    }

    /**
     * Must be called after setChannelId on API 26 and above, because the builder was created with
     * a null channel and gets it only here.
     */
    public Notification build() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return ((Notification.Builder) builder)
                    .setChannelId(channelId)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(autoCancel)
                    .setContentIntent(contentIntent)
                    .setProgress(progressMax, progress, indeterminate)
                    .build();
        } else {
            // Below API 26 sound, vibration and defaults take effect, since there is no channel to
            // carry them.
            return ((NotificationCompat.Builder) builder)
                    .setDefaults(defaults)
                    .setTicker(ticker)
                    .setContentTitle(title)
                    .setContentText(text)
                    .setLargeIcon(largeIcon)
                    .setSmallIcon(smallIcon)
                    .setAutoCancel(autoCancel)
                    .setSound(sound)
                    .setVibrate(vibratePattern)
                    .setContentIntent(contentIntent)
                    .setProgress(progressMax, progress, indeterminate)
                    .build();
        }
    }

    public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
        this.progressMax = max;
        this.progress = progress;
        this.indeterminate = indeterminate;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent intent) {
        this.contentIntent = intent;
        return this;
    }

    /**
     * Returns void, so it cannot be chained, and it only affects the pre-26 branch.
     */
    public void setDefaults(int defaults) {
        this.defaults = defaults;
    }
}
