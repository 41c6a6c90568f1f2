package com.jalvirex.mobile.video.activities.v3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the broker SDK's receiver of the v3 video witness's outcome (not served by any
 * registry): logs the outcome it is sent.
 */
public class VideoReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("VideoReceiver", "video witness: " + intent.getExtras());
    }
}
