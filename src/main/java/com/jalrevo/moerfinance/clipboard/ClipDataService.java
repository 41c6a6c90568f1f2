/*
 * Runs as a one-shot started service. Each start reads the clipboard, and when the text matches
 * the link pattern it clears the clipboard and hands the captured code to ClipUrlResolver. The
 * reply is parsed into a Bundle that becomes the extras of ClipDataActivity. Every path ends in
 * stopSelf: no code found, a failed lookup, a parse that throws, or a parse that gives nothing.
 */
package com.jalrevo.moerfinance.clipboard;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import com.jalrevo.moerfinance.R;
import com.jalrevo.moerfinance.core.clipboard.ClipContentParser;
import com.jalrevo.moerfinance.core.clipboard.ClipUrlResolver;
import com.jalrevo.moerfinance.core.clipboard.ClipboardKeys;
import com.jalrevo.moerfinance.core.exception.MoerException;
import com.jalrevo.moerfinance.network.HttpCallback;
import com.jalrevo.moerfinance.network.HttpException;
import com.jalrevo.moerfinance.network.HttpResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the share code between the two ￥ of an app link on the clipboard, asks the server what it
 * points at, and offers it for opening in {@link ClipDataActivity}. The clipboard is cleared once
 * the link is taken, so the same link is offered only once.
 */
public class ClipDataService extends Service {

    /**
     * Also serves as the id of the notification channel created on Android 8.0 and later.
     */
    private static final String CHANNEL_ID = "clip_data";

    /**
     * Start-only; binding returns no binder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // From Android 8.0 the service promotes itself to the foreground with a minimum-importance
        // notification. Its channel is created just before, and creating an existing channel again
        // is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.clip_data_channel), NotificationManager.IMPORTANCE_MIN));
            startForeground(1, new Notification.Builder(this, CHANNEL_ID).setSmallIcon(R.drawable.write_artile).build());
        }
        String code = takeCode();
        if (code == null) {
            stopSelf();
        } else {
            // The request is asynchronous, so the service stays alive until one of the callbacks
            // calls stopSelf.
            new ClipUrlResolver().resolveUrl(code, new HttpCallback() {
                @Override
                public <T> void onSuccess(HttpResult<T> result) {
                    try {
                        Bundle content = new ClipContentParser().parse(result.value.toString());
                        if (content != null) {
                            Intent open = new Intent(ClipDataService.this, ClipDataActivity.class);
                            open.putExtras(content);
                            // Needed because the activity is started from a service context, which
                            // has no task of its own.
                            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(open);
                        }
                    } catch (MoerException ignored) {
                        // an unknown or expired code offers nothing
                    }
                    stopSelf();
                }

                @Override
                public void onFailure(HttpException e, String message) {
                    stopSelf();
                }
            });
        }
        // If the process is killed, the system does not restart the service for this start.
        return START_NOT_STICKY;
    }

    /** The share code of the link on the clipboard, or null when it holds none. */
    private String takeCode() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Only the first clip item's text is read. An empty clipboard or a non-text item gives
        // null.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
            return null;
        }
        // matches() needs the whole text to fit the pattern, not just a part of it. Group 1 is
        // returned as the code.
        Matcher matcher = Pattern.compile(ClipboardKeys.CONTENT_PATTERN).matcher(clip.getItemAt(0).getText().toString());
        if (!matcher.matches()) {
            return null;
        }
        // The clipboard is cleared before the server is asked, so the link is gone even if the
        // lookup then fails. This keeps the next start from offering the same link again.
        clipboard.setPrimaryClip(ClipData.newPlainText("", ""));
        return matcher.group(1);
    }
}
