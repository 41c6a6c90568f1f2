/*
 * WorkManager task that starts ChatMessageService, as a foreground-service start from Android O,
 * whether or not the service is already running.
 */
package com.jalrevo.moerfinance.studio.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.jalrevo.moerfinance.core.utils.Logger;

public class ChatMessageServiceWorker extends Worker {

    private static final String TAG = "ChatMessageServiceWorke";

    public ChatMessageServiceWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public Result doWork() {
        Logger.info(TAG, "doWork() called with: ");
        Intent intent = new Intent(getApplicationContext(), ChatMessageService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getApplicationContext().startForegroundService(intent);
        } else {
            getApplicationContext().startService(intent);
        }
        // Success is returned in every case, so no retry is requested.
        return Result.success();
    }
}
