/*
 * Runs briefly as a foreground service under the notification id it shares with
 * ChatMessageService. One second later, on the main thread, it drops foreground, cancels that id
 * and stops itself.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.jalrevo.moerfinance.framework.NotificationHelper;

public class ChatMessageBackService extends Service {

    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(ChatMessageService.NOTIFICATION_ID, NotificationHelper.buildForegroundNotification(this));
        //一秒后移除前台通知并停止自身
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopForeground(true);
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.cancel(ChatMessageService.NOTIFICATION_ID);
                ChatMessageBackService.this.stopSelf();
            }
        }, 1000);
        // Returns the default start result; the stop has already been scheduled above.
        return super.onStartCommand(intent, flags, startId);
    }
}
