/*
 * Handles an app message that opens a video session screen. It reads user and session fields from
 * the message JSON and rejects the request if any required field is empty. It then builds an
 * Intent for one of two video activities and starts it only after camera and microphone permission
 * are granted. The reply string is built before the permission outcome is known, so a success
 * reply does not mean the activity opened. The context passed in must be an Activity, since it is
 * cast for the permission request.
 */
package com.jalvirex.android.message.handler;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.thinkive.framework.message.AppMessage;
import com.android.thinkive.framework.message.IMessageHandler;
import com.android.thinkive.framework.message.MessageManager;
import com.jalvirex.android.grand.PermissionsManager;
import com.jalvirex.android.grand.PermissionsResultAction;
import com.jalvirex.mobile.video.activities.ApplyVideoActivity;
import com.jalvirex.mobile.video.activities.v3.V3ApplyVideoActivity;
import com.jalvirex.mobile.video.activities.v3.VideoReceiver;

import org.json.JSONObject;

public class Message60005 implements IMessageHandler {

    /**
     * Kept as a field so the anonymous onGranted callback reads it when permission arrives; it
     * holds whichever intent this handler instance built last.
     */
    Intent mIntent;

    private static VideoReceiver mReceiver;

    @Override
    public String handlerMessage(final Context context, AppMessage appMessage) {
        JSONObject json = appMessage.getContent();
        String userId = json.optString("userId");
        String userName = json.optString("userName");
        String orgId = json.optString("orgId");
        String jsessionId = json.optString("jsessionId");
        String netWorkStatus = json.optString("netWorkStatus");
        String url = json.optString("url");
        String userType = json.optString("userType");
        //业务办理
        String bizType = json.optString("bizType");
        //是否使用新版本视频
        String version = json.optString("version");
        // optString yields an empty string for absent keys, so missing and empty fields fail
        // alike. Checks run in order and only the first failure is reported: with both userName
        // and url missing, status 0 comes back with the userName message only. netWorkStatus,
        // userType, bizType and version are not checked and reach the intent as empty strings when
        // absent.
        if (TextUtils.isEmpty(userId)) {
            return MessageManager.getInstance(context).buildMessageReturn(0, "userId不能为空", null);
        }
        if (TextUtils.isEmpty(userName)) {
            return MessageManager.getInstance(context).buildMessageReturn(0, "userName不能为空", null);
        }
        if (TextUtils.isEmpty(orgId)) {
            return MessageManager.getInstance(context).buildMessageReturn(0, "orgId不能为空", null);
        }
        if (TextUtils.isEmpty(jsessionId)) {
            return MessageManager.getInstance(context).buildMessageReturn(0, "jsessionId不能为空", null);
        }
        if (TextUtils.isEmpty(url)) {
            return MessageManager.getInstance(context).buildMessageReturn(0, "url不能为空", null);
        }
        // Only the exact string "3.0" selects the newer activity; "3", "3.00" or an empty version
        // all fall through to ApplyVideoActivity.
        if (!TextUtils.isEmpty(version) && version.equals("3.0")) {
            mIntent = new Intent(context, V3ApplyVideoActivity.class);
            // One VideoReceiver is registered on the application context and kept for the
            // life of the process.
            if (mReceiver == null) {
                mReceiver = new VideoReceiver();
                IntentFilter intentFilter = new IntentFilter("com.jalvirex.mobile.video");
                context.getApplicationContext().registerReceiver(mReceiver, intentFilter);
            }
        } else {
            mIntent = new Intent(context, ApplyVideoActivity.class);
        }
        // Extra keys differ from the JSON keys (userId becomes user_id, jsessionId becomes
        // jsessionid), so the activities receive these names, not the message ones.
        mIntent.putExtra("user_id", userId);
        mIntent.putExtra("user_name", userName);
        mIntent.putExtra("org_id", orgId);
        mIntent.putExtra("jsessionid", jsessionId);
        mIntent.putExtra("netWorkStatus", netWorkStatus);
        mIntent.putExtra("user_type", userType);
        mIntent.putExtra("url", url);
        mIntent.putExtra("bizType", bizType);

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult((Activity) context,
                new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA},
                new PermissionsResultAction() {

                    @Override
                    public void onGranted() {
                        context.startActivity(mIntent);
                    }

                    @Override
                    public void onDenied(String permission) {
                        // per stays empty for any permission other than the two requested, so the
                        // toast then shows only the fixed text that follows it.
                        String per = "";
                        if (Manifest.permission.RECORD_AUDIO.equals(permission)) {
                            per = "麦克风";
                        } else if (Manifest.permission.CAMERA.equals(permission)) {
                            per = "相机";
                        }
                        Toast.makeText(context, per + "权限已被禁止，无法使用开户功能", Toast.LENGTH_SHORT).show();
                    }
                });
        return MessageManager.getInstance(context).buildMessageReturn(1, null, null);
    }

}
