/*
 * Starts activities from a given Context in two ways. One opens the main page with a file path and
 * the message type "8" as string extras. The other hands an APK file to the system package
 * installer, using a Uri that FileUriUtils builds for the intent.
 */
package com.jalrevo.moerfinance.core.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalrevo.moerfinance.mainpage.MainPageActivity;

import java.io.File;

public class AppLaunchUtil {
    public static void startMainPageWithFile(Context context, File file){
        Intent intent = new  Intent(context, MainPageActivity.class);
        intent.putExtra("mainpage_message_type", String.valueOf(8));
        intent.putExtra("mainpage_message_file",file.toString());
        // CLEAR_TOP removes activities above an existing main page, and NEW_TASK lets a
        // non-activity context start it.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP |  Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity( intent );
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileUriUtils.getFileUri(context,intent,file);
        // NEW_TASK is needed because the start uses the application context, not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.getApplicationContext().startActivity(intent);
    }

}
